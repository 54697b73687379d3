// Stand-in for OkGo 3 (com.lzy.okgo, not served by any registry): state of a download or upload.
package com.lzy.okgo.model;

/** A snapshot of a transfer, handed to callbacks on the main thread. */
public class Progress {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public Object tag;
    public String url;
    public String filePath;
    public int status = NONE;
    public long totalSize = -1;
    public long currentSize;
    public float fraction;
    public Throwable exception;

    /** Records that {@code size} more bytes went through. */
    public void add(long size) {
        currentSize += size;
        fraction = totalSize > 0 ? (float) currentSize / totalSize : 0;
    }

    public Progress copy() {
        Progress p = new Progress();
        p.tag = tag;
        p.url = url;
        p.filePath = filePath;
        p.status = status;
        p.totalSize = totalSize;
        p.currentSize = currentSize;
        p.fraction = fraction;
        p.exception = exception;
        return p;
    }

    @Override
    public String toString() {
        return "Progress{url=" + url + ", status=" + status + ", fraction=" + fraction + ", currentSize="
                + currentSize + ", totalSize=" + totalSize + ", exception=" + exception + "}";
    }
}
