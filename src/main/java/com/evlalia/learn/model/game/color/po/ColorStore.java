/*
 * Mutable holder for one colour entry: a position, a list of answer strings, and front, back and
 * mixed colour values kept as strings. Getters and setters pass references straight through, so
 * the answer list stays shared with whoever set it, and changes on either side are seen by both.
 * Unset fields stay at their defaults: 0 for index and null for the rest.
 */
package com.evlalia.learn.model.game.color.po;

import java.util.List;

/**
 * 颜色实体类
 */

public class ColorStore {

    /**
     * 位置
     */
    private int index;
    /**
     * 答案组合集合
     */
    private List<String> answerList;
    /**
     * 前景颜色值
     */
    private String frontColour;
    /**
     * 背景颜色值
     */
    private String backColour;
    /**
     * 合成颜色值
     */
    private String mixColour;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<String> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<String> answerList) {
        this.answerList = answerList;
    }

    public String getFrontColour() {
        return frontColour;
    }

    public void setFrontColour(String frontColour) {
        this.frontColour = frontColour;
    }

    public String getBackColour() {
        return backColour;
    }

    public void setBackColour(String backColour) {
        this.backColour = backColour;
    }

    public String getMixColour() {
        return mixColour;
    }

    public void setMixColour(String mixColour) {
        this.mixColour = mixColour;
    }

    /**
     * Prints the three colours first, then index and answers. Null fields print as the text null,
     * and the list appears through its own toString.
     */
    @Override
    public String toString() {
        return "ColorStore{" +
                "frontColour='" + frontColour + '\'' +
                ", backColour='" + backColour + '\'' +
                ", mixColour='" + mixColour + '\'' +
                ", index=" + index +
                ", answerList=" + answerList +
                '}';
    }
}
