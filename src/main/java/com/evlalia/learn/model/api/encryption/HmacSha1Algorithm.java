/*
 * Computes an HMAC-SHA1 of the data under the given key and returns the 20-byte tag
 * Base64-encoded, which is 28 characters.
 */
package com.evlalia.learn.model.api.encryption;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * hmac-sha1 签名，结果为 Base64 字符串
 */
public class HmacSha1Algorithm extends SignatureAlgorithm {

    private static final String ALGORITHM = "HmacSHA1";

    @Override
    public String signature(byte[] data, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException {
        // A new Mac is built on every call, so no state is shared between calls.
        Mac mac = Mac.getInstance(ALGORITHM);
        mac.init(new SecretKeySpec(key, ALGORITHM));
        return DigestUtils.encodeBase64(mac.doFinal(data));
    }
}
