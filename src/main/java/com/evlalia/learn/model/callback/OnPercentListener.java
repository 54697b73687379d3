/*
 * Download callback that reports OkGo Progress updates, a finish notice, the resulting File, or an
 * error code and message.
 */
package com.evlalia.learn.model.callback;

import com.lzy.okgo.model.Progress;

import java.io.File;

public interface OnPercentListener {
    void downloadProgress(Progress progress);

    void onFinish();

    void onSuccess(File file);

    void onError(String errorCode, String errorMessage);
}
