/*
 * Callback that receives a WxPay result or an error code and message.
 */
package com.evlalia.learn.model.callback;

import com.evlalia.learn.model.pay.po.WxPay;

public interface OnWxPayListener extends OnResultsListener<WxPay> {
}
