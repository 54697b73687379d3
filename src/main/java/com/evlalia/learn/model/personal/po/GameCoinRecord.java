package com.evlalia.learn.model.personal.po;

/**
 * 金币明细: one coin earned (type 0) or spent (type 1), when, and through which channel ("1".."n").
 */
public class GameCoinRecord {
    private int type;
    private int coin;
    private String time;
    private String channel;

    public int getType() {
        return type;
    }

    public int getCoin() {
        return coin;
    }

    public String getTime() {
        return time;
    }

    public String getChannel() {
        return channel;
    }
}
