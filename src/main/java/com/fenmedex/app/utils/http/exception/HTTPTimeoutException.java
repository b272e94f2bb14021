/*
 * HTTPException subtype carrying no message, told apart from siblings by type.
 */
package com.fenmedex.app.utils.http.exception;

public class HTTPTimeoutException extends HTTPException {


}
