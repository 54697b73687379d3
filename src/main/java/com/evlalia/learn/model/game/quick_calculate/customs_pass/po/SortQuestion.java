/*
 * Holds six integer answers in a fixed order for an order-of-operations question, with isAnswer
 * and getAnswerToIndex mapping a position 0 to 5 onto them. The option arrays are built lazily:
 * whichever of getAnswer or getQuestion runs first turns the six values into strings, passes them
 * to QuickCalculateResources.shuffleOptions and keeps both returned arrays. Both getters then
 * return that cached pair, so values set afterwards do not rebuild the options.
 */
package com.evlalia.learn.model.game.quick_calculate.customs_pass.po;

import unnamed.QuickCalculateResources;

/**
 * description: 快速计算的运算顺序模式
 */
public class SortQuestion {
    /**
     * Position 0 maps to one, 1 to two and so on up to 5 for six, in both lookup methods.
     */
    private int one, two, three, four, five, six;

    private String[] question; // 干扰选项

    private String[] answer; // 选项

    public int getOne() {
        return one;
    }

    public void setOne(int one) {
        this.one = one;
    }

    public int getTwo() {
        return two;
    }

    public void setTwo(int two) {
        this.two = two;
    }

    public int getThree() {
        return three;
    }

    public void setThree(int three) {
        this.three = three;
    }

    public int getFour() {
        return four;
    }

    public void setFour(int four) {
        this.four = four;
    }

    public int getFive() {
        return five;
    }

    public void setFive(int five) {
        this.five = five;
    }

    public int getSix() {
        return six;
    }

    public void setSix(int six) {
        this.six = six;
    }

    /**
     * 判断传进来的int类型的值与给出的正确答案相比较是否正确
     *
     * @param index 答案所在的位置
     * @param num   选择的值
     */
    public boolean isAnswer(int index, String num) {
        // Positions outside 0 to 5 return false without parsing num; inside that range a
        // non-numeric num makes parseInt throw NumberFormatException.
        boolean flag = false;
        switch (index) {
            case 0:
                flag = one == Integer.parseInt(num);
                break;
            case 1:
                flag = two == Integer.parseInt(num);
                break;
            case 2:
                flag = three == Integer.parseInt(num);
                break;
            case 3:
                flag = four == Integer.parseInt(num);
                break;
            case 4:
                flag = five == Integer.parseInt(num);
                break;
            case 5:
                flag = six == Integer.parseInt(num);
                break;
        }
        return flag;
    }

    /**
     * 获取指定位置的答案,位置无效时返回-1
     */
    public int getAnswerToIndex(int index) {
        // A stored value may itself be -1, so that result alone does not show the index was out of
        // range.
        int result = -1;
        switch (index) {
            case 0:
                result = one;
                break;
            case 1:
                result = two;
                break;
            case 2:
                result = three;
                break;
            case 3:
                result = four;
                break;
            case 4:
                result = five;
                break;
            case 5:
                result = six;
                break;
        }
        return result;
    }

    /**
     * 获取题目的正确选项
     */
    public String[] getAnswer() {
        if (answer == null) {
            String[] options = new String[]{
                    one + "", two + "", three + "",
                    four + "", five + "", six + ""
            };
            // 获取洗牌好的
            String[][] strings = QuickCalculateResources.shuffleOptions(options);
            this.question = strings[0];
            this.answer = strings[1];
        }
        return answer;
    }

    /**
     * 获取题目的干扰选项
     */
    public String[] getQuestion() {
        // Same build as getAnswer but keyed on question being null; once either getter has run,
        // neither rebuilds.
        if (question == null) {
            // 全部的选项
            String[] options = new String[]{
                    one + "", two + "", three + "",
                    four + "", five + "", six + ""
            };
            String[][] strings = QuickCalculateResources.shuffleOptions(options);
            this.question = strings[0];
            this.answer = strings[1];
        }
        return question;
    }

}
