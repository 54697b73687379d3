/*
 * Reports OkGo download Progress, the sound file path on success, a coded error, or a sound error
 * with no details.
 */
package com.evlalia.learn.model.callback;

import com.lzy.okgo.model.Progress;

public interface SoundResourceListener {
    void downloadProgress(Progress progress);

    void onSuccess(String soundPath);

    void onError(String errorCode, String errorMessage);

    void onSoundError();
}
