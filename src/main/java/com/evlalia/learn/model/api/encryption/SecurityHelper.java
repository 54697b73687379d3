/*
 * Encrypts and decrypts byte arrays with AES-CBC, where the key text alone fixes both the AES key
 * and the IV. The two public methods differ only in the cipher mode they pass to aes. Data
 * encrypted under one key string comes back only through decryptAesByCBC with that same string.
 * Nothing is cached: each call hashes the key and builds a new Cipher.
 */
package com.evlalia.learn.model.api.encryption;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CBC 加解密（PKCS5 补位）。密钥文本（salt + 后缀）做 SHA-256：
 * 前 16 字节作 AES-128 密钥，后 16 字节作 IV
 */
public class SecurityHelper {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static byte[] encryptAesByCBC(String key, byte[] data) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return aes(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] decryptAesByCBC(String key, byte[] data) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return aes(Cipher.DECRYPT_MODE, key, data);
    }

    private static byte[] aes(int mode, String key, byte[] data) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // A SHA-256 digest is always 32 bytes, so the two 16-byte ranges below never run past its
        // end; a null key fails here with NullPointerException.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(EncryptionConstants.DEFAULT_CHARSET));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(digest, 0, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32)));
        // PKCS5 padding adds 1 to 16 bytes: 20 bytes of input give 32, and 16 bytes also give 32;
        // decrypting under another key string usually ends in BadPaddingException.
        return cipher.doFinal(data);
    }
}
