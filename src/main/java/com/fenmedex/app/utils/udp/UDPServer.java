/*
 * Receives datagrams on a fixed local port, either through blocking calls on a worker thread or as
 * an RxJava stream. Constructing a server binds the socket and takes a Wi-Fi multicast lock; close
 * releases both and must be called to free the port. The static receive opens a server per
 * subscription, loops on the io scheduler and delivers packets on the main thread; disposing
 * closes the socket, which unblocks the loop. receiveBytes and receiveText layer copying and
 * default-charset decoding on that stream.
 */
package com.fenmedex.app.utils.udp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

public class UDPServer {

    private DatagramSocket socket;
    private WifiManager.MulticastLock multicastLock;

    public UDPServer(Context context, int port, int soTimeout) throws SocketException {
        // Created unbound so SO_REUSEADDR can be applied before bind, which that option requires.
        socket = new DatagramSocket(null);
        socket.setBroadcast(true);
        socket.setReuseAddress(true);
        socket.setSoTimeout(soTimeout);
        try {
            socket.bind(new InetSocketAddress(port));
        } catch (SocketException e) {
            socket.close();
            throw e;
        }

        // Taken only after a successful bind, so a failed constructor leaves no lock held.
        acquireMulticastLock(context);
    }

    public void close() {
        // The lock goes first; releaseMulticastLock does nothing when no lock was created or it is
        // no longer held.
        releaseMulticastLock();
        socket.close();
        Log.i("UDPServer", "关闭socket");
    }

    //UDP广播需要持有WifiManager.MulticastLock
    private void acquireMulticastLock(Context context) {
        // Uses the application context for the system service; if WifiManager is null, no lock is
        // created and the server runs without one.
        @SuppressLint("WifiManagerLeak")
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            multicastLock = wifi.createMulticastLock("UDPServer");
            multicastLock.acquire();
        }
    }

    private void releaseMulticastLock() {
        if (multicastLock != null && multicastLock.isHeld()) {
            multicastLock.release();
        }

    }

    /**
     * Blocks until a datagram arrives or soTimeout elapses, and with soTimeout 0 it waits
     * indefinitely. A datagram longer than length is cut to length bytes.
     */
    public DatagramPacket receive(int length) throws IOException {
        //严格模式检查
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new NetworkOnMainThreadException();
        }

        byte[] buffer = new byte[length];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);

        socket.receive(packet);

        return packet;
    }

    public byte[] receiveBytes(int length) throws IOException {
        return getReceiveBytes(receive(length));
    }

    /**
     * Copies only the bytes actually received: a 1024-byte buffer holding a 30-byte datagram
     * yields a 30-byte array. Reads from offset 0, which holds for packets built by receive.
     */
    public static byte[] getReceiveBytes(DatagramPacket packet) {
        int length = packet.getLength();
        byte[] originDataBuffer = packet.getData();
        byte[] resultDataBuffer = new byte[length];
        System.arraycopy(originDataBuffer, 0, resultDataBuffer, 0, length);

        return resultDataBuffer;
    }

    public String receiveText(int length) throws IOException {
        return new String(receiveBytes(length), Charset.defaultCharset());
    }

    private static ObservableSource scheduleOnMainThread(Observable observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static <T> ObservableTransformer<T, T> ioToMainTransformer() {
        return UDPServer::scheduleOnMainThread;
    }

    /**
     * Cold stream: every subscriber gets its own server bound to port, so two concurrent
     * subscriptions open two sockets on that port.
     */
    public static Observable<DatagramPacket> receive(Context context, int port, int length) {
        return Observable.<DatagramPacket>create(e -> receiveLoop(context, port, length, e)).compose(ioToMainTransformer());
    }

    private static void receiveLoop(Context context, int port, int length, ObservableEmitter e) throws Exception {
        // soTimeout 0 makes each receive block until a packet arrives or the socket is closed, so
        // the timeout branch below is not expected to fire.
        UDPServer server = new UDPServer(context, port, 0);
        // Disposing the stream closes the server, which releases the lock and makes the blocked
        // receive throw.
        e.setCancellable(server::close);
        while (!e.isDisposed()) {
            try {
                e.onNext(server.receive(length));
            } catch (SocketTimeoutException ex) {
                Log.w("UDPServer", ex.toString());
            } catch (IOException ex) {
                Log.w("UDPServer", ex.toString());
                // A close from dispose shows up as an IOException with this message; onComplete
                // then marks the emitter disposed and the loop ends. Any other IOException is only
                // logged and the loop keeps receiving.
                if ("Socket closed".equals(ex.getMessage())) {
                    //被外部关闭了，这是正常的
                    e.onComplete();
                }
            } catch (Exception ex) {
                //其他未知的异常，直接向上抛出
                e.tryOnError(ex);
                // tryOnError above has disposed the emitter, which also runs the cancellable and
                // closes the server, so the while condition stops the loop.
                ex.printStackTrace();
            }
        }
    }

    public static Observable<byte[]> receiveBytes(Context context, int port, int length) {
        // map runs where the upstream delivers, which is the main thread; the second transformer
        // wraps it again with io subscription and main-thread delivery.
        return receive(context, port, length)
                .map(UDPServer::getReceiveBytes)
                .compose(ioToMainTransformer());
    }

    public static Observable<String> receiveText(Context context, int port, int length) {
        // Built on receiveBytes, so each subscription still opens one server; decoding uses the
        // platform default charset.
        return receiveBytes(context, port, length)
                .map(UDPServer::bytesToString)
                .compose(ioToMainTransformer());
    }

    private static String bytesToString(byte[] bytes) throws Exception {
        return new String(bytes, Charset.defaultCharset());
    }
}
