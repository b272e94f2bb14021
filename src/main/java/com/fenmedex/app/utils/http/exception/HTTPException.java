/*
 * Root of the HTTP error types; the protected no-argument constructor lets subclasses omit a
 * message.
 */
package com.fenmedex.app.utils.http.exception;

import com.fenmedex.app.exception.AppException;

public class HTTPException extends AppException {
    public HTTPException(String detailMessage) {
        super(detailMessage);
    }

    protected HTTPException() {
    }
}
