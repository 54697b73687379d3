/*
 * Adds answer choices to PicturesLearnWords; setAnswers keeps the caller's array, not a copy.
 */
package com.evlalia.learn.model.game.words.po;

/**
 * 看图选词/选释义题：在看图学词的单词上加选项
 */
public class PicturesSelectWords extends PicturesLearnWords {

    /**
     * 选项（单词或释义）
     */
    private String[] answers;

    public String[] getAnswers() {
        return answers;
    }

    public void setAnswers(String[] answers) {
        this.answers = answers;
    }
}
