/*
 * Holds one array of colour strings for a half-pass level; the setter stores the caller's array
 * itself, without copying.
 */
package com.evlalia.learn.model.game.color.po;

/**
 * 过渡关卡实体
 */

public class ColorHalfPass {
    /**
     * 颜色数据
     */
    private String[] colorData;

    public String[] getColorData() {
        return colorData;
    }

    public void setColorData(String[] colorData) {
        this.colorData = colorData;
    }
}
