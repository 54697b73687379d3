/*
 * Wraps the coin-recharge requests: listing store items, creating an Alipay or WeChat order for a
 * product, querying that order's status and cancelling it. The two order calls save the returned
 * order id in presentOrderId, and orderStatus and payCancel then send that id. Those two calls
 * only refer to a real order after an order request on the same instance has returned a non-null
 * reply. Each later order overwrites the saved id, so status and cancel always target the most
 * recent one.
 */
package com.evlalia.learn.model.personal;

import android.util.Log;

import com.evlalia.learn.config.Learn;
import com.evlalia.learn.model.NetWorkModel;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.callback.OnAliPayInfoListener;
import com.evlalia.learn.model.callback.OnGoldListener;
import com.evlalia.learn.model.callback.OnResultsListener;
import com.evlalia.learn.model.callback.OnWxPayListener;
import com.evlalia.learn.model.pay.po.AliPayInfo;
import com.evlalia.learn.model.pay.po.WxPay;
import com.evlalia.learn.model.personal.po.CoinStore;

import java.util.List;

/**
 * 充值金币 模型
 */
public class GoldModel extends NetWorkModel {

    /**
     * Starts as null and is set only inside the two order callbacks, never reset after a cancel or
     * status check.
     */
    private String presentOrderId;//跟踪当前 充值订单Id

    public void coinStore(final OnGoldListener listener) {
        execute(createParameter("coin_store"), new LearnCallback<List<CoinStore>>() {
            @Override
            public void onNext(Object tag, List<CoinStore> gold) {
                // An empty store list is reported as an error with code "030001" and message
                // "020000" rather than as an empty success.
                if (gold == null || gold.isEmpty()) {
                    listener.onError("030001", "020000");
                } else
                    listener.onSucceed(gold);
            }

            @Override
            public void onError(Object tag, String code, String message) {
                listener.onError(code, message);
            }
        });
    }

    public void getAilPayOrder(String productId, final OnAliPayInfoListener listener) {
        execute(createParameter("ali_pay")
                .addParameter("userId", Learn.getUserId())
                .addParameter("productId", productId), new LearnCallback<AliPayInfo>() {
            @Override
            public void onNext(Object tag, AliPayInfo aliPayInfo) {
                // A null reply still reaches the listener as a success but leaves the previously
                // tracked order id in place.
                if (aliPayInfo != null) {
                    Log.i("onNext", aliPayInfo.toString());
                    presentOrderId = aliPayInfo.getOrderId();
                }
                listener.onSucceed(aliPayInfo);
            }

            @Override
            public void onError(Object tag, String code, String message) {
                listener.onError(code, message);
            }
        });
    }

    public void getWxPayOrder(String productId, final OnWxPayListener listener) {
        execute(createParameter("weixin_pay")
                .addParameter("userId", Learn.getUserId())
                .addParameter("productId", productId), new LearnCallback<WxPay>() {
            @Override
            public void onNext(Object tag, WxPay wxPay) {
                // Same rule as the Alipay path: the tracked id changes only when the reply is
                // non-null.
                if (wxPay != null)
                    presentOrderId = wxPay.getOrderId();
                listener.onSucceed(wxPay);
            }

            @Override
            public void onError(Object tag, String code, String message) {
                listener.onError(code, message);
            }
        });
    }

    /**
     * Queries the status of the last order created through this instance, and passes the reply to
     * the listener as an untyped object.
     */
    public void orderStatus(final OnResultsListener listener) {
        execute(createParameter("order_status")
                        .addParameter("orderId", presentOrderId)
                , new LearnCallback<Object>() {
                    @Override
                    public void onNext(Object tag, Object data) {
                        listener.onSucceed(data);
                    }

                    @Override
                    public void onError(Object tag, String code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    /**
     * Tells the server the tracked order was cancelled. The outcome is only logged, and no caller
     * is notified either way.
     */
    public void payCancel() {
        execute(createParameter("pay_cancel")
                        .addParameter("orderId", presentOrderId)
                , new LearnCallback<Object>() {
                    @Override
                    public void onNext(Object tag, Object data) {
                        Log.i(TAG, "pay cancel");
                    }

                    @Override
                    public void onError(Object tag, String code, String message) {
                        Log.i(TAG, code + "->" + message);
                    }
                });
    }
}
