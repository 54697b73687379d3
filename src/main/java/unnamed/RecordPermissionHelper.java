/*
 * Requests the microphone permission through AndPermission under the GlobalFlag.RECORD request
 * code and reports the outcome as a boolean. When a rationale is called for, PermissionDialogs
 * shows one with the given title and message and receives the Rationale object.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.evlalia.learn.R;
import com.evlalia.learn.config.GlobalFlag;

import java.util.List;

/**
 * Description: 语音权限帮助类
 */
public class RecordPermissionHelper {

  // 语音权限回调接口
  public interface RecordPermissionCallback {

    // 是否获得了语音权限
    void onResult(boolean hasRecordPermission);

  }

  /**
   * callback may be null; the request still runs, but the result is dropped.
   */
  public static void requestRecordPermission(final Context context, final RecordPermissionCallback callback) {
    AndPermission.with(context)
            .requestCode(GlobalFlag.RECORD)
            .permission(Permission.MICROPHONE)
            .rationale(new RationaleListener() {
              @Override
              public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                // Only the RECORD request code is handled here and in both listener methods; any
                // other code does nothing.
                switch (requestCode) {
                  case GlobalFlag.RECORD:
                    // 没有语音权限，提示无法开启
                    PermissionDialogs.showRationaleDialog(context, R.string.title_failed_to_get_record_privileges,
                            R.string.label_failed_to_get_record_privileges, rationale);
                    break;
                }
              }
            }).callback(new PermissionListener() {
      @Override
      public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        switch (requestCode) {
          case GlobalFlag.RECORD:
            // onSucceed reports true and onFailed reports false.
            if (callback != null) {
              // 已经取得了语音权限
              callback.onResult(true);
            }
            break;
        }
      }

      @Override
      public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        switch (requestCode) {
          case GlobalFlag.RECORD:
            if (callback != null) {
              // 没有取得语音权限，仍然无法开启
              callback.onResult(false);
            }
            break;
        }
      }
    }).start();
  }

}
