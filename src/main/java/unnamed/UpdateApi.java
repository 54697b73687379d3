/*
 * Sends the installed version code to check_update. On success it hands the result to an optional
 * callback and then opens the update activity from the application context with that result.
 */
package unnamed;

import com.evlalia.code.app.AppData;
import com.evlalia.code.app.AppPackageInfo;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.po.UpDate;
import com.evlalia.learn.ui.activity.setting.UpDataActivity;

/**
 * Description: 更新api
 *
 */
public class UpdateApi extends LearnApiModel implements UpdateProvider {

  @Override
  public void checkUpDate(final ResultCallback<UpDate> callback) {
    execute(createParameter("check_update")
                    .put("versionCode", AppPackageInfo.getVersionCode()),
            new LearnCallback<UpDate>() {
              @Override
              public void onNext(Object tag, UpDate upDate) {
                // The activity starts whether or not a callback was given; on error nothing is
                // shown, and with a null callback the error is dropped.
                if (callback != null)
                  callback.onSuccess(upDate);
                //显示更新Activity
                UpDataActivity.start(AppData.getApplicationContext(), upDate);
              }

              @Override
              public void onError(Object tag, String errorCode, String msg) {
                if (callback != null)
                  callback.onError(errorCode, msg);
              }
            });
  }

}
