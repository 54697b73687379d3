/*
 * Shared strings for the request encryption code: the charset name, a test key and the request
 * parameter names for the signing method, timestamp, nonce and interface version.
 */
package com.evlalia.learn.model.api.encryption;

public class Constants {
    /**
     * Used wherever text is turned into bytes or back.
     */
    public static final String DEFAULT_CHARSET = "UTF-8";
    public static final String TEST_KEY = "YOUR_TEST_KEY";

    public static final String AUTHENTICATION_SIGNATURE_METHOD = "sign_method"; //签名方法

    public static final String AUTHENTICATION_TIMESTAMP = "time";  //请求时间参数名

    public static final String AUTHENTICATION_NONCE = "nonce";    //随机数参数名

    public static final String AUTHENTICATION_VERSION = "ver";  //接口版本号

}
