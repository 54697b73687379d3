/*
 * Holds the string constants for the encryption and request-authentication code: a default charset
 * name, a placeholder test key, and the parameter names for the signature method, version, nonce
 * and timestamp fields.
 */
package com.evlalia.learn.model.api.encryption;

/**
 * 加密常量
 *
 */
public class EncryptionConstants {
    /**
     * Kept as a charset name string rather than a Charset object, so it suits APIs that take an
     * encoding name, such as String.getBytes(String).
     */
    public static final String DEFAULT_CHARSET = "UTF-8";

	///////////////////////////////////////////////////////////////////////////
	// 测试加密key
	///////////////////////////////////////////////////////////////////////////
	public static final String TEST_KEY = "YOUR_TEST_KEY";

	///////////////////////////////////////////////////////////////////////////
	//  鉴权认证信息
	///////////////////////////////////////////////////////////////////////////
	/** 鉴权 签名方法 */
	public static final String AUTHENTICATION_SIGNATURE_METHOD = "sign_method";
	/** 鉴权 版本号 */
	public static final String AUTHENTICATION_VERSION = "ver";
	/** 鉴权 多次效验唯一标识 */
	public static final String AUTHENTICATION_NONCE = "nonce";
	/** 鉴权 时间戳 */
	public static final String AUTHENTICATION_TIMESTAMP = "time";
}
