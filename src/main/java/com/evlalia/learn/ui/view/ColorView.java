/*
 * Colour game view that receives the right-answer count and moves on per answer with its score.
 */
package com.evlalia.learn.ui.view;

public interface ColorView extends GameTypeView {
    void setRightNumber(String colorsRightNumber);
    void nextQuestion(boolean isRight,int score);
}
