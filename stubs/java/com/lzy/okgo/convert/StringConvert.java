// Stand-in for OkGo 3 (com.lzy.okgo, not served by any registry): response body as text.
package com.lzy.okgo.convert;

import okhttp3.ResponseBody;

/** Reads the whole response body as a string. */
public class StringConvert implements Converter<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
