/*
 * Base OkGo callback for plain replies: the body is read as a string and parsed straight into T
 * with Gson, without signing or decryption. The target type comes from a constructor argument or
 * from a subclass's type argument, e.g. new ClassroomCallback<Foo>(){}. When taken from the
 * subclass it is resolved on first conversion and cached. OkGo's onSuccess and onError are
 * narrowed to the abstract onNext(tag, body) and onError(tag, code, message).
 */
package com.evlalia.learn.model.api.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.evlalia.learn.model.api.exception.LearnApiException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * 不加密的回调实体基类
 */
public abstract class ClassroomCallback<T> extends AbsCallback<T> {

    /**
     * Gson target type; null until a constructor sets it or convertResponse resolves it on first
     * use.
     */
    private Type userType;

    /**
     * 注意此处的泛型 T 一定要用实体类来表示，不要用 String.class 等数据类型
     */
    public ClassroomCallback() {
    }

    public ClassroomCallback(Type userType) {
        this.userType = userType;
    }

    public ClassroomCallback(Class<?> clazz) {
        // clazz must be a subclass whose superclass declares T concretely, or
        // getSuperclassTypeParameter throws.
        this.userType = getSuperclassTypeParameter(clazz);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);

        // API errors carry their own code; the request tag is passed on as a String.
        if (response.getException() instanceof LearnApiException) {
            LearnApiException exception = (LearnApiException) response.getException();
            onError(response.getRawResponse().request().tag().toString(), exception.getCode(), exception.getMessage());
        } else {
            // Other failures get no tag and use the HTTP status as the code; "" + turns a null
            // message into the text "null".
            onError(null, String.valueOf(response.code()), "" + response.getException().getMessage());
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws LearnApiException, IOException {

        ResponseBody body = response.body();
        if (body == null) {
            Log.i("OkGo", "ResponseBody: ResponseBody是空得");
            return null;
        }

        T result;
        String responseString = body.string();
        Log.i("OkGo", "ResponseBody: " + responseString);


        // Resolved once from this instance's generic superclass and then reused for later
        // responses.
        if (userType == null) {
            userType = getSuperclassTypeParameter(getClass());
        }
        Gson gson = new Gson();
        result = gson.fromJson(responseString, userType);

        // A body of "null" or an empty body makes Gson return null, reported as RESULT_NULL with
        // an empty message; empty lists are not rejected here.
        if (result == null) {
            throw new LearnApiException(CallbackConstant.RESULT_NULL, "");
        }

        return result;
    }

    /**
     * 网络操作成功，转发信息
     */
    public abstract void onNext(Object tag, T t);


    //错误回调
    public abstract void onError(Object tag, String code, String message);

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
        // Forwards the request tag together with the parsed body.
        onNext(response.getRawResponse().request().tag(), response.body());
    }

    /**
     * 获取超类型参数
     */
    private static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            // A raw superclass has no type argument to read, e.g. a subclass declared without
            // <Foo>.
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // Uses the first type argument, e.g. Foo for a subclass of ClassroomCallback<Foo>,
        // normalised by Gson.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    /**
     * 利用原始类型和类型参数生成泛型类型
     */
    private ParameterizedType type(final Class raw, final Type... args) {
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
