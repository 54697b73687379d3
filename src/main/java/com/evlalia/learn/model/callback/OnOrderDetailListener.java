/*
 * Callback that receives a list of OrderDetail entries or an error code and message.
 */
package com.evlalia.learn.model.callback;

import com.evlalia.learn.model.personal.po.OrderDetail;

import java.util.List;

public interface OnOrderDetailListener extends OnResultsListener<List<OrderDetail>> {
}
