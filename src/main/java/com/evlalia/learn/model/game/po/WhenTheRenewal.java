/*
 * Holds three plain int settings for reviving after a wrong answer: a time in seconds, an interval
 * between revivals and a coin cost, with no checks, no defaults beyond zero and no links between
 * them.
 */
package com.evlalia.learn.model.game.po;

/**
 * 错误time
 */
public class WhenTheRenewal {

//    当做错时间
    private int second;

    //    隔underLinetime才可享受再次复活
    private int times;

    //    复活金币
    private int coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
