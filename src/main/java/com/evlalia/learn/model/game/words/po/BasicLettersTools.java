/*
 * Changes the case of single letters, but only for fixed sets; any other string comes back
 * unchanged.
 */
package com.evlalia.learn.model.game.words.po;

public class BasicLettersTools {

    /**
     * 转大写
     *
     * @param minuscule 小写字母
     */
    public static String toUpperCase(String minuscule) {
        // Only c, k, i, o, p, s, u, v, w, x and z are raised, e.g. "c" gives "C" but "a" stays
        // "a"; a null argument throws NullPointerException in the string switch.
        switch (minuscule) {
            case "c":
            case "k":
            case "i":
            case "o":
            case "p":
            case "s":
            case "u":
            case "v":
            case "w":
            case "x":
            case "z":
                return minuscule.toUpperCase();
        }
        return minuscule;
    }

    /**
     * 转小写
     *
     * @param capital 大写字母
     */
    public static String toLowerCase(String capital) {
        // "I" is not in this set, so it is returned unchanged.
        switch (capital) {
            case "C":
            case "K":
            case "O":
            case "P":
            case "S":
            case "U":
            case "V":
            case "W":
            case "X":
            case "Z":
                return capital.toLowerCase();
        }
        return capital;
    }
}
