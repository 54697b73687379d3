package com.telbetia.code.exception;

/**
 * Thrown when an MVP part is asked for while it is missing, as a presenter's view or model after
 * destroy().
 */
public class MvpNullPointerException extends NullPointerException {
    public MvpNullPointerException(String message) {
        super(message);
    }
}
