/*
 * Callback that receives a list of CharacterLibrary items or an error code and message.
 */
package com.evlalia.learn.model.callback;

import com.evlalia.learn.model.game.literacy.po.CharacterLibrary;

import java.util.List;

public interface OnLiteracyQuestionListener extends OnResultsListener<List<CharacterLibrary>> {
}
