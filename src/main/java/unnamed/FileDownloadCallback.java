/*
 * Listener for a file download: completion, progress, the finished File, or an error code and
 * message.
 */
package unnamed;

import com.lzy.okgo.model.Progress;

import java.io.File;

/**
 * Description: 文件下载回调
 *
 */
public interface FileDownloadCallback {

  void onComplete();

  void onProgress(Progress progress);

  void onFinish(File file);

  void onError(String errorCode, String msg);

}
