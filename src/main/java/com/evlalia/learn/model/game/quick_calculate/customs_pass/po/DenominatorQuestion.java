/*
 * Adds the denominators of two fractions to BaseQuestion; unlike DenominatorCalculateQuestion it
 * carries no operator and computes no answer, and both denominators stay 0 until set.
 */
package com.evlalia.learn.model.game.quick_calculate.customs_pass.po;

import com.evlalia.learn.model.game.quick_calculate.po.BaseQuestion;

public class DenominatorQuestion extends BaseQuestion {
    private int frontDenominatorNum;  //第一个分数的分母
    private int backDenominatorNum; //第二个分数的分母

    public int getFrontDenominatorNum() {
        return frontDenominatorNum;
    }

    public void setFrontDenominatorNum(int frontDenominatorNum) {
        this.frontDenominatorNum = frontDenominatorNum;
    }

    public int getBackDenominatorNum() {
        return backDenominatorNum;
    }

    public void setBackDenominatorNum(int backDenominatorNum) {
        this.backDenominatorNum = backDenominatorNum;
    }
}
