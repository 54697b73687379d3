/*
 * Message-list view: a refreshable view that also reports load failure.
 */
package com.evlalia.learn.ui.view;

public interface BaseMsgView<T> extends RefreshView {
    void getDataFailure();
}
