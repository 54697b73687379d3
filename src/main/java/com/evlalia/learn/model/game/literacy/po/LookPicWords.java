/*
 * Extends LookPicBase with single-string options, one per choice, that the inherited index points
 * into.
 */
package com.evlalia.learn.model.game.literacy.po;

/**
 * 看图选字：四个字选项
 */
public class LookPicWords extends LookPicBase {

    private String[] options;

    public String[] getOptions() {
        return options;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }
}
