/*
 * Checks for an app update by posting the installed version code and, on a reply, opens
 * UpDataActivity with the returned data.
 */
package com.evlalia.learn.model;

import static com.evlalia.learn.model.api.UrlConfig.KEY_VERSION_CODE;

import com.evlalia.code.app.AppData;
import com.evlalia.code.app.AppPackageInfo;
import com.evlalia.learn.model.api.UrlConfig;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnUpDateListener;
import com.evlalia.learn.model.po.UpDate;
import com.evlalia.learn.ui.activity.setting.UpDataActivity;

/**
 * des:检测更新的Model
 */
public class UpDateModel extends NetWorkModel {

    public void checkUpDate(final OnUpDateListener onUpDateListener) {
        LearnCallback<UpDate> callback = new LearnCallback<UpDate>() {
            @Override
            public void onNext(Object tag, UpDate data) {
                // The listener is optional: both callbacks check it for null, and UpDataActivity
                // is still started from the application context when it is absent.
                if (onUpDateListener != null){
                    onUpDateListener.onSucceed(data);
                }
                //更新日志
                UpDataActivity.start(AppData.getApplicationContext(), data);
            }

            @Override
            public void onError(Object tag, String errorCode, String message) {
                if (onUpDateListener != null){
                    onUpDateListener.onError(errorCode, message);
                }
            }
        };
        // KEY_VERSION_CODE carries AppPackageInfo's version code, which is separate from the
        // version common param that LearnApi.initOkGo takes from UrlConfig.VERSION_CODE.
        Parameter parameter = createParameter(UrlConfig.CHECK_UPDATE)
                .addParameter(KEY_VERSION_CODE, AppPackageInfo.getVersionCode());
        execute(parameter, callback);
    }

}
