package com.evlalia.learn.model.api.encryption;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

/**
 * 签名算法基类
 *
 */
public abstract class SignatureAlgorithm {
	/**
	 * 签名
	 * 
	 * @param data
	 *            要签名的数据
	 * @param key
	 *            签名用的key
	 */
	public abstract String signature(byte[] data, byte[] key)
			throws InvalidKeyException, NoSuchAlgorithmException;
}
