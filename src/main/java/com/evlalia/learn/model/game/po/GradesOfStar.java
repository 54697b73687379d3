/*
 * Holds a star count and level bounds with a default.
 */
package com.evlalia.learn.model.game.po;

/**
 * Star Level
 */
public class GradesOfStar {

    //获取幾顆星 （幾顆星level）
    private int starNum;

    //星星的 等級 範圍
    private double[] levels;

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public double[]  getLevels() {
        // When no bounds are set, returns a new {5, 9, 12} on each call without storing it.
        return levels == null? new double[]{5d,9d,12d} : levels;
    }

    public void setLevels(double[] levels) {
        this.levels = levels;
    }
}
