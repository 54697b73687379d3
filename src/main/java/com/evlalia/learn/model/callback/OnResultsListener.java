/*
 * Generic callback: onSucceed receives the typed result, and onError receives an error code and
 * message.
 */
package com.evlalia.learn.model.callback;

public interface OnResultsListener<T> {

    void onSucceed(T data);

    void onError(String errorCode, String errorMessage);
}
