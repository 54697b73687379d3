/*
 * Base model that builds request parameters and sends them through the shared HttpClient,
 * remembering the path of every request it starts. Subclasses build parameters with
 * createParameter(path).put(...) and pass them to an execute overload, which picks a plain post, a
 * versioned post or an upload. destroy cancels each remembered path through RequestTagManager
 * before the base cleanup runs.
 */
package unnamed;

import android.util.Log;

import com.lzy.okserver.upload.UploadListener;
import com.telbetia.code.model.BaseModelImp;
import com.evlalia.learn.model.api.callback.LearnCallback;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 封装请求任务
 */

public class LearnApiModel extends BaseModelImp {


    /**
     * 请求封装
     */
    protected HttpClient learnApi;
    /**
     * 该Model中所有的任务
     */
    protected List<String> tagList;

    /**
     * init runs from this constructor. A subclass that overrides it therefore runs before that
     * subclass's own field initializers.
     */
    public LearnApiModel() {
        init();
    }

    protected void init() {
        learnApi = HttpClient.getInstance();
        // The list is only appended to here. destroy therefore cancels every path this model ever
        // sent, duplicates included.
        tagList = new LinkedList<>();
    }

    /**
     * The tag is also the request path: execute posts to it and records it for cancellation.
     */
    public static class RequestParams {

        /**
         * A repeated key keeps its last value, and put returns this for chaining.
         */
        private Map<String, Object> params = new HashMap<>();
        private String tag;

        private RequestParams(String tag) {
            this.tag = tag;
        }

        public RequestParams put(String key, Object value) {
            params.put(key, value);
            return this;
        }
    }

    protected RequestParams createParameter(String url) {
        return new RequestParams(url);
    }

    /**
     * Each overload records the path before sending, so destroy can cancel a request that is still
     * in flight.
     */
    protected void execute(String url, Map<String, Object> params, LearnCallback learnCallback) {
        tagList.add(url);
        learnApi.post(url, params, learnCallback);
    }

    protected void execute(String url, Map<String, Object> params, String version, LearnCallback learnCallback) {
        tagList.add(url);
        learnApi.postWithVersion(url, params, version, learnCallback);
    }

    protected void execute(String url, Map<String, Object> params, String version, UploadListener listener) {
        tagList.add(url);
        learnApi.upload(url, params, version, listener);
    }

    protected void execute(RequestParams requestParams, LearnCallback learnCallback) {
        tagList.add(requestParams.tag);
        learnApi.post(requestParams.tag, requestParams.params, learnCallback);
    }

    protected void execute(RequestParams requestParams,String version ,LearnCallback learnCallback) {
        tagList.add(requestParams.tag);
        learnApi.postWithVersion(requestParams.tag, requestParams.params,version, learnCallback);
    }

    protected void execute(RequestParams requestParams, String version , UploadListener listener) {
        tagList.add(requestParams.tag);
        learnApi.upload(requestParams.tag, requestParams.params,version,listener);
    }

    @Override
    public void destroy() {
        Log.i("destroy", "");
        for (String tag : tagList) {
            RequestTagManager.getInstance().cancelRequest(tag);
        }
        super.destroy();
    }
}
