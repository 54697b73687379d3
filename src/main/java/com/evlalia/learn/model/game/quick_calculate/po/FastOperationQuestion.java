/*
 * Per-question entity adding only a toString that lists backNum, frontNum, result and sign, in
 * that order.
 */
package com.evlalia.learn.model.game.quick_calculate.po;

/**
 * 每道题目的实体
 */
public class FastOperationQuestion extends BaseCalculateQuestion {

    @Override
    public String toString() {

        return "FastOperationQuestion{" +
                "backNum=" + this.backNum +
                ", frontNum=" + this.frontNum +
                ", result=" + this.result +
                ", sign=" + this.sign +
                '}';
    }


}
