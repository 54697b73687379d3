package com.evlalia.learn.model.personal.po;

/**
 * 订单明细: amount in fen, status and pay type (indexes into pay_state_array and pay_type_array)
 * and the time of the last change in ms.
 */
public class OrderDetail {
    private int amount;
    private int orderStatus;
    private int orderType;
    private long updateTime;

    public int getAmount() {
        return amount;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
