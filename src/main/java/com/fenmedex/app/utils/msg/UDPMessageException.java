/*
 * Checked exception UDPMessageParser throws on rejected framing or content; only this package can
 * construct it.
 */
package com.fenmedex.app.utils.msg;

public class UDPMessageException extends Exception {

    UDPMessageException(String detailMessage) {
        super(detailMessage);
    }
}
