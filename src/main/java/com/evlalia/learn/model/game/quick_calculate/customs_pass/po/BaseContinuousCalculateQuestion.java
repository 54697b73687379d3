/*
 * Extends the base calculation question with a second sign and a last number, both boxed Integer
 * so they read as null until a setter stores them.
 */
package com.evlalia.learn.model.game.quick_calculate.customs_pass.po;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

public class BaseContinuousCalculateQuestion extends BaseCalculateQuestion {

    protected Integer signTwo;
    protected Integer lastNum;

    public Integer getSignTwo() {
        return signTwo;
    }

    public void setSignTwo(Integer signTwo) {
        this.signTwo = signTwo;
    }

    public Integer getLastNum() {
        return lastNum;
    }

    public void setLastNum(Integer lastNum) {
        this.lastNum = lastNum;
    }
}
