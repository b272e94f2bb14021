/*
 * HTTPException subtype without a message, told apart from other failures only by type.
 */
package com.fenmedex.app.utils.http.exception;

public class HTTPCanceledException extends HTTPException {

}
