/*
 * Turns a string into the uppercase hexadecimal MD5 of its bytes in
 * EncryptionConstants.DEFAULT_CHARSET, through one static call with no shared state.
 */
package com.evlalia.learn.model.api.encryption;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要（请求头 token 用）
 */
public class MD5Util {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** UTF-8 文本的 MD5，32 位大写十六进制 */
    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(text.getBytes(Charset.forName(EncryptionConstants.DEFAULT_CHARSET)));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Bytes are signed, so the shift sign-extends and the mask keeps one nibble: 0xAB
                // (-85) gives -6 & 0xf = 10, 'A', then -85 & 0xf = 11, 'B'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked so callers need no catch clause.
            throw new IllegalStateException(e);
        }
    }
}
