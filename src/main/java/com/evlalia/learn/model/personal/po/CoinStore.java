package com.evlalia.learn.model.personal.po;

/**
 * 金币商品: a number of coins sold for a price in yuan.
 */
public class CoinStore {
    private String productId;
    private int coin;
    private double price;

    public String getProductId() {
        return productId;
    }

    public int getCoin() {
        return coin;
    }

    public double getPrice() {
        return price;
    }
}
