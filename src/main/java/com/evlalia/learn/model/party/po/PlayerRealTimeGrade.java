package com.evlalia.learn.model.party.po;

/**
 * A player's live score as the room socket relays it (playerRecordBroadcast).
 **/
public class PlayerRealTimeGrade {
    private String account;
    private String num;

    public String getAccount() {
        return account;
    }

    public String getNum() {
        return num;
    }

    @Override
    public String toString() {
        return "PlayerRealTimeGrade{account=" + account + ", num=" + num + "}";
    }
}
