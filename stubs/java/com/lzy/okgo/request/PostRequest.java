// Stand-in for OkGo 3 (com.lzy.okgo, not served by any registry): an HTTP POST.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

import okhttp3.RequestBody;

/** POST of the parameters (form or multipart) with the headers and tag. */
public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request generateRequest(RequestBody body) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).post(body).tag(tag);
        headers.applyTo(builder);
        return builder.build();
    }
}
