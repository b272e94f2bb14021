/*
 * Validates a raw datagram's fixed header and turns its JSON body into a UDPMessage. Checks run in
 * order: minimum length, the marker in byte 0, bytes 8 and 9, then bytes 10 and 11 choose the
 * type; bytes 1 to 7 are never inspected. The body starts at byte 12, or at byte 24 when bytes 12
 * to 23 carry the sn.
 */
package com.fenmedex.app.utils.msg;

import org.json.JSONException;
import org.json.JSONObject;

public class UDPMessageParser {

    public static UDPMessage parse(byte[] data) throws UDPMessageException, JSONException {

        // Twenty-four bytes is the shortest accepted input, so the 12-byte sn slice read for
        // DeviceConfiged never runs past the array.
        if (data.length < 24) {
            throw new UDPMessageException("消息长度太短");
        }

        if (data[0] != 0x18) {
            throw new UDPMessageException("消息头不正确");
        }

        if (data[8] != 0x06 || data[9] != 0x00) {
            throw new UDPMessageException("消息操作类型错误");
        }

        UDPMessageType type;

        if (data[10] == 1 && data[11] == 1) {
            type = UDPMessageType.DeviceStatus;
        } else if (data[10] == 1 && data[11] == 2) {
            type = UDPMessageType.DeviceConfiged;
        } else if (data[10] == 1 && data[11] == 3) {
            type = UDPMessageType.DeviceRquestServer;
        } else {
            throw new UDPMessageException("消息类型错误");
        }

        if (type == UDPMessageType.DeviceConfiged) {
            // Decoded with the platform default charset; trim strips padding characters at or
            // below space, so a field of only padding ends up empty.
            String sn = new String(data, 12, 12).trim();
            if (sn.isEmpty()) {
                throw new UDPMessageException("sn为空");
            }

            // A datagram of exactly 24 bytes gives an empty string here, which the JSONObject
            // constructor rejects with JSONException.
            String jsonDataString = new String(data, 24, data.length - 24).trim();

            JSONObject jsonData = new JSONObject(jsonDataString);
            // The sn taken from the header overwrites any sn key already present in the payload.
            jsonData.put("sn", sn);
            return new UDPMessage(type, jsonData);
        } else if (type == UDPMessageType.DeviceStatus) {
            String jsonDataString = new String(data, 12, data.length - 12).trim();

            JSONObject jsonData = new JSONObject(jsonDataString);
            return new UDPMessage(type, jsonData);
        } else if (type == UDPMessageType.DeviceRquestServer) {
            String jsonDataString = new String(data, 12, data.length - 12).trim();

            JSONObject jsonData = new JSONObject(jsonDataString);
            // optBoolean yields false when get_server is missing or not true, so only payloads
            // with get_server true pass.
            if (!jsonData.optBoolean("get_server")) {
                throw new UDPMessageException("消息格式错误");
            }
            return new UDPMessage(type, jsonData);
        }

        throw new UDPMessageException("无法识别的消息类型");


    }
}
