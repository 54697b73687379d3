package com.evlalia.learn.model.api.encryption;

/**
 * 接口数据的 Base64 转换
 */
public class DigestUtils {

    /** 字节 -> Base64 字符串 */
    public static String encodeBase64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    /** Base64 字节 -> 原始字节 */
    public static byte[] decodeBase64(byte[] data) {
        return Base64.getDecoder().decode(data);
    }
}
