/*
 * Fetches tone-discrimination questions and caches their audio files in a hidden folder on
 * external storage. A successful question request seeds a queue with the first few audio URLs,
 * which are then downloaded one at a time. Each finished, failed or already-present file records
 * its path or an error marker in a map and starts the next. getSoundResourcePath reports a cached
 * result at once; otherwise the download callbacks report to the SoundResourceListener when that
 * file arrives. getNetWorkQuestions must succeed and a listener must be set first.
 */
package com.evlalia.learn.model.game.sound;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.evlalia.code.utils.file.FileUtils;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.model.api.LearnApi;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnSoundQuestionListener;
import com.evlalia.learn.model.callback.SoundResourceListener;
import com.evlalia.learn.model.game.GameCompleteModel;
import com.evlalia.learn.model.game.GameFlags;
import com.evlalia.learn.model.game.sound.po.SoundQuestion;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundModel extends GameCompleteModel {

    /**
     * Absolute folder ending in a slash; each file goes in a subfolder named after its URL's
     * second-last path segment.
     */
    private String soundResourcePath;

    private boolean isFirstGetSoundRes = true;

    private List<SoundQuestion> data;
    /**
     * Download queue: index 0 is the URL in progress, and it is removed only when that download
     * ends.
     */
    private List<String> soundUrl;
    private SoundResourceListener listener;

    // set when a sound was requested before its download finished, so the download callbacks report to the listener
    private boolean isTooLate = false;
    // "dir/file" key of the sound that isTooLate waits for
    private String tooLateKey;


    /**
     * Stored in the map in place of a path when a download fails, so a later request reports
     * onSoundError.
     */
    private String SOUND_ERROR = "sound_error";

    /**
     * Maps the "dir/file" key from getSoundRes to a local absolute path or the error marker; no
     * code here removes entries.
     */
    private Map<String, String> soundResStringMap;

    public SoundModel(Context context) {
        super(context);
        initPath();
        soundResStringMap = new HashMap<>();

    }

    private void initPath() {
        soundResourcePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/learn/.sound/";
        FileUtils.createOrExistsDir(soundResourcePath);
        Log.i(TAG, soundResourcePath);
    }


    public void setSoundResourceListener(SoundResourceListener listener) {
        this.listener = listener;
    }


    /**
     * A key already in the map is reported at once; otherwise it is marked as awaited, and only a
     * download whose URL ends in the same two segments reports it. downloadUrl is queued either
     * way. A download starts only when the queue was empty, so [] becomes [u] and u starts, while
     * [a] becomes [a,u] and u waits for a.
     */
    public void getSoundResourcePath(String playerSrc, String downloadUrl) {
        String[] soundRes = getSoundRes(playerSrc);
        String filePath = soundResStringMap.get(soundRes[0] + "/" + soundRes[1]);
        if (filePath != null) {
            if (filePath.equals(SOUND_ERROR)) {
                listener.onSoundError();
            } else {
                listener.onSuccess(filePath);
            }
        } else {
            tooLateKey = soundRes[0] + "/" + soundRes[1];
            isTooLate = true;
        }
        soundUrl.add(downloadUrl);
        if (soundUrl.size() == 1) {
            downNextSound(true);
        }
    }

    public void getNetWorkQuestions(String gameCode, int gameLevel, final String gameModel, final OnSoundQuestionListener listener) {
        execute(createParameter(gameCode)
                .addParameter("level", gameLevel)
                .addParameter("type", GameFlags.modeIndexToTag(GameFlags.SINGLE_MODE_INT)), new LearnCallback<List<SoundQuestion>>() {
            @Override
            public void onNext(Object tag, List<SoundQuestion> data) {
                addGameRecord(Learn.getUserId(), GameFlags.gameIndexToGameType(GameFlags.TONAL_DISCRIMINATION), gameModel, null);
                SoundModel.this.data = data;

                // Prefetches the first three sounds, or all of them when there are fewer.
                soundUrl = new ArrayList<>();
                for (int i = 0; i < Math.min(3, data.size()); i++) {
                    soundUrl.add(data.get(i).getAudioUrl());
                }
                // isFirst is true so the head is started rather than dropped; with no questions
                // the queue is empty and nothing starts.
                downNextSound(true);
                Log.i(TAG, data.toString());
                listener.onSucceed(data);
            }

            @Override
            public void onError(Object tag, String code, String msg) {
                Log.i(TAG, msg + "*");
                listener.onError(code, msg);
            }
        });
    }

    /**
     * Returns the last two "/"-separated segments, so "x/y/z.mp3" gives ["y","z.mp3"]; a string
     * with no "/" throws ArrayIndexOutOfBoundsException.
     */
    private String[] getSoundRes(String url) {
        String[] urlParts = url.split("/");
        return new String[]{urlParts[urlParts.length - 2], urlParts[urlParts.length - 1]};
    }

    private boolean isWaitingFor(String[] filePath) {
        return isTooLate && (filePath[0] + "/" + filePath[1]).equals(tooLateKey);
    }

    private void downNextSound() {
        downNextSound(false);
    }

    private void downNextSound(boolean isFirst) {
        // Drops the waiting flag once the awaited key has a result in the map, so that file is not
        // reported again.
        isTooLate = isTooLate && !soundResStringMap.containsKey(tooLateKey);
        // A false isFirst means the head has finished and is removed, so [a,b] becomes [b] and b
        // starts.
        if (!isFirst && !soundUrl.isEmpty()) {
            soundUrl.remove(0);
        }
        if (!soundUrl.isEmpty()) {
            startDownloadSoundResource(soundUrl.get(0));
        }
    }


    public void startDownloadSoundResource(String url) {
        Log.i("sound", url);
        String[] filePath = getSoundRes(url);

        // A file already on disk counts as done without a request and the next file starts at
        // once, so a run of present files is walked through by nested calls.
        if (FileUtils.isFileExists(soundResourcePath + filePath[0] + "/" + filePath[1])) {
            File soundFile = FileUtils.getFileByPath(soundResourcePath + filePath[0] + "/" + filePath[1]);
            soundResStringMap.put(filePath[0] + "/" + filePath[1], soundFile.getAbsolutePath());
            if (isWaitingFor(filePath)) {
                listener.onSuccess(soundFile.getAbsolutePath());
            }
            downNextSound();
        } else {
            LearnApi.getInstance().downloadFile(url, new FileCallback(soundResourcePath + filePath[0] + "/", filePath[1]) {
                @Override
                public void onSuccess(Response<File> response) {
                    File file = response.body();
                    soundResStringMap.put(filePath[0] + "/" + filePath[1], file.getAbsolutePath());
                    if (isWaitingFor(filePath)) {
                        listener.onSuccess(file.getAbsolutePath());
                    }
                    downNextSound();

                }

                @Override
                public void onError(Response<File> response) {
                    super.onError(response);
                    if (isWaitingFor(filePath)) {
                        listener.onError(String.valueOf(response.code()), response.message());
                    }
                    Log.i(TAG, "\u4e0b\u8f7d\u5931\u8d25\uff1a" + filePath[0] + "/" + filePath[1]);
                    // The marker is stored so later requests for this key get onSoundError; the
                    // next queued file still starts.
                    soundResStringMap.put(filePath[0] + "/" + filePath[1], SOUND_ERROR);

                    downNextSound();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Clears the flag if it still points at this file, so no later callback of
                    // this download reaches the listener.
                    if (isWaitingFor(filePath)) {
                        isTooLate = false;
                    }
                }

                @Override
                public void downloadProgress(Progress progress) {
                    super.downloadProgress(progress);
                    // Progress is forwarded only for the file a caller is waiting on.
                    if (isWaitingFor(filePath)) {
                        listener.downloadProgress(progress);
                    }
                }
            });
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

}
