/*
 * Adds antonym-pair options to LookPicBase; the inherited index selects the correct pair among
 * them.
 */
package com.evlalia.learn.model.game.literacy.po;

/**
 * 看图选反义词：每个选项是一对反义词
 */
public class LookPicAntonymWords extends LookPicBase {

    private String[][] options;

    public String[][] getOptions() {
        return options;
    }

    public void setOptions(String[][] options) {
        this.options = options;
    }
}
