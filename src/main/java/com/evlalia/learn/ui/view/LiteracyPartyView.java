/*
 * Literacy game view for party play; it adds nothing to LiteracyView.
 */
package com.evlalia.learn.ui.view;

public interface LiteracyPartyView extends LiteracyView {
}
