/*
 * Stand-in for the WeChat open SDK's WXAPIFactory (com.tencent.mm.opensdk.openapi) and the IWXAPI it
 * makes. WeChat is an outside app and service; this stand-in plays the installed WeChat app.
 * sendReq answers a request at once the way WeChat does: it starts the app's own
 * <package>.wxapi.WXEntryActivity (WXPayEntryActivity for a payment) with the answer, and
 * handleIntent, called there, hands it to the activity's IWXAPIEventHandler.
 * Sign-in is granted with an authorisation code made from the request (the same app id, scope and
 * state give the same code, as one WeChat account would); a share is done; a payment is never
 * made: the user cancels it (ERR_USER_CANCEL).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WXAPIFactory {
    private static final String EXTRA_TYPE = "_wxapi_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_err_code";
    private static final String EXTRA_CODE = "_wxapi_auth_code";
    private static final String EXTRA_STATE = "_wxapi_auth_state";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WeChatApp(context.getApplicationContext(), appId);
    }

    private static class WeChatApp implements IWXAPI {
        private final Context context;
        private String appId;

        WeChatApp(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_TYPE, req.getType());
            String entry = ".wxapi.WXEntryActivity";
            if (req instanceof SendAuth.Req) {
                SendAuth.Req auth = (SendAuth.Req) req;
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                intent.putExtra(EXTRA_CODE, authorisationCode(appId + "\n" + auth.scope + "\n" + auth.state));
                intent.putExtra(EXTRA_STATE, auth.state);
            } else if (req instanceof PayReq) {
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                entry = ".wxapi.WXPayEntryActivity";
            } else {
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            }
            intent.setClassName(context.getPackageName(), context.getPackageName() + entry);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) return false;
            BaseResp resp;
            switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
                case 1:
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_CODE);
                    auth.state = intent.getStringExtra(EXTRA_STATE);
                    resp = auth;
                    break;
                case 2:
                    resp = new SendMessageToWX.Resp();
                    break;
                case 5:
                    resp = new PayResp();
                    break;
                default:
                    return false;
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            handler.onResp(resp);
            return true;
        }

        /** 32 hex digits of the MD5 of the request's app id, scope and state. */
        private static String authorisationCode(String request) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(request.getBytes(StandardCharsets.UTF_8));
                return String.format("%032x", new BigInteger(1, digest));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
