/*
 * Stand-in for a new feeder on the LAN during Wi-Fi setup (the device itself can't be had). It hears
 * the credentials the app's Esptouch task broadcasts (the EsptouchTask stand-in keeps them in
 * EsptouchTask.current), joins when they are its network's, and then speaks the feeder's UDP messages to
 * the app's port 60002: "which server?" (DeviceRquestServer) until the app answers {"server": host},
 * then "configured" with its serial number (DeviceConfiged), and from then on it is on the relay.
 * It sits on its own loopback address, so the app's answer (sent to the sender's address, port 60002)
 * reaches it and not the app's own socket.
 */
package stubs.feeder;

import com.espressif.iot.esptouch.EsptouchTask;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class FeederPeer {

    /** The UDP port of the app and of the feeders. */
    public static final int PORT = 60002;
    /** The feeder's own loopback address. */
    public static final String ADDRESS = "127.0.0.2";

    private static final int TYPE_CONFIGURED = 2, TYPE_REQUEST_SERVER = 3;

    private final FeederRelay relay;
    private final String sn, ssid, wifiPassword;
    private final int type;
    private volatile byte[] noise;
    private volatile String server;
    private volatile boolean running;
    private DatagramSocket socket;
    private Thread thread;

    /** A reset feeder of the SDK's model code (33 F1, 32 F2, 20 F3) near a Wi-Fi network ssid / wifiPassword. */
    public FeederPeer(FeederRelay relay, String sn, int type, String ssid, String wifiPassword) {
        this.relay = relay;
        this.sn = sn;
        this.type = type;
        this.ssid = ssid;
        this.wifiPassword = wifiPassword;
    }

    /** A datagram of some other device on the LAN that reaches the app just before this feeder's "configured". */
    public FeederPeer noiseBefore(byte[] datagram) {
        noise = datagram;
        return this;
    }

    /** Powers the feeder on: it waits for the Wi-Fi credentials. */
    public FeederPeer start() throws SocketException {
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.setSoTimeout(200);
        socket.bind(new InetSocketAddress(ADDRESS, PORT));
        running = true;
        thread = new Thread(this::run, "feeder " + sn);
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void stop() {
        running = false;
        socket.close();
    }

    /** The relay host the app gave the feeder (null until then). */
    public String server() {
        return server;
    }

    private void run() {
        try {
            while (running && !joins(EsptouchTask.current)) {
                Thread.sleep(50);
            }
            InetSocketAddress app = new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT);
            while (running && server == null) {
                send(packet(TYPE_REQUEST_SERVER, "{\"get_server\":true}"), app);
                server = awaitServer();
            }
            if (!running) {
                return;
            }
            relay.addFeeder(sn, type).ssid = ssid;
            if (noise != null) {
                send(noise, app);
            }
            byte[] configured = packet(TYPE_CONFIGURED, String.format("%-12s{}", sn));
            for (int i = 0; i < 3 && running; i++) { // UDP: said a few times, the app keeps one
                send(configured, app);
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException e) {
            if (running) {
                throw new IllegalStateException(e);
            }
        }
    }

    private boolean joins(EsptouchTask task) {
        return task != null && ssid.equals(task.ssid) && wifiPassword.equals(task.password);
    }

    private String awaitServer() throws IOException {
        byte[] buffer = new byte[1024];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        try {
            socket.receive(packet);
            return new JSONObject(new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8)).optString("server", null);
        } catch (SocketTimeoutException | JSONException e) {
            return null;
        }
    }

    private void send(byte[] data, InetSocketAddress to) throws IOException {
        socket.send(new DatagramPacket(data, data.length, to));
    }

    /** 24-byte header (0x18, operation 06 00 at 8-9, type 01 xx at 10-11), then the body from byte 12. */
    private static byte[] packet(int type, String body) {
        byte[] text = body.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[Math.max(24, 12 + text.length)];
        data[0] = 0x18;
        data[8] = 0x06;
        data[10] = 1;
        data[11] = (byte) type;
        System.arraycopy(text, 0, data, 12, text.length);
        return data;
    }
}
