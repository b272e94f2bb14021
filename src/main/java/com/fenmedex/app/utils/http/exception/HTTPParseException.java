/*
 * Message-less HTTPException that DeviceApi throws when a reply lacks a readable info entry.
 */
package com.fenmedex.app.utils.http.exception;

public class HTTPParseException extends HTTPException {

}
