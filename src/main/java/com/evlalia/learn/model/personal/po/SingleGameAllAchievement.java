/*
 * A mutable holder for one row of a game's achievement list. The row is located by game index and
 * by item index within that game, and carries the level reached, an icon resource, a name and an
 * unlock condition. Only the default constructor exists, so each field is set one by one through
 * its setter after construction.
 */
package com.evlalia.learn.model.personal.po;

/**
 * One of the four achievements of a game, as listed under the game's achievement header.
 */
public class SingleGameAllAchievement {
    private int gameIndex;
    private int itemIndex;
    private int level;
    private int achievementIcon;
    private String achievementName;
    private String achievementCondition;

    public int getGameIndex() {
        return gameIndex;
    }

    public void setGameIndex(int gameIndex) {
        this.gameIndex = gameIndex;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    /**
     * @return the level the user reached in this game
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setAchievementIcon(int achievementIcon) {
        this.achievementIcon = achievementIcon;
    }

    public String getAchievementName() {
        return achievementName;
    }

    public void setAchievementName(String achievementName) {
        this.achievementName = achievementName;
    }

    public String getAchievementCondition() {
        return achievementCondition;
    }

    public void setAchievementCondition(String achievementCondition) {
        this.achievementCondition = achievementCondition;
    }
}
