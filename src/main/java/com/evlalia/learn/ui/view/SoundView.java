/*
 * Sound game contract that receives a sound resource URL.
 */
package com.evlalia.learn.ui.view;

public interface SoundView {
    void inSoundRes(String url);
}
