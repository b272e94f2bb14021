/*
 * HTTPException subtype carrying no message, distinguished from its siblings by class.
 */
package com.fenmedex.app.utils.http.exception;

public class HTTPNoConnectionException extends HTTPException {

}
