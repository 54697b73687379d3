/*
 * The shared base of the picture questions: the picture resource and the position of the correct
 * option, which subclasses pair with their own options array.
 */
package com.evlalia.learn.model.game.literacy.po;

/**
 * 看图题：图片资源与正确选项的位置
 */
public class LookPicBase {

    /**
     * 图片资源id
     */
    private int picRes;
    /**
     * 正确选项在选项中的位置
     */
    private int index;

    public int getPicRes() {
        return picRes;
    }

    public void setPicRes(int picRes) {
        this.picRes = picRes;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
