package com.evlalia.learn.model;

import com.evlalia.learn.config.Learn;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.api.callback.LogUpLoadListener;
import com.evlalia.learn.model.callback.OnUserListener;

//完成登陆
public class CompleteLoginInfoModel extends PhoneModel {
    /**
     * 完善信息并登陆
     * @param headImage 头像
     * @param mobile    手机号码
     * @param nickName  昵称
     * @param openId    微信返回的 opneid
     * @param sex       性别
     * @param imelInfo  设备唯一标示
     * @param longitude 经度
     * @param altitude  纬度
     * @param headImgName String  本地的头像文件路径
     * @param onUserListener 监听
     */
    public void completeUserInfo(String headImage, String mobile, String nickName, String openId, int sex, String imelInfo, String longitude, String altitude, String headImgName, final OnUserListener onUserListener) {
        execute(createParameter("file/update_info")
                .addParameter("headImage", headImage)
                .addParameter("openid", openId)
                .addParameter("mobile", mobile)
                .addParameter("nickName", nickName)
                .addParameter("sex", sex)
                .addParameter("imel", imelInfo)
                .addParameter("lng", longitude)
                .addParameter("lat", altitude)
                , headImgName, new LogUpLoadListener<User>() {

            @Override
            public void onNext(Object tag, User data) {
                Learn.persistenceUser(data);
                onUserListener.onSucceed(data);
            }

            @Override
            public void onError(Object tag, String errorCode, String errorMessage) {
                onUserListener.onError(errorCode, errorMessage);
            }
        });
    }

}
