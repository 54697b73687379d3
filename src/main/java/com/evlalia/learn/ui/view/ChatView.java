/*
 * Chat screen contract: refreshable, and takes a title string.
 */
package com.evlalia.learn.ui.view;

public interface ChatView extends RefreshView {
    void setTitle(String title);
}
