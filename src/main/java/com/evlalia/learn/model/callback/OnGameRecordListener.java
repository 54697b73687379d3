/*
 * Callback that receives a list of GameRecord entries or an error code and message.
 */
package com.evlalia.learn.model.callback;

import com.evlalia.learn.model.game.po.GameRecord;

import java.util.List;

public interface OnGameRecordListener extends OnResultsListener<List<GameRecord>> {
}
