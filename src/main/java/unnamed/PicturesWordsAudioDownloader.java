/*
 * After a successful load, downloads each word's audio one file at a time into a shared
 * external-storage folder and records each local path on its word. onCustomsPassSuccess starts the
 * chain and forwards the payload to the parent at once, without waiting for the downloads.
 * downloadAudio and downloadNextAudio then call each other, advancing currentIndex, until every
 * word has been handled.
 */
package unnamed;

import android.os.Environment;
import android.util.Log;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.evlalia.code.utils.file.FileUtils;
import com.evlalia.learn.model.game.words.po.PicturesLearnWords;

import java.io.File;
import java.util.List;

public class PicturesWordsAudioDownloader<T> extends ResultLoader<T> {

    /**
     * Position of the word being handled; each finished download, cached file or failure moves it
     * forward by one.
     */
    private int currentIndex;
    private List<PicturesLearnWords> audioWords;

    private String audioDir;

    public PicturesWordsAudioDownloader() {
        initAudioDir();
    }
    private void initAudioDir() {
        this.audioDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/learn/.sound/words/";
        FileUtils.createOrExistsDir(this.audioDir);
        Log.i(TAG,  this.audioDir);
    }

    @Override
    protected void onCustomsPassSuccess(Object obj, T payload, int taskId, int requestCode, ResultCallback<T> callback) {
        // Downloads start only for a non-empty list whose first element is a PicturesLearnWords;
        // any other payload passes straight through.
        if (payload instanceof List && !((List)payload).isEmpty() && ((List)payload).get(0) instanceof PicturesLearnWords) {
            audioWords = (List<PicturesLearnWords>) payload;
            downloadAudio(audioWords.get(currentIndex).getAudio());
        }
        super.onCustomsPassSuccess(obj, payload, taskId, requestCode, callback);
    }

    public void downloadAudio(String audioUrl) {
        // The file name is the text after the last '=' in the URL, so a URL ending in 'id=7.mp3'
        // is stored as '7.mp3'.
        String[] urlParts = audioUrl.split("=");
        if (FileUtils.isFileExists(audioDir + urlParts[urlParts.length - 1])) {
            File downloadedFile = FileUtils.getFileByPath(audioDir + urlParts[urlParts.length - 1]);
            audioWords.get(currentIndex++).setLocalityAudio(downloadedFile.getAbsolutePath());
            downloadNextAudio();
        } else {
            Log.i("downloadFile", ""+audioUrl);
            tagList.add(audioUrl);
            HttpClient.getInstance().download(audioUrl , new FileCallback(audioDir, urlParts[urlParts.length - 1]) {

                @Override
                public void onSuccess(Response<File> response) {
                    File downloadedFile = response.body();
                    audioWords.get(currentIndex++).setLocalityAudio(downloadedFile.getAbsolutePath());
                    downloadNextAudio();
                }

                @Override
                public void onError(Response<File> response) {
                    super.onError(response);
                    Log.i("downloadFile", response.code() +"***"+response.message()+ "**" + response.getException().getMessage());
                    // A failed word gets an empty local path, and the chain continues rather than
                    // stopping.
                    audioWords.get(currentIndex++).setLocalityAudio("");
                    downloadNextAudio();
                }


            });
        }
    }

    public void downloadNextAudio() {
        // Ends the chain once the index passes the last word.
        if (currentIndex < audioWords.size()) {
            this.downloadAudio(audioWords.get(currentIndex).getAudio());
        }
    }
}
