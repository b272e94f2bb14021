/*
 * HTTPException subtype with no detail message, recognised only by its type.
 */
package com.fenmedex.app.utils.http.exception;

public class HTTPNetworkErrorException extends HTTPException {

}
