/*
 * Remembers, per request key, the OkGo tag it was sent with, so a later cancel by key can stop
 * those calls.
 */
package com.evlalia.learn.model.api;

import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

/**
 * 对网络管理的封装
 */
public class ApiManager {

    private Map<String, String> requestMap;

    private static class Holder {
        private static final ApiManager INSTANCE = new ApiManager();
    }

    private ApiManager() {
        requestMap = new HashMap<>();
    }

    public static ApiManager getInstance() {
        return Holder.INSTANCE;
    }

    public void add(String key, String tag) {
        requestMap.put(key, tag);
    }

    public void cancel(String key) {
        synchronized (requestMap) {
            // Unknown keys are ignored; a known key has its calls cancelled and its entry removed,
            // so repeating the cancel does nothing.
            if (!requestMap.isEmpty() && requestMap.get(key) != null) {
                OkGo.getInstance().cancelTag(requestMap.get(key));
                requestMap.remove(key);
            }
        }
    }

}
