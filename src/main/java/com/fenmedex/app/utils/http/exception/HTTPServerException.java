/*
 * HTTPException subtype whose only constructor requires a detail message.
 */
package com.fenmedex.app.utils.http.exception;

public class HTTPServerException extends HTTPException {
    public HTTPServerException(String detailMessage) {
        super(detailMessage);
    }
}
