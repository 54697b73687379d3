/*
 * Holds the four top-level fields of a server reply as plain strings with getters and setters;
 * nothing is checked or decoded here, so any field may be null and retData stays Base64 text.
 */
package com.evlalia.learn.model.api.callback;

/**
 * 接口返回的外层数据：retCode 为 000000 时 retData 是用 salt 加密的数据
 */
public class TemporaryModel {

    /** 返回码 */
    private String retCode;

    /** 返回信息 */
    private String retMsg;

    /** 加密后的数据（Base64） */
    private String retData;

    /** 加密用的随机串 */
    private String salt;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getRetData() {
        return retData;
    }

    public void setRetData(String retData) {
        this.retData = retData;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }
}
