/*
 * Datagram kinds UDPMessageParser tells apart by the values of bytes 10 and 11.
 */
package com.fenmedex.app.utils.msg;

public enum UDPMessageType {
    DeviceStatus, DeviceConfiged, DeviceRquestServer
}
