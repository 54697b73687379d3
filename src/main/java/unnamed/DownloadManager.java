/*
 * A process-wide singleton that runs one file download at a time through HttpClient. It passes
 * each progress, success, error and completion event to every registered FileDownloadCallback
 * listener. A finished file with the apk extension is handed to the installer. The downloading
 * flag, set in the synchronized download method and cleared in onFinish, makes further download
 * calls do nothing until the current download ends.
 */
package unnamed;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.evlalia.code.app.AppData;
import com.evlalia.code.utils.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

    /**
     * While true, new download calls are dropped without notice, even for a different url.
     */
    private boolean downloading;

    /**
     * The same listener added twice is notified twice. Listeners stay registered across downloads
     * until they are removed.
     */
    private List<FileDownloadCallback> listeners = new ArrayList<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void download(String url) {
        if (!downloading) {
            downloading = true;
            HttpClient.getInstance().download(url, new FileCallback() {

                @Override
                public void onSuccess(Response<File> response) {
                    File file = response.body();
                    for (FileDownloadCallback listener : listeners) {
                        listener.onFinish(file);
                    }
                    // Listeners are told first. Then a file whose extension is apk is passed to
                    // FileUtil.installApp with the application context.
                    if (FileUtil.getExtension(file.getAbsolutePath()).equals("apk")) {
                        FileUtil.installApp(AppData.getApplicationContext(), file.getAbsolutePath());
                    }
                }

                @Override
                public void onError(Response<File> response) {
                    super.onError(response);
                    for (FileDownloadCallback listener : listeners) {
                        listener.onError(response.code() + "", response.message() + "");
                    }
                }

                @Override
                public void onFinish() {
                    // Clearing the flag after every listener has received onComplete is what lets
                    // the next download call start a new download.
                    super.onFinish();
                    for (FileDownloadCallback listener : listeners) {
                        listener.onComplete();
                    }
                    downloading = false;
                }

                @Override
                public void downloadProgress(Progress progress) {
                    super.downloadProgress(progress);
                    for (FileDownloadCallback listener : listeners) {
                        listener.onProgress(progress);
                    }
                }
            });
        }
    }


    public void setOnPercentListener(FileDownloadCallback listener) {
        listeners.add(listener);
    }

    public void removeOnPercentListener(FileDownloadCallback listener) {
        listeners.remove(listener);
    }

    /**
     * Holder idiom: INSTANCE is created when Holder is first loaded, which happens on the first
     * getInstance call.
     */
    static final class Holder {
        private static final DownloadManager INSTANCE = new DownloadManager();

    }
}
