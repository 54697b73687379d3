// Stand-in for OkServer 2 (com.lzy.okserver, not served by any registry): the upload manager.
package com.lzy.okserver;

import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.upload.UploadTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Keeps the upload tasks by tag and runs them on its own threads, higher priority first. */
public class OkUpload {

    private static final OkUpload INSTANCE = new OkUpload();

    private final Map<String, UploadTask<?>> taskMap = new LinkedHashMap<>();
    private final ExecutorService executor = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<Runnable>(11, (a, b) -> ((UploadTask<?>) b).priority - ((UploadTask<?>) a).priority),
            r -> {
                Thread t = new Thread(r, "OkUpload");
                t.setDaemon(true);
                return t;
            });

    private OkUpload() {
    }

    public static OkUpload getInstance() {
        return INSTANCE;
    }

    /** The task with this tag, or a new one for the request. */
    @SuppressWarnings("unchecked")
    public static <T> UploadTask<T> request(String tag, Request<T, ? extends Request> request) {
        synchronized (INSTANCE.taskMap) {
            UploadTask<T> task = (UploadTask<T>) INSTANCE.taskMap.get(tag);
            return task != null ? task : new UploadTask<>(tag, request);
        }
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void addTask(String tag, UploadTask<?> task) {
        synchronized (taskMap) {
            taskMap.put(tag, task);
        }
    }

    public void removeTask(String tag) {
        synchronized (taskMap) {
            taskMap.remove(tag);
        }
    }

    /** Stops and removes every task. */
    public void removeAll() {
        ArrayList<UploadTask<?>> tasks;
        synchronized (taskMap) {
            tasks = new ArrayList<>(taskMap.values());
        }
        for (UploadTask<?> task : tasks) {
            task.remove();
        }
    }
}
