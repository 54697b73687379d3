/*
 * Base for the network models: a subclass builds a Parameter with createParameter and chained
 * addParameter calls, then passes it to an execute overload, which posts it or uploads a file
 * through the shared LearnApi. Every execute records its path in tagList, and destroy asks
 * ApiManager to cancel each recorded path, which is the same string LearnApi uses as the request
 * tag.
 */
package com.evlalia.learn.model;

import android.util.Log;

import com.lzy.okserver.upload.UploadListener;
import com.evlalia.code.model.BaseModel;
import com.evlalia.learn.model.api.ApiManager;
import com.evlalia.learn.model.api.LearnApi;
import com.evlalia.learn.model.api.callback.LearnCallback;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * des:网络访问Model的基类
 */
public class NetWorkModel extends BaseModel {

    protected LearnApi learnApi;

    protected List<String> tagList;

    public NetWorkModel() {
        // init runs from the constructor, so an override in a subclass runs before that subclass's
        // own field initializers.
        init();
    }

    protected void init() {
        learnApi = LearnApi.getInstance();
        tagList = new LinkedList<>();
    }

    protected Parameter createParameter(String url) {
        return new Parameter(url);
    }

    protected void execute(final String url, Map<String, Object> parameters, LearnCallback callback) {
        // The path is recorded first so destroy can cancel it; a path used twice is listed twice,
        // and the second cancel finds nothing left to remove.
        tagList.add(url);
        learnApi.post(url, parameters, callback);
    }

    protected void execute(final String url, Map<String, Object> parameters, String filePath, UploadListener callback) {
        tagList.add(url);
        learnApi.rxUploadWithBody(url, parameters, filePath, callback);
    }

    protected void execute(Parameter parameter, LearnCallback callback) {
        tagList.add(parameter.url);
        learnApi.post(parameter.url, parameter.parameters, callback);
    }

    protected void execute(Parameter parameter, String filePath, UploadListener callback) {
        tagList.add(parameter.url);
        learnApi.rxUploadWithBody(parameter.url, parameter.parameters, filePath, callback);
    }

    @Override
    public void destroy() {
        Log.i("destroy", "关闭");
        for (String tag : tagList) {
            ApiManager.getInstance().cancel(tag);
        }
    }

    public static class Parameter {
        private String url;
        private Map<String, Object> parameters;

        private Parameter(String url) {
            this.parameters = new HashMap<>();
            this.url = url;
        }

        public Parameter addParameter(String key, Object value) {
            parameters.put(key, value);
            return this;
        }
    }

}
