/*
 * Empty HTTPException subtype, carrying no data beyond its class identity.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.utils.http.exception.HTTPException;

public class RequestTimeoutException extends HTTPException {

}
