package com.evlalia.learn.model.pay.po;

/**
 * 支付宝订单: the server's order id and the signed order string for PayTask.
 */
public class AliPayInfo {
    private String orderId;
    private String orderStr;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStr() {
        return orderStr;
    }
}
