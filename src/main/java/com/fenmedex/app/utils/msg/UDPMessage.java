/*
 * Holds one parsed datagram: a type and JSON payload fixed at construction, plus a src field that
 * starts empty and may be set later. The constructor is package-private, so only code in this
 * package, such as UDPMessageParser, creates instances.
 */
package com.fenmedex.app.utils.msg;

import org.json.JSONObject;

public class UDPMessage {

    private final UDPMessageType type;
    private final JSONObject data;
    private String src;

    UDPMessage(UDPMessageType type, JSONObject data) {
        this.type = type;
        this.data = data;
        this.src = "";
    }

    public UDPMessageType getType() {
        return type;
    }

    public JSONObject getData() {
        return data;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
