/*
 * Callback that receives LoginData or an error code and message.
 */
package com.evlalia.learn.model.callback;

import com.evlalia.learn.model.po.LoginData;

public interface OnLoginMobileListener extends OnResultsListener<LoginData> {
}
