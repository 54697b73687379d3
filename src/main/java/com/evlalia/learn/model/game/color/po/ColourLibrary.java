/*
 * A plain holder for one colour library entry: a name and its list of colour strings, filled
 * through setters with no checks; getNode returns the stored list itself.
 */
package com.evlalia.learn.model.game.color.po;

import java.util.List;

/**
 * 颜色库（assets/colourLibrary 中的一项）
 */

public class ColourLibrary {

    /**
     * 颜色库名称
     */
    private String name;
    /**
     * 颜色值集合 "#rrggbb"
     */
    private List<String> node;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getNode() {
        return node;
    }

    public void setNode(List<String> node) {
        this.node = node;
    }
}
