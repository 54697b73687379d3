// Stand-in for OkGo 3 (com.lzy.okgo, not served by any registry): base of the request callbacks.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Callback of one request. {@link #convertResponse} runs on the network thread; every other
 * method runs on the main thread: onStart before the call is made, then onSuccess or onError,
 * then onFinish.
 */
public abstract class AbsCallback<T> implements Converter<T> {

    /** Called before the request is built, so it may still change the parameters and headers. */
    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Throwable e = response.getException();
        Log.w("OkGo", "request failed: " + response.code(), e);
    }

    public void onFinish() {
    }

    public void downloadProgress(Progress progress) {
    }
}
