/*
 * Holds one letter's capital and lowercase forms; getCombine joins them capital first, so "A" and
 * "a" give "Aa", and a null field appears as "null".
 */
package com.evlalia.learn.model.game.words.po;

public class WordsLetters {

    // 大写形式
    private String capital;
    // 小写形式
    private String minuscule;

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getMinuscule() {
        return minuscule;
    }

    public void setMinuscule(String minuscule) {
        this.minuscule = minuscule;
    }

    public String getCombine() {
        return capital + minuscule;
    }
}
