/*
 * A read-only holder for a sound question: an audio URL, the option texts, and result, kept as a
 * string, naming the right option.
 */
package com.evlalia.learn.model.game.sound.po;

import java.util.List;

/**
 * 听音题：一段声音和几个选项，result 为正确选项的序号
 */
public class SoundQuestion {

    private String audioUrl;
    private List<String> answerList;
    private String result;

    public String getAudioUrl() {
        return audioUrl;
    }

    public List<String> getAnswerList() {
        return answerList;
    }

    public String getResult() {
        return result;
    }
}
