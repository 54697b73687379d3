package com.evlalia.learn.model.pay.wechat;

import android.graphics.Bitmap;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.config.LearnConfigKeys;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录、分享与支付. WeChat answers in the wxapi activities, which pass the result on as
 * broadcasts carrying {@link #CODE}: the sign-in code (com.evlalia.learn.wx.login) or the pay
 * result 0, -1 or -2 (com.evlalia.learn.wx.pay).
 */
public class LearnWeChat {
    public static final String CODE = "code";
    /**
     * WXEntryActivity only accepts a sign-in answer that carries this state back.
     */
    private static final String STATE = "evlalia_learn";

    private static LearnWeChat instance;

    private final IWXAPI api;

    private LearnWeChat() {
        String appId = AppData.getConfiguration(LearnConfigKeys.WE_CHAT_APP_ID.name());
        api = WXAPIFactory.createWXAPI(AppData.getApplicationContext(), appId);
        api.registerApp(appId);
    }

    public static synchronized LearnWeChat getInstance() {
        if (instance == null) {
            instance = new LearnWeChat();
        }
        return instance;
    }

    public IWXAPI getWXAPI() {
        return api;
    }

    /**
     * 微信授权登录; false if WeChat could not be asked.
     */
    public boolean signIn() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = STATE;
        return api.sendReq(req);
    }

    /**
     * 分享链接. scene 0 is a chat, 1 is Moments.
     */
    public void shareUrl(String url, String title, byte[] thumbData, String description, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        message.thumbData = thumbData;
        send(message, scene);
    }

    /**
     * 分享图片. scene 0 is a chat, 1 is Moments.
     */
    public void shareBitmap(Bitmap bitmap, int scene) {
        send(new WXMediaMessage(new WXImageObject(bitmap)), scene);
    }

    private void send(WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 微信支付; the result arrives in WXPayEntryActivity.
     */
    public void pay(PayReq payReq) {
        api.sendReq(payReq);
    }
}
