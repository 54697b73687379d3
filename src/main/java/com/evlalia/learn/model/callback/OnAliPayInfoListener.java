/*
 * Callback that receives an AliPayInfo result or an error code and message.
 */
package com.evlalia.learn.model.callback;

import com.evlalia.learn.model.pay.po.AliPayInfo;

public interface OnAliPayInfoListener extends OnResultsListener<AliPayInfo> {
}
