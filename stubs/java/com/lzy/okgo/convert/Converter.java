// Stand-in for OkGo 3 (com.lzy.okgo, not served by any registry): turns an OkHttp response into T.
package com.lzy.okgo.convert;

/** Converts the raw response into the value a callback receives; runs on the network thread. */
public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
