/*
 * A checked exception that carries an error code beside the message, so callers can branch on
 * getCode instead of parsing the text.
 */
package com.evlalia.learn.model.api.exception;

/**
 * 接口返回的错误：服务器的 retCode/retMsg，或客户端判定的错误码（见 CallbackConstant）
 */
public class LearnApiException extends Exception {

    /** 错误码 */
    private final String code;

    public LearnApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
