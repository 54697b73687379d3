/*
 * Upload listener whose server reply is an encrypted API envelope, decoded by
 * CallbackConstant.requestLaterHandler into T. T is taken from the subclass's type argument.
 * Start, progress and cancel events are only logged. An upload error, or a reply that fails
 * decoding, goes to onError(tag, code, message), and a decoded result goes to onNext. The upload
 * URL is the tag in both cases.
 */
package com.evlalia.learn.model.api.callback;

import android.util.Log;

import com.google.gson.internal.$Gson$Types;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.upload.UploadListener;
import com.evlalia.learn.model.api.exception.LearnApiException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** 日志上传回调
 */
public abstract class LogUpLoadListener<T> extends UploadListener<String> {


    public LogUpLoadListener() {
        // Registers the listener under a fixed tag.
        super("OkGoUpLoad");
    }

    @Override
    public void onStart(Progress progress) {
        //开始
        Log.i("onStart", "开始");
    }

    @Override
    public void onProgress(Progress progress) {
        //更新进度
        Log.i("onProgress", "上传中");
    }


    /**
     * Upload failures report the upload status as the code, with a fixed message.
     */
    @Override
    public void onError(Progress progress) {
        //错误回调
        onError(progress.url,""+progress.status,"上传中出错");
        Log.i("onError", progress.toString());
    }

    @Override
    public void onFinish(String s, Progress progress) {
        //成功上传返回码逻辑
        Log.i("onFinish", "完成：" + s);
        try {
            // T is resolved from the subclass on every finish; a subclass without a type argument
            // throws here, and the catch reports it.
            T dataModel = CallbackConstant.requestLaterHandler(getSuperclassTypeParameter(getClass()), s);
            onNext(progress.url,dataModel);
        } catch (Throwable e) {
            // LearnApiException keeps the server or empty-result code; any other error, e.g.
            // decryption or JSON failure, uses the upload status as the code.
            if (e instanceof LearnApiException) {
                LearnApiException exception = (LearnApiException) e;
                onError(progress.url, exception.getCode(), exception.getMessage());
            } else {
                onError(progress.url, "" + progress.status, e.getMessage());
            }
        }
    }

    private static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // Raw superclass means no type argument for T.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    @Override
    public void onRemove(Progress progress) {
        //取消上传，不处理
        Log.i("onFinish", "取消");
    }

    /**
     * 网络操作成功，转发信息
     */
    public abstract void onNext(Object tag, T t);

    //错误回调
    public abstract void onError(Object tag, String code, String message);
}
