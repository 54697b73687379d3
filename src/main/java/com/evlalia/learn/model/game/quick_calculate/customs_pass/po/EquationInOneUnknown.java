/*
 * Describes a one-unknown linear equation by adding, to the base calculation question, an int
 * marking where the unknown sits; it defaults to 0.
 */
package com.evlalia.learn.model.game.quick_calculate.customs_pass.po;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

/**
 * 一元一次方程的实体类
 */
public class EquationInOneUnknown extends BaseCalculateQuestion {

    private int unknownNumber; //表示未知数的位置

    public int getUnknownNumber() {
        return unknownNumber;
    }

    public void setUnknownNumber(int unknownNumber) {
        this.unknownNumber = unknownNumber;
    }
}
