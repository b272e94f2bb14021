/*
 * Message-less HTTPException subtype that callers tell apart by its class alone.
 */
package com.fenmedex.app.utils.http.exception;

public class HTTPForbiddenException extends HTTPException {

}
