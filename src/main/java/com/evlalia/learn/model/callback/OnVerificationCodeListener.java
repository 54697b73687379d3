/*
 * Callback whose success result is typed as a plain Object, or an error code and message.
 */
package com.evlalia.learn.model.callback;

public interface OnVerificationCodeListener extends OnResultsListener<Object> {
}
