package com.evlalia.learn.model.personal.po;

/**
 * 一周成绩: questions answered in the week and the share answered right (0..1).
 */
public class UserWeekGrade {
    private int questionNum;
    private double rate;

    public int getQuestionNum() {
        return questionNum;
    }

    public double getRate() {
        return rate;
    }
}
