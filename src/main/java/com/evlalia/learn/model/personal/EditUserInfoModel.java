/*
 * Two account requests on top of PhoneModel.execute. verity_code sends a mobile number with a
 * verification code and relays whatever data comes back. file/alter_userinfo sends the profile
 * fields plus a file path as one upload call. A successful profile update is saved locally before
 * the listener is told, so onSucceed handlers already see the persisted user.
 */
package com.evlalia.learn.model.personal;

import android.util.Log;

import com.evlalia.learn.config.Learn;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.PhoneModel;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.api.callback.LogUpLoadListener;
import com.evlalia.learn.model.callback.OnUserListener;
import com.evlalia.learn.model.callback.OnVerificationCodeListener;

/**
 * 短信验证码 获取模块
 */

public class EditUserInfoModel extends PhoneModel {

    public void getVerificationCode(String mobile, String verificationCode,final OnVerificationCodeListener listener){

        execute(createParameter("verity_code")
                .addParameter("mobile",mobile)
                .addParameter("code",verificationCode), new LearnCallback<Object>() {
            @Override
            public void onNext(Object tag, Object data) {
                listener.onSucceed(data);
            }

            @Override
            public void onError(Object tag, String errorCode, String errorMessage) {
                listener.onError(errorCode,errorMessage);
            }
        });

    }


    public void alterUserInfo(String userId,String nickName,int sex,int age , String mobile,String oldImgUrl,
                              String filePath, final OnUserListener listener ) {
        Log.i("oldImgUrl", oldImgUrl + " ");
        Log.i("alterUserInfo", "\u63d0\u4ea4\u5e74\u9f84" + age);
        // Unlike the request above, this call passes filePath as a separate argument and uses a
        // LogUpLoadListener. The existing image URL travels as the headImage parameter.
        execute(createParameter("file/alter_userinfo")
                .addParameter("userId",userId)
                .addParameter("nickName",nickName)
                .addParameter("sex",sex)
                .addParameter("age",age)
                .addParameter("mobile",mobile)
                .addParameter("headImage",oldImgUrl), filePath, new LogUpLoadListener<User>() {
            @Override
            public void onNext(Object tag, User data) {
                // Persisting before notifying means any code reading the stored user from
                // onSucceed gets the new values.
                Learn.persistenceUser(data);
                listener.onSucceed(data);
            }

            @Override
            public void onError(Object tag, String errorCode, String errorMessage) {
                listener.onError(errorCode,errorMessage);
            }
        });

    }
}
