/*
 * Holds one listen-and-choose-colour question: a colour picture and a grey picture reference, the
 * option colours, and which option is right. Values are stored exactly as given, and nothing here
 * ties answerPosition to the length of options.
 */
package com.evlalia.learn.model.game.color.po;

/**
 * 听音选色题目
 */

public class ListenToTheSoundSelectionQuestion {

    /**
     * 彩色图
     */
    private int frontPic;
    /**
     * 灰色图
     */
    private int backPic;
    /**
     * 正确选项位置
     */
    private int answerPosition;
    /**
     * 选项颜色
     */
    private int[] options;

    public int getFrontPic() {
        return frontPic;
    }

    public void setFrontPic(int frontPic) {
        this.frontPic = frontPic;
    }

    public int getBackPic() {
        return backPic;
    }

    public void setBackPic(int backPic) {
        this.backPic = backPic;
    }

    public int getAnswerPosition() {
        return answerPosition;
    }

    public void setAnswerPosition(int answerPosition) {
        this.answerPosition = answerPosition;
    }

    public int[] getOptions() {
        return options;
    }

    public void setOptions(int[] options) {
        this.options = options;
    }
}
