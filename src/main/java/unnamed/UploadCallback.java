/*
 * Listener for an upload's start, progress, finished response text, or error.
 */
package unnamed;

import com.lzy.okgo.model.Progress;

/**
 * 上传回调
 *
 */
public interface UploadCallback {

  void onStart();

  void onProgress(Progress progress);

  void onFinish(String payload);

  void onError(String errorCode, String msg);

}
