/*
 * Holds one colour-filling game level: a reference image resource, the level's picture and colour
 * resource ids, the deduplicated colour options derived from those colours, and selection
 * background drawables in a SparseArray. Setting the level colour list rebuilds the option list
 * through a HashSet. The options follow the level colours only while setLevelColorResList is the
 * only way they change.
 */
package com.evlalia.learn.model.game.color.po;

import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ColorFilling {

    private int referenceDiagramRes;
    private List<Integer> levelPicResList;
    private List<Integer> levelColorResList;

    /**
     * A scratch set reused across calls to drop duplicate colour ids.
     */
    private Set<Integer> optionColorTemp;
    private List<Integer> optionColor;//已去重
    private SparseArray<StateListDrawable> checkBgDrawable;

    public int getReferenceDiagramRes() {
        return referenceDiagramRes;
    }

    public void setReferenceDiagramRes(int referenceDiagramRes) {
        this.referenceDiagramRes = referenceDiagramRes;
    }

    public List<Integer> getLevelPicResList() {
        return levelPicResList;
    }

    public void setLevelPicResList(List<Integer> levelPicResList) {
        this.levelPicResList = levelPicResList;
    }

    public List<Integer> getLevelColorResList() {
        return levelColorResList;
    }

    public void setLevelColorResList(List<Integer> levelColorResList) {
        this.levelColorResList = levelColorResList;

        // Both collections are created together on the first call and reused after that.
        if (optionColorTemp == null) {
            optionColorTemp = new HashSet<>();
            optionColor = new ArrayList<>();
        }

        optionColorTemp.clear();
        // A null list throws here. For example, [3, 5, 3] becomes the set {3, 5}.
        optionColorTemp.addAll(levelColorResList);

        optionColor.clear();
        // The order comes from HashSet iteration, not from the level list, so the option order can
        // differ from the levelColorResList order.
        optionColor.addAll(optionColorTemp);
    }

    public List<Integer> getOptionColor() {
        return optionColor;
    }

    public void setOptionColor(List<Integer> optionColor) {
        // Replaces the derived list directly. Once the set exists, a later setLevelColorResList
        // clears and refills whatever list is held here, including one passed in by the caller.
        this.optionColor = optionColor;
    }

    public SparseArray<StateListDrawable> getCheckBgDrawable() {
        return checkBgDrawable;
    }

    public void setCheckBgDrawable(SparseArray<StateListDrawable> checkBgDrawable) {
        this.checkBgDrawable = checkBgDrawable;
    }
}
