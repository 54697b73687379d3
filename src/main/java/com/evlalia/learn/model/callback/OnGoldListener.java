/*
 * Callback that receives a list of CoinStore entries or an error code and message.
 */
package com.evlalia.learn.model.callback;

import com.evlalia.learn.model.personal.po.CoinStore;

import java.util.List;

public interface OnGoldListener extends OnResultsListener<List<CoinStore>> {
}
