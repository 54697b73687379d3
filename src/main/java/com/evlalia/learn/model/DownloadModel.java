/*
 * A process-wide singleton that runs one file download at a time and passes each callback to every
 * registered OnPercentListener. startDownload ignores calls while a download is running, and the
 * flag is cleared in onFinish. A finished file whose extension is apk is handed to
 * FileUtil.installApp after the listeners are told.
 */
package com.evlalia.learn.model;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.evlalia.code.app.AppData;
import com.evlalia.code.utils.file.FileUtil;
import com.evlalia.learn.model.api.LearnApi;
import com.evlalia.learn.model.callback.OnPercentListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadModel {

    /**
     * Guarded by the synchronized startDownload and reset in onFinish.
     */
    private boolean isDownloadIsInProgress;

    private List<OnPercentListener> onPercentListenerList = new ArrayList<>();

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily,
     * and the JVM's class initialisation makes that creation thread-safe.
     */
    private static final class Holder {
        private static final DownloadModel DOWNLOAD_MODEL = new DownloadModel();
    }

    private DownloadModel() {
    }

    public static DownloadModel getInstance() {
        return Holder.DOWNLOAD_MODEL;
    }

    public synchronized void startDownload(String url) {
        // A second call while a download runs is dropped, not queued, even if the URL differs.
        if (!isDownloadIsInProgress) {
            isDownloadIsInProgress = true;
            LearnApi.getInstance().downloadFile(url, new FileCallback() {
                @Override public void onSuccess(Response<File> response) {
                    File file = response.body();
                    for (OnPercentListener listener : onPercentListenerList) {
                        listener.onSuccess(file);
                    }
                    // Compared case-sensitively, so only an extension reported exactly as "apk"
                    // triggers installation.
                    if (FileUtil.getExtension(file.getAbsolutePath()).equals("apk")) {
                        FileUtil.installApp(AppData.getApplicationContext(), file.getAbsolutePath());
                    }
                }

                @Override public void onError(Response<File> response) {
                    super.onError(response);
                    for (OnPercentListener listener : onPercentListenerList) {
                        // String concatenation turns both values into text, so a null message
                        // arrives as "null".
                        listener.onError(response.code() + "", response.message() + "");
                    }
                }

                @Override public void onFinish() {
                    super.onFinish();

                    for (OnPercentListener listener : onPercentListenerList) {
                        listener.onFinish();
                    }

                    // Reset only after the listeners are told, so a listener calling startDownload
                    // from onFinish is still ignored.
                    isDownloadIsInProgress = false;
                }

                @Override public void downloadProgress(Progress progress) {
                    super.downloadProgress(progress);
                    for (OnPercentListener listener : onPercentListenerList) {
                        listener.downloadProgress(progress);
                    }
                }
            });
        }
    }

    /**
     * Appends without a duplicate check, so adding the same listener twice gives two callbacks per
     * event.
     */
    public void setOnPercentListener(OnPercentListener listener) {
        this.onPercentListenerList.add(listener);
    }

    /**
     * ArrayList.remove drops only the first matching occurrence.
     */
    public void removeOnPercentListener(OnPercentListener listener) {
        this.onPercentListenerList.remove(listener);
    }
}
