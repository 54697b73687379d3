/*
 * Callback that receives a String result or an error code and message.
 */
package com.evlalia.learn.model.callback;

public interface OnStringListener extends OnResultsListener<String> {

}
