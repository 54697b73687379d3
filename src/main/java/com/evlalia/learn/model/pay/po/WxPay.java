package com.evlalia.learn.model.pay.po;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 微信支付订单: the server's order id and the pay request WeChat is asked with.
 */
public class WxPay {
    private String orderId;
    private PayReq payReq;

    public String getOrderId() {
        return orderId;
    }

    public PayReq getPayReq() {
        return payReq;
    }
}
