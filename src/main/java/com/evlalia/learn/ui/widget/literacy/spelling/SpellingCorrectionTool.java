/*
 * Maps a recognized letter to the letter expected at its place in a syllable. Middle l, j and r
 * become i; a first i becomes l; a last j or l becomes i; and a last q becomes g. Other input
 * comes back unchanged, and a null word throws NullPointerException from the string switch.
 */
package com.evlalia.learn.ui.widget.literacy.spelling;

/**
 * 拼音校正工具
 * 目前只是简单的修改了字母的显示，如果需要可以在此逻辑中添加其他的校正
 */
public class SpellingCorrectionTool {
    //中间字母校正
    public String correction(String word) {
        switch (word) {
            case "l":
            case "j":
            case "r":
                word = "i";
                break;
        }
        return word;
    }

    //第一个字母校正
    public String correctionFirst(String word) {
        switch (word) {
            case "i":
                word = "l";
                break;
        }
        return word;
    }

    //最后一个字母校正
    public String correctionLast(String word) {
        switch (word) {
            case "j":
            case "l":
                word = "i";
                break;
            case "q":
                word = "g";
                break;
        }
        return word;
    }

}
