/*
 * Fast-arithmetic screen for party play, with no members beyond PartyView.
 */
package com.evlalia.learn.ui.view;

import com.evlalia.learn.ui.view.game.PartyView;

public interface FastOperationPartyView extends PartyView {
}
