/*
 * Callback that receives a GameCompleteAward or an error code and message.
 */
package com.evlalia.learn.model.callback;

import com.evlalia.learn.model.game.po.GameCompleteAward;

public interface OnGameCompleteAwardListener extends OnResultsListener<GameCompleteAward> {
}
