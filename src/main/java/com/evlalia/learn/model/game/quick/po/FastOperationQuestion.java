/*
 * Data holder for one quick-arithmetic question returned by the server: backNum, frontNum, result
 * and sign, all integers, each with a getter and a setter.
 */
package com.evlalia.learn.model.game.quick.po;

public class FastOperationQuestion {
    private int backNum;
    private int frontNum;
    private int result;
    private int sign;

    public int getBackNum() {
        return backNum;
    }

    public void setBackNum(int backNum) {
        this.backNum = backNum;
    }

    public int getFrontNum() {
        return frontNum;
    }

    public void setFrontNum(int frontNum) {
        this.frontNum = frontNum;
    }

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

    /**
     * Lists all four fields in declaration order, for log output.
     */
    @Override
    public String toString() {
        return "FastOperationQuestion{" +
                "backNum=" + backNum +
                ", frontNum=" + frontNum +
                ", result=" + result +
                ", sign=" + sign +
                '}';
    }
}
