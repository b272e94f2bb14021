/*
 * Marker HTTPException subtype with no detail message, identified by its class alone.
 */
package com.fenmedex.app.utils.http.exception;

public class HTTPAuthFailureException extends HTTPException {

}
