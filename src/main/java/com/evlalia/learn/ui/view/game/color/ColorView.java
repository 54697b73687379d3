/*
 * Receives the next question, whether answering continues, and the score.
 */
package com.evlalia.learn.ui.view.game.color;

/**
 * 闪灯
 */

public interface ColorView {

    void nextQuestion(boolean continueAnswer, int score);
}
