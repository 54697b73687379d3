/*
 * Callback that receives a list of SoundQuestion items or an error code and message.
 */
package com.evlalia.learn.model.callback;

import com.evlalia.learn.model.game.sound.po.SoundQuestion;

import java.util.List;

public interface OnSoundQuestionListener extends OnResultsListener<List<SoundQuestion>> {

}
