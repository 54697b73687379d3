/*
 * Sends the app's requests through OkGo. perfectParameters turns the parameter map into JSON,
 * AES-encrypts it with a random per-request salt and signs it with an MD5 token; post then
 * executes it, or rxUploadWithBody hands it to OkUpload as a multipart upload. Each request is
 * tagged with its relative path, and that path is stored in ApiManager, which is how
 * NetWorkModel.destroy cancels it. initOkGo must run once before any request.
 */
package com.evlalia.learn.model.api;

import static com.evlalia.learn.model.api.UrlConfig.APP_ID;
import static com.evlalia.learn.model.api.UrlConfig.BASE_URL;
import static com.evlalia.learn.model.api.UrlConfig.KEY_APP_ID;
import static com.evlalia.learn.model.api.UrlConfig.KEY_DATA;
import static com.evlalia.learn.model.api.UrlConfig.KEY_FILES;
import static com.evlalia.learn.model.api.UrlConfig.KEY_SALT;
import static com.evlalia.learn.model.api.UrlConfig.KEY_TIME;
import static com.evlalia.learn.model.api.UrlConfig.KEY_TOKEN;
import static com.evlalia.learn.model.api.UrlConfig.KEY_VERSION;
import static com.evlalia.learn.model.api.UrlConfig.VERSION_CODE;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.upload.UploadListener;
import com.lzy.okserver.upload.UploadTask;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.api.encryption.DigestUtils;
import com.evlalia.learn.model.api.encryption.MD5Util;
import com.evlalia.learn.model.api.encryption.SecurityHelper;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import unnamed.AppConfig;

public class LearnApi {

    private LearnApi() {

    }

    public static void initOkGo(Application application) {
        // This runs first because the params below copy VERSION_CODE and APP_ID, which stay empty
        // until initAppData sets them.
        UrlConfig.initAppData(application);

        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "application/json");
        HttpParams params = new HttpParams();
        params.put(KEY_VERSION, VERSION_CODE);
        params.put(KEY_APP_ID, APP_ID);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Read, write and connect timeouts are 3000 ms each, and OkGo is also given a retry count
        // of 2.
        builder.readTimeout(3000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(3000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
        OkGo.getInstance().init(application)
                .setCacheMode(CacheMode.NO_CACHE)
                .addCommonHeaders(headers)
                .addCommonParams(params)
                .setRetryCount(2)
                .setOkHttpClient(builder.build());
    }

    private static class Holder {
        private static final LearnApi INSTANCE = new LearnApi();
    }

    public static LearnApi getInstance() {
        return Holder.INSTANCE;
    }

    public static LearnApi newInstance() {
        return new LearnApi();
    }

    public void post(final String url, Map<String, Object> parameters, LearnCallback callback) {
        LearnCallback learnCallback;
        // A null callback is replaced by one that ignores both results, so the request still runs.
        if (callback == null) {
            learnCallback = getLearnCallback();
        } else {
            learnCallback = callback;
        }
        PostRequest postRequest;
        // The address is BASE_URL plus the path, passed through AppConfig.serverUrl; the tag is
        // the bare path, the same string stored as the ApiManager key below.
        postRequest = OkGo.<String>post(AppConfig.serverUrl(BASE_URL + url)).tag(url);
        perfectParameters(postRequest, parameters).execute(learnCallback);
        ApiManager.getInstance().add(url, url);
    }

    /**
     * 空的回调，不对数据做处理
     */
    private LearnCallback getLearnCallback() {
        return new LearnCallback<Object>() {
            @Override
            public void onNext(Object tag, Object data) {
            }

            @Override
            public void onError(Object tag, String errorCode, String message) {
            }
        };
    }

    /**
     * 上传文件
     */
    public void rxUploadWithBody(final String url, Map<String, Object> parameters,
                                 String filePath, UploadListener uploadListener) {
        Request request;
        // With a path, the file goes under KEY_FILES; with a null or empty path the request is
        // still multipart but carries only the signed params.
        if (!TextUtils.isEmpty(filePath)) {
            PostRequest postRequest;
            postRequest = OkGo.<String>post(AppConfig.serverUrl(BASE_URL + url)).tag(url);
            postRequest.isMultipart(true);
            postRequest.params(KEY_FILES, new File(filePath));
            request = perfectParameters(postRequest, parameters)
                    .converter(new StringConvert());
        } else {
            PostRequest postRequest;
            postRequest = OkGo.<String>post(AppConfig.serverUrl(BASE_URL + url)).tag(url);
            request = perfectParameters(postRequest, parameters)
                    .isMultipart(true)
                    .converter(new StringConvert());
        }
        // The relative path doubles as the OkUpload task tag; the task is saved and the listener
        // registered before start().
        UploadTask<String> task = OkUpload.request(url, request)
                .priority(10)
                .save()
                .register(uploadListener);
        task.start();
        ApiManager.getInstance().add(url, url);
    }

    /**
     * 下载文件
     */
    public void downloadFile(String url, FileCallback fileCallback) {
        // Takes an absolute URL and is not recorded in ApiManager, so NetWorkModel.destroy does
        // not cancel it.
        OkGo.<File>get(url).tag(url).execute(fileCallback);
    }

    private String mapToJson(Map map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    public PostRequest perfectParameters(PostRequest postRequest, Map<String, Object> parameters) {
        try {
            String dataStr = mapToJson(parameters);
            String salt = getSalt();
            // The AES key is the salt plus a fixed string, so it changes with every request.
            String retDateSalf = DigestUtils.encodeBase64(SecurityHelper
                    .encryptAesByCBC(salt + "SECRET_KEY", dataStr.getBytes("UTF-8")));
            long time = System.currentTimeMillis();
            // The token is the lowercase MD5 of salt, APP_ID, time, the Base64 ciphertext and the
            // fixed string, joined in that order; any change to a part or to the order changes it.
            postRequest.headers(KEY_TOKEN, MD5Util.encrypt(salt + APP_ID + time + retDateSalf + "SECRET_KEY")
                    .toLowerCase());
            postRequest.params(KEY_TIME, time + "");
            postRequest.params(KEY_SALT, salt);
            postRequest.params(KEY_DATA, retDateSalf);
            return postRequest;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static final String CHARS = "1234567890abcdefghijklmnopqrstuvwxyz";

    private String getSalt() {
        StringBuffer sb = new StringBuffer();
        int len = CHARS.length();
        // The salt is always 10 characters. Math.round maps random()*35 onto 0..35; for example,
        // 0.5 gives 17.5, which rounds to 18, which is 'i'. Indexes 0 ('1') and 35 ('z') are
        // picked half as often as the rest.
        for (int i = 0; i < 10; ++i) {
            sb.append(CHARS.charAt((int) Math.round(Math.random() * (len - 1))));
        }
        return sb.toString();
    }

}
