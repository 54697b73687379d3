/*
 * Downloads question audio into a folder under external storage, one file at a time from the
 * pendingUrls queue, and tells a listener about the one sound it is waiting on. handleSuccess must
 * run first, because it creates the queue with up to three question URLs and starts the chain.
 * Later, enqueueSound adds URLs and answers at once if the wanted file is already known. Otherwise
 * it marks that key as awaited, so the download callbacks report progress, completion or errors
 * for it. Results are kept in downloadedPaths, keyed by the URL's last two path segments.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.evlalia.code.utils.file.FileUtils;
import com.evlalia.learn.model.game.sound.po.SoundQuestion;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundDownloader extends BaseLevelRequest<List<SoundQuestion>> implements SoundContract.SoundResourceAware {

    private UploadCallback resourceListener;
    private List<String> pendingUrls;
    /**
     * Maps 'folder/file' keys to absolute paths, or to errorMarker when the download failed.
     */
    private Map<String, String> downloadedPaths;
    private List<SoundQuestion> questions;
    private String soundDir;
    private boolean waitingForCallback = false;
    /**
     * Key of the sound the listener is waiting for; it means something only while
     * waitingForCallback is true.
     */
    private String waitingKey;
    private String errorMarker = "sound_error";
    private boolean autoAdvance = true;


    public SoundDownloader(Context context) {
        super(context);
        initSoundDir();
        downloadedPaths = new HashMap<>();
    }


    private void initSoundDir() {
        StringBuilder stringBuilder = new StringBuilder();
        String format = "/learn/.sound/";
        stringBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        stringBuilder.append(format);
        soundDir = stringBuilder.toString();


        FileUtils.createOrExistsDir(soundDir);
        Log.i(TAG, soundDir);
    }

    @Override
    public void setSoundResourceListener(UploadCallback callback) {
        resourceListener = callback;
    }

    @Override
    public void enqueueSound(String origin, final String item) { // origin -> downloadedPaths key, item -> download task key

        String[] urlParts = splitUrl(origin);
        String path = downloadedPaths.get(urlParts[0] + "/" + urlParts[1]);
        if (path != null) {
            if (path.equals(errorMarker)) {
                // A key whose download failed earlier reports onStart to the listener rather than
                // a path.
                resourceListener.onStart();
            } else {
                resourceListener.onFinish(path);
            }
        } else {
            waitingKey = urlParts[0] + "/" + urlParts[1];
            waitingForCallback = true;
        }

        pendingUrls.add(item);
        // A queue of exactly one means no download chain is running, so one is started here;
        // otherwise the running chain reaches this item in turn.
        if (pendingUrls.size() == 1) {
            downloadNext(true);
        }
    }

    @Override
    protected void handleSuccess(Object obj, List<SoundQuestion> payload, int index, int total, ResultCallback<List<SoundQuestion>> callback) {
        questions = payload;

        pendingUrls = new ArrayList<>();
        // Prefetches at most the first three questions; later ones are fetched only when they are
        // enqueued.
        for (int i = 0; i < Math.min(3, payload.size()); i++) {
            pendingUrls.add(payload.get(i).getAudioUrl());
        }

        downloadNext(true);
        Log.i(TAG, payload.toString());
        super.handleSuccess(obj, payload, index, total, callback);
    }



    private String[] splitUrl(String url) {
        String[] parts = url.split("/");
        return new String[]{parts[parts.length - 2], parts[parts.length - 1]};
    }

    private boolean isWaitingFor(String[] urlParts) {
        return waitingForCallback && (urlParts[0] + "/" + urlParts[1]).equals(waitingKey);
    }


    private void onDownloadFinished() {
        downloadNext(false);
    }

    private void downloadNext(boolean isFirst) {
        // Drops the wait once its key has a result, whether that is a path or errorMarker.
        waitingForCallback = waitingForCallback && !downloadedPaths.containsKey(waitingKey);
        // The head of the queue is the download that just finished, except on a starting call,
        // where the head has not been fetched yet.
        if (!isFirst && !pendingUrls.isEmpty()) {
            pendingUrls.remove(0);
        }

        if (!pendingUrls.isEmpty()) {
            downloadSound(pendingUrls.get(0));
        }
    }


    public void downloadSound(final String remoteUrl) {

        Log.i("sound", remoteUrl);
        final String[] urlParts = splitUrl(remoteUrl);

        // Files are stored as soundDir/folder/file, so an existing file is reused without a
        // request.
        if (FileUtils.isFileExists(soundDir + urlParts[0] + "/" + urlParts[1])) {
            File file = FileUtils.getFileByPath(soundDir + urlParts[0] + "/" + urlParts[1]);
            downloadedPaths.put(urlParts[0] + "/" + urlParts[1], file.getAbsolutePath());
            if (isWaitingFor(urlParts)) {
                resourceListener.onFinish(file.getAbsolutePath());
            }
            onDownloadFinished();
        } else {
            HttpClient.getInstance().download(remoteUrl,
                    new FileCallback(this.soundDir + urlParts[0] + "/", urlParts[1]) {
                        @Override
                        public void onSuccess(Response<File> response) {
                            File file = response.body();
                            downloadedPaths.put(urlParts[0] + "/" + urlParts[1], file.getAbsolutePath());

                            if (isWaitingFor(urlParts)) {
                                resourceListener.onFinish(file.getAbsolutePath());
                            }
                            onDownloadFinished();
                        }

                        @Override
                        public void onError(Response<File> response) {
                            super.onError(response);

                            if (isWaitingFor(urlParts)) {
                                resourceListener.onError(String.valueOf(response.code()), response.message());
                            }

                            Log.i(TAG, urlParts[0] + "/" + urlParts[1]);
                            // Recording errorMarker lets a later enqueueSound for this key answer
                            // at once instead of waiting.
                            downloadedPaths.put(urlParts[0] + "/" + urlParts[1], errorMarker);
                            onDownloadFinished();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Clears the wait when the awaited request ends, whatever the outcome.
                            if (isWaitingFor(urlParts)) {
                                waitingForCallback = false;
                            }
                        }


                        @Override
                        public void downloadProgress(Progress progress) {
                            super.downloadProgress(progress);
                            if (isWaitingFor(urlParts)) {
                                resourceListener.onProgress(progress);
                            }
                        }

                    });
        }
    }
}
