/*
 * Sound game view for party play; it adds nothing to SoundView.
 */
package com.evlalia.learn.ui.view;

public interface SoundPartyView extends SoundView {
}
