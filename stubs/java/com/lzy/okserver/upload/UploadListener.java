// Stand-in for OkServer 2 (com.lzy.okserver, not served by any registry): listener of an upload task.
package com.lzy.okserver.upload;

import com.lzy.okgo.model.Progress;

/** Told, on the main thread, when an upload starts, moves, fails, finishes or is removed. */
public abstract class UploadListener<T> {

    public final Object tag;

    public UploadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(T t, Progress progress);

    public abstract void onRemove(Progress progress);
}
