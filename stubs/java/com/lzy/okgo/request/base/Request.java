// Stand-in for OkGo 3 (com.lzy.okgo, not served by any registry): a request being put together.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * A request with its tag, parameters and headers; the common ones of {@link OkGo} are added at
 * creation and can be replaced. {@link #execute} runs it on OkHttp and reports to the callback on
 * the main thread, retrying a failed connection up to the retry count.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected int retryCount;
    protected CacheMode cacheMode;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected Converter<T> converter;

    public Request(String url) {
        this.url = url;
        OkGo go = OkGo.getInstance();
        retryCount = go.getRetryCount();
        cacheMode = go.getCacheMode();
        params.put(go.getCommonParams());
        headers.put(go.getCommonHeaders());
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public HttpParams getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    /** Builds the OkHttp request from the current parameters and headers. */
    public abstract okhttp3.Request generateRequest(okhttp3.RequestBody wrapBody);

    /** The body to send, or null for a request without one. */
    public abstract okhttp3.RequestBody generateRequestBody();

    /** A new OkHttp call for this request as it stands now. */
    public Call newCall(okhttp3.RequestBody body) {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest(body));
    }

    /** Runs the request; the callback converts the response unless a converter was set. */
    public void execute(final AbsCallback<T> callback) {
        if (converter == null) {
            converter = callback;
        }
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                Call call;
                try {
                    call = newCall(generateRequestBody());
                } catch (RuntimeException e) {
                    deliver(callback, Response.<T>error(e, null));
                    return;
                }
                call.enqueue(new Callback() {
                    private int attempt;

                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (call.isCanceled()) {
                            return;
                        }
                        if (attempt < retryCount) {
                            attempt++;
                            call.clone().enqueue(this);
                            return;
                        }
                        deliver(callback, Response.<T>error(e, null));
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response raw) {
                        Response<T> result;
                        try {
                            if (raw.code() == 404 || raw.code() >= 500) {
                                result = Response.error(new IOException("network error: HTTP " + raw.code()), raw);
                            } else {
                                result = Response.success(converter.convertResponse(raw), raw);
                            }
                        } catch (Throwable t) {
                            result = Response.error(t, raw);
                        } finally {
                            raw.close();
                        }
                        if (!call.isCanceled()) {
                            deliver(callback, result);
                        }
                    }
                });
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
