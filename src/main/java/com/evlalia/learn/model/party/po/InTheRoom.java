package com.evlalia.learn.model.party.po;

/**
 * A room member as the room socket reports it: gameType "0" in the room, "1" ready, "2" playing;
 * adminType "1" for the owner. synchronize is set locally once the member's player info is loaded.
 **/
public class InTheRoom {
    private String account;
    private String roomNo;
    private String gameType;
    private String adminType;
    private transient boolean synchronize;

    public String getAccount() {
        return account;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getAdminType() {
        return adminType;
    }

    public void setAdminType(String adminType) {
        this.adminType = adminType;
    }

    public boolean isSynchronize() {
        return synchronize;
    }

    public void setSynchronize(boolean synchronize) {
        this.synchronize = synchronize;
    }

    @Override
    public String toString() {
        return "InTheRoom{account=" + account + ", roomNo=" + roomNo + ", gameType=" + gameType + ", adminType=" + adminType + "}";
    }
}
