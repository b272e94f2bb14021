/*
 * Sends datagrams, with broadcast allowed, from an ephemeral local port to one fixed host and
 * port. The blocking send is meant for worker threads; sendAsync opens a client on a new thread,
 * sends each string in order and closes it, printing any failure instead of reporting it.
 */
package com.fenmedex.app.utils.udp;

import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class UDPClient {

    private DatagramSocket socket;
    private InetSocketAddress address;

    /**
     * The host is resolved once here; timeout sets SO_TIMEOUT, which applies to receives rather
     * than sends.
     */
    public UDPClient(String host, int port, int timeout) throws SocketException {
        socket = new DatagramSocket();
        socket.setBroadcast(true);
        socket.setReuseAddress(true);
        socket.setSoTimeout(timeout);

        address = new InetSocketAddress(host, port);
    }

    public void close() {
        socket.close();
    }

    /**
     * Throws NetworkOnMainThreadException when called on the main looper's thread, and returns
     * this so sends can be chained.
     */
    public UDPClient send(byte[] data) throws IOException {
        //严格模式检查
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new NetworkOnMainThreadException();
        }

        DatagramPacket packet = new DatagramPacket(data, data.length, address);
        socket.send(packet);

        return this;
    }

    public UDPClient send(String data) throws IOException {
        // getBytes encodes with the platform default charset.
        return this.send(data.getBytes());
    }

    public static void sendAsync(String host, int port, int timeout, String[] strings) {
        // Each call starts its own thread and socket, and no result or error is handed back to the
        // caller.
        new Thread(() -> sendMessages(host, port, timeout, strings)).start();
    }

    private static void sendMessages(String host, int port, int timeout, String[] strings) {
        try {
            UDPClient client = new UDPClient(host, port, timeout);
            try {
                for (String data : strings) {
                    client.send(data);
                }
            } finally {
                client.close();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void sendAsync(String host, int port, int timeout, String string) {
        sendAsync(host, port, timeout, new String[]{string});
    }
}
