/*
 * Base for questions with two int operands, kept protected so subclasses such as the fraction
 * questions read them directly.
 */
package com.evlalia.learn.model.game.quick_calculate.po;

public class BaseQuestion {

    protected int frontNum;
    protected int backNum;

    public int getFrontNum() {
        return frontNum;
    }

    public void setFrontNum(int frontNum) {
        this.frontNum = frontNum;
    }

    public int getBackNum() {
        return backNum;
    }

    public void setBackNum(int backNum) {
        this.backNum = backNum;
    }
}
