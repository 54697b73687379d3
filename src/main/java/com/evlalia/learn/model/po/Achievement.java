/*
 * Plain data holder for a game name, a game count and a level, each with a getter and setter that
 * store and return values exactly as given, with no range checks.
 */
package com.evlalia.learn.model.po;

/**
 * 成就
 */

public class Achievement {
    private String gameName;
    private int gameNum;
    private int level;

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getGameNum() {
        return gameNum;
    }

    public void setGameNum(int gameNum) {
        this.gameNum = gameNum;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
