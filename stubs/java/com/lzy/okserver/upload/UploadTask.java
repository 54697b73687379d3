// Stand-in for OkServer 2 (com.lzy.okserver, not served by any registry): one upload, run on
// OkUpload's threads with OkHttp.
package com.lzy.okserver.upload;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkUpload;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Sends the request's body, reporting the bytes written to its listeners, and converts the reply
 * with the request's converter. Listeners are called on the main thread.
 */
public class UploadTask<T> implements Runnable {

    public final Progress progress = new Progress();
    public int priority;
    private final Request<T, ? extends Request> request;
    private final List<UploadListener<T>> listeners = new ArrayList<>();
    private volatile Call call;

    public UploadTask(String tag, Request<T, ? extends Request> request) {
        this.request = request;
        progress.tag = tag;
        progress.url = request.getUrl();
    }

    public UploadTask<T> priority(int priority) {
        this.priority = priority;
        return this;
    }

    /** Keeps the task in OkUpload's task list. */
    public UploadTask<T> save() {
        // Unlike OkServer, whose save() also writes the task's progress to its database, this stub
        // only adds the task to OkUpload's task list in memory, so a saved upload here is not kept
        // once the process ends.
        OkUpload.getInstance().addTask((String) progress.tag, this);
        return this;
    }

    public UploadTask<T> register(UploadListener<T> listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        progress.status = Progress.WAITING;
        progress.currentSize = 0;
        progress.fraction = 0;
        progress.exception = null;
        OkUpload.getInstance().getExecutor().execute(this);
    }

    /** Stops the task and drops it from OkUpload. */
    public void remove() {
        Call c = call;
        if (c != null) {
            c.cancel();
        }
        progress.status = Progress.NONE;
        OkUpload.getInstance().removeTask((String) progress.tag);
        final Progress p = progress.copy();
        post(new Runnable() {
            @Override
            public void run() {
                for (UploadListener<T> l : new ArrayList<>(listeners)) {
                    l.onRemove(p);
                }
            }
        });
    }

    @Override
    public void run() {
        if (progress.status != Progress.WAITING) {
            return;
        }
        progress.status = Progress.LOADING;
        final Progress started = progress.copy();
        post(new Runnable() {
            @Override
            public void run() {
                for (UploadListener<T> l : new ArrayList<>(listeners)) {
                    l.onStart(started);
                }
            }
        });
        okhttp3.Response raw = null;
        try {
            RequestBody body = request.generateRequestBody();
            progress.totalSize = body.contentLength();
            call = request.newCall(new CountingBody(body));
            raw = call.execute();
            if (raw.code() == 404 || raw.code() >= 500) {
                throw new IOException("network error: HTTP " + raw.code());
            }
            final T result = request.getConverter().convertResponse(raw);
            progress.status = Progress.FINISH;
            progress.fraction = 1f;
            final Progress finished = progress.copy();
            post(new Runnable() {
                @Override
                public void run() {
                    for (UploadListener<T> l : new ArrayList<>(listeners)) {
                        l.onFinish(result, finished);
                    }
                }
            });
        } catch (Throwable t) {
            if (progress.status == Progress.NONE) {
                return;
            }
            progress.status = Progress.ERROR;
            progress.exception = t;
            final Progress failed = progress.copy();
            post(new Runnable() {
                @Override
                public void run() {
                    for (UploadListener<T> l : new ArrayList<>(listeners)) {
                        l.onError(failed);
                    }
                }
            });
        } finally {
            if (raw != null) {
                raw.close();
            }
        }
    }

    private void post(Runnable r) {
        OkGo.getInstance().getDelivery().post(r);
    }

    private void onWritten(long bytes) {
        progress.add(bytes);
        final Progress p = progress.copy();
        post(new Runnable() {
            @Override
            public void run() {
                for (UploadListener<T> l : new ArrayList<>(listeners)) {
                    l.onProgress(p);
                }
            }
        });
    }

    /** Passes the body through, counting what is written. */
    private class CountingBody extends RequestBody {
        private final RequestBody delegate;

        CountingBody(RequestBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    onWritten(byteCount);
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
