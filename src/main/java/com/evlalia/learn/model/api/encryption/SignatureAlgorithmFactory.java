/*
 * Maps an algorithm name to a SignatureAlgorithm instance, and "hmac-sha1" is the only name it
 * recognises.
 */
package com.evlalia.learn.model.api.encryption;

/**
 * 签名算法 工厂
 *
 */
public final class SignatureAlgorithmFactory {

	/** hmac-sha1 加密 */
	public static final String ALGORITHM_HMAC_SHA1 = "hmac-sha1";

	//////////////////////////////////////////////////////////////////////
	//	获取加密方式
	//////////////////////////////////////////////////////////////////////
	/**
	 * 获取加密类对象
	 *
	 */
	public static SignatureAlgorithm getAlgorithm(String algorithm) {
		// Calling equals on the constant means a null name falls through to the null return
		// instead of throwing.
		if (ALGORITHM_HMAC_SHA1.equals(algorithm)) {
			return new HmacSha1Algorithm();
		} else {
			// Any other name yields null, including "HMAC-SHA1" because the match is
			// case-sensitive.
			return null;
		}
	}

}
