/*
 * HTTPException subtype that keeps a numeric error code and reports it in its message, e.g. code 7
 * gives "Unknown:7".
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.utils.http.exception.HTTPException;

public class UnknownException extends HTTPException {


    private int code;

    public UnknownException(int errorCode) {
        this.code = errorCode;
    }

    @Override
    public String getMessage() {
        return "Unknown:" + code;
    }
}
