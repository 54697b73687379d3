package com.evlalia.learn.model.party.po;

/**
 * What a classroom QR code holds: the room password, the game index and the teacher's location.
 **/
public class ScanCodeData {
    private String password;
    private int gameType;
    private double lng;
    private double lat;

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public int getGameType() {
        return gameType;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLng() {
        return lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLat() {
        return lat;
    }
}
