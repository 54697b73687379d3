/*
 * Holds the API result codes shared by the callbacks, plus the two hooks that wrap each encrypted
 * call. requestBeforeHandler runs before sending: it makes a fresh 10-character salt and a
 * millisecond timestamp and adds both as params. It AES-CBC encrypts the "data" param with a
 * salt-derived key, Base64 encodes it, and adds an MD5 "token" header. requestLaterHandler runs on
 * the raw reply. On the success code it Base64 decodes the payload, decrypts it with the server's
 * salt and parses it with Gson. Any other code, and any null or empty-list result, becomes a
 * LearnApiException; isNullMsg recognises the two empty-result codes.
 */
package com.evlalia.learn.model.api.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.lzy.okgo.request.base.Request;
import com.evlalia.learn.model.api.encryption.DigestUtils;
import com.evlalia.learn.model.api.encryption.MD5Util;
import com.evlalia.learn.model.api.encryption.SecurityHelper;
import com.evlalia.learn.model.api.exception.LearnApiException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import unnamed.AppConfig;

/**
 * Api回调常量，各API回调通用常量(code值，endData返回值等)
 */
public class CallbackConstant {

    /** 操作成功 */
    public static final String SUCCEED = "000000";

    /** 判断是否加密 */
    public final static boolean IS_ENCRYPTION = true;

    /** 不是会员 */
    public final static String BE_MEMBERCODE = "010003";

    /** 金币不足*/
    public final static String BE_SHORT_OF_GOLD_COINS= "010013";

    /** 用户已经存在 */
    public final static String THE_USER_ALREADY_EXISTS = "010010";

    /**  用户不存存在*/
    public final static String THE_USER_DOES_NOT_EXIST = "010005";

    /**  参数为空 */
    public final static String PARAMETER_IS_NULL = "020000";

    /**  参数越界 */
    public final static String PARAMETER_TRANSBOUNDARY = "020001";

    /**  服务调用失败 */
    public final static String SERVICE_ERROR = "998000";

    /**  接口调用失败 */
    public final static String INTERFACE_CALL_FAILED = "999000";

    /** 请求返回数据为空 */
    public final static String RESULT_NULL = "030001";

    /**
     * Message paired with RESULT_NULL when requestLaterHandler parses a null payload.
     */
    public final static String RESULT_NULL_MSG = "data is null";

    // 请求返回数据列表为空
    public final static String RESULT_NULL_OF_LIST = "030002";

    /**
     * Message paired with RESULT_NULL_OF_LIST when the parsed payload is an empty List.
     */
    public final static String RESULT_NULL_OF_LIST_MSG  = "data list is null";

    /**
     * Salt alphabet for getSalt: 10 digits and 26 lowercase letters, 36 characters in all.
     */
    private static final String CHARS = "1234567890abcdefghijklmnopqrstuvwxyz";

    /**
     * One generator reused by every getSalt call.
     */
    private static final SecureRandom RANDOM = new SecureRandom();


    /** 空result code 判断*/
    public static boolean isNullMsg(String code) {
        // True for either empty-result code thrown by requestLaterHandler, so callers can treat
        // "no data" apart from real failures.
        return (RESULT_NULL.equals(code) || RESULT_NULL_OF_LIST.equals(code));
    }

    /** 请求拦截
     */
    public static void requestBeforeHandler(Request request) {
        // A new salt per request, sent in clear as the "salt" param so the receiver can rebuild
        // the same key and token.
        String salt = getSalt();
        long timestamp = System.currentTimeMillis();
        String encryptStr;
        try {
            // Takes the first value of the "data" URL param; if that param is absent the lookup
            // fails and the catch below takes over.
            String token = request.getParams().urlParamsMap.get("data").get(0);
            // The AES key is the salt followed by a fixed suffix, so it differs for every request.
            byte[] encrypt = SecurityHelper.encryptAesByCBC(salt + "YOUR_KEY_SUFFIX", token.getBytes("UTF-8"));
            encryptStr = DigestUtils.encodeBase64(encrypt);
            // The Base64 ciphertext is sent under the same "data" key the plain value came from.
            request.params("data", encryptStr);
        } catch (Exception e) {
            // Without a usable "data" value this fixed placeholder goes into the token hash
            // instead, so a token is still produced.
            encryptStr = "android";
        }

        // Token is the lowercase MD5 of salt + appId + timestamp + encrypted data + suffix. For
        // salt "k3x09ab7qz" and timestamp 1234 the hashed string starts "k3x09ab7qz" + appId +
        // "1234". Checking it needs the same time and salt, which are sent as params below.
        request.headers("token", MD5Util.encrypt(salt + AppConfig.appId
                + timestamp + encryptStr + "YOUR_KEY_SUFFIX").toLowerCase());
        request.params("time", timestamp + "");
        request.params("salt", salt);

    }

    private static String getSalt() {
        StringBuffer sb = new StringBuffer();
        int len = CHARS.length();
        // Ten draws, each uniform over the 36 characters, e.g. "k3x09ab7qz".
        for (int i = 0; i < 10; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(len)));
        }
        return sb.toString();
    }


    /** 回调拦截
     */
    public static <T> T requestLaterHandler(Type type, String responseString)
            throws LearnApiException, UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        String decryptStr;
        T data;
        // Parses only the outer envelope first: code, message, salt and the still-encrypted data.
        TemporaryModel t = new Gson().fromJson(responseString, TemporaryModel.class);
        // Only the success code carries an encrypted payload; every other code turns into a
        // LearnApiException in the else branch.
        if (t.getRetCode().equals(CallbackConstant.SUCCEED)) {
            byte[] encrypt = t.getRetData().getBytes("UTF-8");
            // Reverses the request side: Base64 decode, then AES-CBC decrypt with the salt the
            // server returned plus the same fixed suffix.
            byte[] decrypt = SecurityHelper.decryptAesByCBC(t.getSalt() + "YOUR_KEY_SUFFIX", DigestUtils.decodeBase64(encrypt));
            decryptStr = new String(decrypt, "UTF-8");
            Log.i("OkGo", "jsonStr: " + decryptStr + "*" + decryptStr.length());
            // type is the caller's full target type, so generic targets such as List<Foo> keep
            // their element type.
            data = new Gson().fromJson(decryptStr, type);
            // Gson yields null for a payload such as "null"; this surfaces as RESULT_NULL.
            if (data == null) {
                throw new LearnApiException(CallbackConstant.RESULT_NULL, CallbackConstant.RESULT_NULL_MSG);
            }

            // An empty list is rejected too, so callers get RESULT_NULL_OF_LIST instead of an
            // empty result.
            if (data instanceof List) {
                if (((List) data).isEmpty()) {
                    throw new LearnApiException(CallbackConstant.RESULT_NULL_OF_LIST,
                            CallbackConstant.RESULT_NULL_OF_LIST_MSG);
                }
            }
        } else {
            Log.i("OkGo", "responseString: " + responseString);
            // Server code and message pass through unchanged, e.g. BE_MEMBERCODE or
            // THE_USER_DOES_NOT_EXIST.
            throw new LearnApiException(t.getRetCode(), t.getRetMsg());
        }
        return data;
    }

    /***
     * 利用原始类型和类型参数生成泛型类型
     */
    private static ParameterizedType type(final Class raw, final Type... args) {
        // Builds a ParameterizedType by hand, e.g. type(List.class, Foo.class) describes List<Foo>
        // with no owner type.
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }
}
