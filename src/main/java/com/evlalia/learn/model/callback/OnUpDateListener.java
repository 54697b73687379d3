/*
 * Callback that receives an UpDate result or an error code and message.
 */
package com.evlalia.learn.model.callback;

import com.evlalia.learn.model.po.UpDate;

public interface OnUpDateListener extends OnResultsListener<UpDate> {

}
