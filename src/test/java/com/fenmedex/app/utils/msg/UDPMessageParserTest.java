/*
 * Runs UDPMessageParser over datagrams built by packet, which sets the header, operation and
 * message-type bytes and places the body at offset 12. One test parses each accepted type into its
 * UDPMessageType and JSON data. The other shows that each malformed field is refused, most with
 * UDPMessageException and a body that is not JSON with JSONException.
 */
package com.fenmedex.app.utils.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UDPMessageParserTest {

    /** A feeder's datagram: 0x18 header, operation 06 00, message type, then the body, NUL-padded to 24 bytes. */
    static byte[] packet(int type, String body) {
        byte[] text = body.getBytes(StandardCharsets.UTF_8);
        // The body starts at offset 12 and the packet is never shorter than 24 bytes; for "{}"
        // that gives max(24, 14) = 24, with the unused bytes left at zero.
        byte[] data = new byte[Math.max(24, 12 + text.length)];
        data[0] = 0x18;
        data[8] = 0x06;
        data[10] = 1;
        data[11] = (byte) type;
        System.arraycopy(text, 0, data, 12, text.length);
        return data;
    }

    @Test
    public void readsEachKind() throws Exception {
        // In a type 2 body the serial number comes first, padded with spaces, then the JSON; the
        // parser returns both together, the serial number under "sn".
        UDPMessage configured = UDPMessageParser.parse(packet(2, "SN0001      {\"ip\":\"10.0.0.2\"}"));
        assertEquals(UDPMessageType.DeviceConfiged, configured.getType());
        assertEquals("SN0001", configured.getData().getString("sn"));
        assertEquals("10.0.0.2", configured.getData().getString("ip"));

        UDPMessage status = UDPMessageParser.parse(packet(1, "{\"h_s\":0}"));
        assertEquals(UDPMessageType.DeviceStatus, status.getType());
        assertEquals(0, status.getData().getInt("h_s"));

        UDPMessage server = UDPMessageParser.parse(packet(3, "{\"get_server\":true}"));
        assertEquals(UDPMessageType.DeviceRquestServer, server.getType());
    }

    @Test
    public void refusesMalformedPackets() {
        // 23 bytes is one short of the 24-byte minimum.
        assertThrows(UDPMessageException.class, () -> UDPMessageParser.parse(new byte[23]));
        byte[] badHeader = packet(1, "{}");
        badHeader[0] = 0x17;
        assertThrows(UDPMessageException.class, () -> UDPMessageParser.parse(badHeader));
        byte[] badOperation = packet(1, "{}");
        // Byte 9 is the second operation byte; making it non-zero alone causes the rejection.
        badOperation[9] = 1;
        assertThrows(UDPMessageException.class, () -> UDPMessageParser.parse(badOperation));
        assertThrows(UDPMessageException.class, () -> UDPMessageParser.parse(packet(4, "{}")));
        // A serial number made only of spaces is refused even though the JSON after it is valid.
        assertThrows(UDPMessageException.class, () -> UDPMessageParser.parse(packet(2, "            {}")));
        // A serial number with no JSON after it fails inside the JSON parsing rather than with the
        // parser's own exception.
        assertThrows(JSONException.class, () -> UDPMessageParser.parse(packet(2, "SN0001")));
        // A type 3 message is accepted only when get_server is true.
        assertThrows(UDPMessageException.class, () -> UDPMessageParser.parse(packet(3, "{\"get_server\":false}")));
    }
}
