package com.evlalia.learn.model.game.po;

/**
 * A game of the catalogue: its icon, its name and its index in GameResources.
 **/
public class GameItem {
    private int gameIcon;
    private String gameName;
    private int gameId;

    public GameItem(int gameIcon, String gameName, int gameId) {
        this.gameIcon = gameIcon;
        this.gameName = gameName;
        this.gameId = gameId;
    }

    public int getGameIcon() {
        return gameIcon;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGameId() {
        return gameId;
    }
}
