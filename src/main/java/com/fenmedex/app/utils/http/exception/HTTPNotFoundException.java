/*
 * Message-less HTTPException subtype, caught and told apart by its type.
 */
package com.fenmedex.app.utils.http.exception;

public class HTTPNotFoundException extends HTTPException {

}
