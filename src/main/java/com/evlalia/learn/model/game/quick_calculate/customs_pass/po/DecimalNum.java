/*
 * Holds a decimal question as two float operands and a float result on top of the base calculation
 * question; nothing here computes the result, so it stays 0.0f until set.
 */
package com.evlalia.learn.model.game.quick_calculate.customs_pass.po;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

/**
 * 快速运算小数的实体
 */

public class DecimalNum extends BaseCalculateQuestion {
    private float frontDecimalNum; // 前面的小数
    private float backDecimalNum; // 后面的小数
    /**
     * Kept as float, so a decimal such as 0.1 is stored only approximately and an exact equality
     * test against a computed value can fail.
     */
    private float decimalResult; // 小数计算的答案

    public float getFrontDecimalNum() {
        return frontDecimalNum;
    }

    public void setFrontDecimalNum(float frontDecimalNum) {
        this.frontDecimalNum = frontDecimalNum;
    }

    public float getBackDecimalNum() {
        return backDecimalNum;
    }

    public void setBackDecimalNum(float backDecimalNum) {
        this.backDecimalNum = backDecimalNum;
    }

    public float getDecimalResult() {
        return decimalResult;
    }

    public void setDecimalResult(float decimalResult) {
        this.decimalResult = decimalResult;
    }

}
