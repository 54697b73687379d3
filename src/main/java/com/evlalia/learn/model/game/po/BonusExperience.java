package com.evlalia.learn.model.game.po;

import java.io.Serializable;

/**
 * One row of the bonus-experience dialog: its icon, what it was earned for and the experience ("+n").
 */
public class BonusExperience implements Serializable {

    private int iconRes;

    private String bonusToReason;

    private String experience;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getBonusToReason() {
        return bonusToReason;
    }

    public void setBonusToReason(String bonusToReason) {
        this.bonusToReason = bonusToReason;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }
}
