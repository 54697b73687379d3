/*
 * Receives WeChat SDK results: onCreate passes the launching Intent to the SDK handler, which
 * calls back onReq or onResp on this Activity. A type 1 response that succeeds and carries the
 * expected state has its authorization code broadcast to this app's own package. Any other error
 * code broadcasts an empty code. Sending a broadcast finishes the Activity, and a type 2 response
 * finishes it directly.
 */
package com.evlalia.learn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.evlalia.learn.model.pay.wechat.LearnWeChat;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LearnWeChat.getInstance().getWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        System.out.println("onRep");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.getType()) {
            case 1: // 授权
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK: // 同意授权
                        SendAuth.Resp resp = ((SendAuth.Resp) baseResp);
                        System.out.println(resp.state);
                        if (resp.state != null) {
                            if (resp.state.equals("evlalia_learn")) { // 判断state，是否发出该请求
                                sendWxData(resp.code);
                            }
                        }
                        break;
                    default:
                        // Any non-OK result still broadcasts, with an empty code, so the receiver
                        // gets an answer either way.
                        sendWxData("");
                        break;
                }
                break;
            case 2:
                finish();
                break;
        }
    }

    private void sendWxData(String code) {
        // 不在日志中输出授权码
        Log.i("微信返回值：", TextUtils.isEmpty(code) ? "" : "***");
        Intent intent = new Intent();
        intent.putExtra(LearnWeChat.CODE, code);
        intent.setAction("com.evlalia.learn.wx.login");
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }
}
