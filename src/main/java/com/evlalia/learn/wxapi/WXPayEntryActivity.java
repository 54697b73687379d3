/*
 * Entry activity for WeChat Pay callbacks. onCreate passes its intent to the shared WXAPI, which
 * calls onResp with the result. Pay responses are broadcast within the app with errCode under
 * LearnWeChat.CODE, and the activity then finishes.
 */
package com.evlalia.learn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.evlalia.learn.model.pay.wechat.LearnWeChat;

/**
 * Receives the WeChat Pay result and passes its code to the app as a broadcast: 0 paid, -1 failed,
 * -2 cancelled.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!LearnWeChat.getInstance().getWXAPI().handleIntent(getIntent(), this)) {
            // When handleIntent returns false, the activity finishes here instead of waiting for a
            // callback.
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == 5) { // 支付
            Intent intent = new Intent("com.evlalia.learn.wx.pay");
            intent.putExtra(LearnWeChat.CODE, baseResp.errCode);
            // setPackage keeps the broadcast to this app's own receivers.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        finish();
    }
}
