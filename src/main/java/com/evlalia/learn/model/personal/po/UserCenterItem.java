package com.evlalia.learn.model.personal.po;

/**
 * One entry of the user centre grid: icon, name, a hint line and a badge number ("" for none).
 */
public class UserCenterItem {
    private int itemIcon;
    private String itemName;
    private String itemHint;
    private String notifyNumber = "";

    public UserCenterItem(int itemIcon, String itemName, String itemHint) {
        this.itemIcon = itemIcon;
        this.itemName = itemName;
        this.itemHint = itemHint;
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
}
