/*
 * Literacy game view; it adds nothing to SingleView.
 */
package com.evlalia.learn.ui.view;

import com.evlalia.learn.ui.view.game.SingleView;

public interface LiteracyView extends SingleView {
}
