/*
 * Models a question on two fractions: the numerators are frontNum and backNum from BaseQuestion,
 * while the denominators and an operator code live here. The answer is computed lazily, so
 * whichever answer getter runs first picks a random hidden part, asks FenShu for the reduced
 * result and caches numerator and denominator as strings. Setting hidingPlace to anything but -1
 * before a getter runs skips that computation, leaving the answers null unless they were set
 * directly.
 */
package com.evlalia.learn.model.game.quick_calculate.customs_pass.po;

import com.evlalia.learn.model.game.quick_calculate.po.BaseQuestion;

/**
 * 公式计算题目的实体类
 */
public class DenominatorCalculateQuestion extends BaseQuestion {

    private int frontDenominatorNum;  //第一个分数的分母
    private int backDenominatorNum; //第二个分数的分母
    /**
     * Operator code as FenShu reads it, 0 to 3 for +, -, *, /; any other value makes compute throw
     * IllegalStateException.
     */
    private int sign; //运算符

    private int hidingPlace = -1; //隐藏的是哪个位置的内容 0是分子,1是分母,-1是为赋值
    private String answerMolecule;    //正确答案的分子
    private String answerDenominator; //正确答案的分母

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

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    /**
     * 获取正确答案的分子
     */
    public String getAnswerMolecule() {
        // -1 marks "not computed yet"; after the first call the cached strings are returned, so
        // later changes to operands or sign are not reflected.
        if (hidingPlace == -1) {
            //初始化部分数据
            hidingPlace = Math.random() > 0.5 ? 1 : 0;
            //获取正确答案
            int[] ints = FenShu.getInstance().compute(frontNum, frontDenominatorNum
                    , backNum, backDenominatorNum, sign);
            // The pair is already reduced, e.g. 1/2 + 1/3 with sign 0 yields [5, 6], stored as "5"
            // and "6".
            answerMolecule = String.valueOf(ints[0]);
            answerDenominator = String.valueOf(ints[1]);
        }
        return answerMolecule;
    }

    public void setAnswerMolecule(String answerMolecule) {
        this.answerMolecule = answerMolecule;
    }

    /**
     * 获取正确答案的分母
     */
    public String getAnswerDenominator() {
        // Repeats the initialisation in getAnswerMolecule, so either getter fills both answer
        // fields on first use.
        if (hidingPlace == -1) {
            //初始化部分数据
            hidingPlace = Math.random() > 0.5 ? 1 : 0;
            //获取正确答案
            int[] ints = FenShu.getInstance().compute(frontNum, frontDenominatorNum
                    , backNum, backDenominatorNum, sign);
            answerMolecule = String.valueOf(ints[0]);
            answerDenominator = String.valueOf(ints[1]);
        }
        return answerDenominator;
    }

    public void setAnswerDenominator(String answerDenominator) {
        this.answerDenominator = answerDenominator;
    }

    public int getHidingPlace() {
        return hidingPlace;
    }

    public void setHidingPlace(int hidingPlace) {
        this.hidingPlace = hidingPlace;
    }
}
