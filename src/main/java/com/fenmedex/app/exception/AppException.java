/*
 * A checked exception of the app, with or without a detail message.
 */
package com.fenmedex.app.exception;

public class AppException extends Exception {

    public AppException() {
    }

    public AppException(String detailMessage) {
        super(detailMessage);
    }
}
