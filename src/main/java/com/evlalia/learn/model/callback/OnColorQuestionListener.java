/*
 * Callback that receives a list of ColorStore questions or an error code and message.
 */
package com.evlalia.learn.model.callback;

import com.evlalia.learn.model.game.color.po.ColorStore;

import java.util.List;

public interface OnColorQuestionListener extends OnResultsListener<List<ColorStore>> {

}
