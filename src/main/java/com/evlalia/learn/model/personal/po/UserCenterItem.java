/*
 * Describes one tile of the user centre: an icon, a name and hint text, an optional badge string
 * and optional hint styling. The three-argument constructor leaves the styling at 0. The
 * five-argument one delegates to it and then sets the background and the text colour. Everything
 * except the icon and the name can be changed later through setters.
 */
package com.evlalia.learn.model.personal.po;

/**
 * One entry of the user centre grid: icon, name, a hint line and a badge number ("" for none).
 */
public class UserCenterItem {
    private int itemIcon;
    private String itemName;
    private String itemHint;
    /**
     * Starts non-null, so code that reads the badge needs no null check.
     */
    private String notifyNumber = "";
    private int itemHintBg;
    private int itemHintTextColor;

    public UserCenterItem(int itemIcon, String itemName, String itemHint) {
        this.itemIcon = itemIcon;
        this.itemName = itemName;
        this.itemHint = itemHint;
    }

    /**
     * With the hint's background drawable and text colour (the older user centre list).
     */
    public UserCenterItem(int itemIcon, String itemName, String itemHint, int itemHintBg, int itemHintTextColor) {
        // Chaining keeps the three shared fields and the badge default in one place.
        this(itemIcon, itemName, itemHint);
        this.itemHintBg = itemHintBg;
        this.itemHintTextColor = itemHintTextColor;
    }

    public int getItemIcon() {
        return itemIcon;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemHint() {
        return itemHint;
    }

    public void setItemHint(String itemHint) {
        this.itemHint = itemHint;
    }

    public String getNotifyNumber() {
        return notifyNumber;
    }

    public void setNotifyNumber(String notifyNumber) {
        this.notifyNumber = notifyNumber;
    }

    public int getItemHintBg() {
        return itemHintBg;
    }

    public void setItemHintBg(int itemHintBg) {
        this.itemHintBg = itemHintBg;
    }

    public int getItemHintTextColor() {
        return itemHintTextColor;
    }

    public void setItemHintTextColor(int itemHintTextColor) {
        this.itemHintTextColor = itemHintTextColor;
    }
}
