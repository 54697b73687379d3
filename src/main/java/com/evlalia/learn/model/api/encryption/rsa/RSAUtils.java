/*
 * Encrypts strings with the built-in RSA public key and decrypts such results with a
 * caller-supplied private key. Both paths go through doFinal, which cuts the input into segments
 * RSA can take one at a time. Encryption returns the joined cipher segments as Base64. Decryption
 * decodes the Base64, decrypts each 128-byte segment and joins the plaintexts back into text.
 */
package com.evlalia.learn.model.api.encryption.rsa;

import com.evlalia.learn.model.api.encryption.DigestUtils;
import com.evlalia.learn.model.api.encryption.EncryptionConstants;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA（1024 位，PKCS1 补位）分段加解密，结果为 Base64；房间 socket 的 request 参数用
 */
public class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /** 服务器公钥（X.509，Base64） */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC9ecQgI6Ci5tSbdy6sOCMFJxQd5ejfhkSOy/ZnBxWJgNFGHDlz0tLOhdu3p4qgtnqSH3psAO5iAC79LJ+BQdfCxTlpzRpwjq+5uGQBdq6LzScuM+6UusyFMyjdoL4Qf8WSOxPtcd1B+mNFstqQji3eYpnwdnnyciZ/x56ploJohwIDAQAB";

    /** 每段明文最多 117 字节 */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /** 每段密文 128 字节 */
    private static final int MAX_DECRYPT_BLOCK = 128;

    /** 用服务器公钥分段加密 */
    public static String chengGeRsa(String data) throws Exception {
        Key key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(DigestUtils.decodeBase64(PUBLIC_KEY.getBytes("UTF-8"))));
        return DigestUtils.encodeBase64(doFinal(Cipher.ENCRYPT_MODE, key,
                data.getBytes(EncryptionConstants.DEFAULT_CHARSET), MAX_ENCRYPT_BLOCK));
    }

    /** 用私钥（PKCS8，Base64）分段解密 chengGeRsa 的结果 */
    public static String decryptByPrivateKey(String data, String privateKey) throws Exception {
        Key key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(DigestUtils.decodeBase64(privateKey.getBytes("UTF-8"))));
        // The Base64 text must decode to whole 128-byte segments, as chengGeRsa produces, for each
        // slice to line up with one cipher block.
        return new String(doFinal(Cipher.DECRYPT_MODE, key, DigestUtils.decodeBase64(data.getBytes("UTF-8")),
                MAX_DECRYPT_BLOCK), EncryptionConstants.DEFAULT_CHARSET);
    }

    private static byte[] doFinal(int mode, Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With a 1024-bit key, PKCS#1 padding takes 11 of each 128-byte block, so 300 bytes of
        // text go in as 117, 117 and 66 and come out as 3 × 128 = 384 bytes; empty input skips the
        // loop and yields an empty array.
        for (int offset = 0; offset < data.length; offset += block) {
            // Cipher.doFinal returns the cipher to its initialised state, so the one instance
            // serves every segment.
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
