/*
 * Turns bytes into standard Base64 text with '=' padding and back, using a lookup table built once
 * in the static block; getEncoder and getDecoder hand out shared instances that keep no state.
 */
package com.evlalia.learn.model.api.encryption;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Base64 编解码（RFC 4648 标准字母表，带 '=' 补位），低版本系统也可用
 */
public final class Base64 {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Maps an ASCII code to its 6-bit value, or -1 for anything outside the alphabet, including
     * '='.
     */
    private static final int[] INDEX = new int[128];

    static {
        Arrays.fill(INDEX, -1);
        for (int i = 0; i < ALPHABET.length; i++) {
            INDEX[ALPHABET[i]] = i;
        }
    }

    private static final Encoder ENCODER = new Encoder();
    private static final Decoder DECODER = new Decoder();

    private Base64() {
    }

    public static Encoder getEncoder() {
        return ENCODER;
    }

    public static Decoder getDecoder() {
        return DECODER;
    }

    /** 编码器 */
    public static final class Encoder {

        private Encoder() {
        }

        public byte[] encode(byte[] src) {
            // Every started group of 3 input bytes gives 4 output characters: 2 bytes give (2 + 2)
            // / 3 * 4 = 4, and empty input gives 0.
            byte[] out = new byte[(src.length + 2) / 3 * 4];
            int o = 0;
            for (int i = 0; i < src.length; i += 3) {
                // Packs up to three bytes into 24 bits, missing ones as zero, then cuts four 6-bit
                // indexes; "Ma" gives TWE=.
                int n = (src[i] & 0xff) << 16;
                if (i + 1 < src.length) {
                    n |= (src[i + 1] & 0xff) << 8;
                }
                if (i + 2 < src.length) {
                    n |= src[i + 2] & 0xff;
                }
                out[o++] = (byte) ALPHABET[(n >> 18) & 63];
                out[o++] = (byte) ALPHABET[(n >> 12) & 63];
                out[o++] = (byte) (i + 1 < src.length ? ALPHABET[(n >> 6) & 63] : '=');
                out[o++] = (byte) (i + 2 < src.length ? ALPHABET[n & 63] : '=');
            }
            return out;
        }

        public String encodeToString(byte[] src) {
            return new String(encode(src), Charset.forName("US-ASCII"));
        }
    }

    /** 解码器，'=' 补位可省略；遇到非法字符抛出 IllegalArgumentException */
    public static final class Decoder {

        private Decoder() {
        }

        public byte[] decode(byte[] src) {
            int len = src.length;
            // Trailing '=' are dropped first, so padded and unpadded input decode alike; an '='
            // anywhere else fails the alphabet check.
            while (len > 0 && src[len - 1] == '=') {
                len--;
            }
            // One leftover character carries only 6 bits, too few for a byte, so such lengths are
            // rejected.
            if (len % 4 == 1) {
                throw new IllegalArgumentException("Base64 长度错误");
            }
            // Each character gives 6 bits: "TWE" has length 3 and yields 3 * 3 / 4 = 2 bytes.
            byte[] out = new byte[len * 3 / 4];
            int n = 0;
            int bits = 0;
            int o = 0;
            for (int i = 0; i < len; i++) {
                int c = src[i] & 0xff;
                int v = c < 128 ? INDEX[c] : -1;
                if (v < 0) {
                    throw new IllegalArgumentException("Base64 非法字符: " + (char) c);
                }
                n = (n << 6) | v;
                bits += 6;
                if (bits >= 8) {
                    bits -= 8;
                    // Once 8 bits have gathered, the top 8 form the next byte; bits left at the
                    // end are padding and dropped.
                    out[o++] = (byte) (n >> bits);
                }
            }
            return out;
        }

        public byte[] decode(String src) {
            // ISO-8859-1 turns each char up to 255 into one byte, and any non-ASCII result then
            // fails as an illegal character.
            return decode(src.getBytes(Charset.forName("ISO-8859-1")));
        }
    }
}
