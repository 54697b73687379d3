/*
 * Refreshable gold screen that also shows the remaining gold as text.
 */
package com.evlalia.learn.ui.view;

public interface GoldView extends RefreshView {
    void setResidueGold(String residueGold);
}
