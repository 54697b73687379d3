/*
 * Pairs one Chinese character with its pinyin as a plain bean; both fields start null, and the
 * setters store whatever they are given.
 */
package com.evlalia.learn.model.game.literacy.po;

/**
 * 汉字及其拼音
 */
public class CharacterLibrary {

    /**
     * 汉字（一个字）
     */
    private String character;
    /**
     * 拼音
     */
    private String pronunciation;

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }
}
