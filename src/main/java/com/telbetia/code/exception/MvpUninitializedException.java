package com.telbetia.code.exception;

/**
 * Thrown by a base activity or fragment asked for its presenter before one was made for it (or
 * after it was destroyed).
 */
public class MvpUninitializedException extends MvpNullPointerException {
    public MvpUninitializedException(String message) {
        super(message);
    }
}
