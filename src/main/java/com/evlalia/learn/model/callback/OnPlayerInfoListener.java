/*
 * Callback that receives a PlayerInfo result or an error code and message.
 */
package com.evlalia.learn.model.callback;

import com.evlalia.learn.model.party.po.PlayerInfo;

public interface OnPlayerInfoListener extends OnResultsListener<PlayerInfo> {
}
