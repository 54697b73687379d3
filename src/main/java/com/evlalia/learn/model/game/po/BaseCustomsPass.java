/*
 * Holds a level's name with no checks; BaseCustomsPassDetails extends it with id, icon, star and
 * pass fields.
 */
package com.evlalia.learn.model.game.po;

/**
 * 关卡基本信息
 */
public class BaseCustomsPass {

    /**
     * customsPassName    关卡的名称
     */
    private String customsPassName;


    public String getCustomsPassName() {
        return customsPassName;
    }

    public void setCustomsPassName(String customsPassName) {
        this.customsPassName = customsPassName;
    }


}
