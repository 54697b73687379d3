package com.evlalia.learn.model.game.quick_calculate.po;

/**
 * 口算题目的基础实体：两个数、运算符和结果
 */
public class BaseCalculateQuestion extends BaseQuestion {

    /**
     * The answer as sent with the question; it is not derived from the operands here.
     */
    protected int result;
    /**
     * Operator index: 0 +, 1 -, 2 ×, 3 ÷ (see QuickCalculateResources.getOperatorSymbol).
     */
    protected int sign;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }
}
