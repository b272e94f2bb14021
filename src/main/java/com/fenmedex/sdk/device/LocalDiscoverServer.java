/*
 * Listens for UDP datagrams from devices on the LAN on port 60002, with a 1024-byte buffer. Each
 * packet is parsed into a UDPMessage tagged with the sender's address. A DeviceConfiged message
 * passes its "sn" to the listener. A DeviceRquestServer message gets a JSON reply to the sender's
 * port 60002 with the server host. start subscribes and keeps the subscription in a
 * CompositeDisposable. stop disposes it, and clear leaves the container usable for a later start.
 * An error that is not a parse error ends listening and shows a Toast; start must be called again
 * to resume.
 */
package com.fenmedex.sdk.device;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenmedex.app.utils.msg.UDPMessage;
import com.fenmedex.app.utils.msg.UDPMessageException;
import com.fenmedex.app.utils.msg.UDPMessageParser;
import com.fenmedex.app.utils.msg.UDPMessageType;
import com.fenmedex.app.utils.udp.UDPClient;
import com.fenmedex.app.utils.udp.UDPServer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.DatagramPacket;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class LocalDiscoverServer {

    private Context context;
    private ConfigListener listener;
    private CompositeDisposable disposables;

    LocalDiscoverServer(Context context, ConfigListener listener) {
        // The application context is kept, not the caller's, because this listener can outlive a
        // screen.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.disposables = new CompositeDisposable();
    }

    public void start() {
        Disposable disposable = UDPServer.receive(context, 60002, 1024)
                .flatMap(new Function<DatagramPacket, ObservableSource<? extends UDPMessage>>() {
                    @Override
                    public ObservableSource<? extends UDPMessage> apply(DatagramPacket packet) throws Exception {
                        // 每个数据包单独解析: 坏包只丢弃这一个, 不结束监听
                        return Observable.fromCallable(() -> parsePacket(packet))
                                .onErrorResumeNext(LocalDiscoverServer::ignoreParseError);
                    }
                })
                .doOnNext(new Consumer<UDPMessage>() {
                    @Override
                    public void accept(UDPMessage message) throws Exception {
                        dispatchMessage(message);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UDPMessage>() {
                    @Override
                    public void accept(UDPMessage message) throws Exception {
                        discardMessage(message);
                    }
                }, new Consumer<Throwable>() {
                    // This runs on the main thread because of observeOn, which Toast requires. By
                    // now the stream has terminated.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showError(throwable);
                    }
                });

        disposables.add(disposable);
    }

    private static UDPMessage parsePacket(DatagramPacket packet) throws Exception {
        byte[] data = UDPServer.getReceiveBytes(packet);
        String address = packet.getAddress().getHostAddress();
        UDPMessage message = UDPMessageParser.parse(data);
        message.setSrc(address);
        return message;
    }

    /**
     * Malformed data (UDPMessageException or JSONException) drops one packet with a warning. Any
     * other error is re-raised and ends the whole receive stream.
     */
    private static ObservableSource<? extends UDPMessage> ignoreParseError(Throwable throwable) throws Exception {
        if (throwable instanceof UDPMessageException || throwable instanceof JSONException) {
            Log.w("LocalDiscoverServer", throwable.toString());
            return Observable.empty();
        } else {
            return Observable.error(throwable);
        }
    }

    private void showError(Throwable throwable) throws Exception {
        Toast.makeText(context, throwable.toString(), Toast.LENGTH_SHORT).show();
    }

    public void stop() {
        // clear disposes the subscriptions but, unlike dispose, lets later additions work, so
        // start can run again.
        disposables.clear();
    }

    private void dispatchMessage(UDPMessage message) {
        if (message.getType() == UDPMessageType.DeviceConfiged) {
            handleConfigured(message);
        } else if (message.getType() == UDPMessageType.DeviceRquestServer) {
            replyServerAddress(message);
        }
    }

    /**
     * All work already happened in doOnNext, so the final subscriber has nothing left to do.
     */
    private static void discardMessage(UDPMessage message) throws Exception {
        // 抛弃所有数据
    }

    private void handleConfigured(UDPMessage message) {
        JSONObject data = message.getData();
        String sn = data.optString("sn");
        // optString returns "" when "sn" is absent, so such messages never reach the listener.
        if (!TextUtils.isEmpty(sn)) {
            Log.i("LocalDiscoverServer", sn + "配置成功");
            listener.action(sn);
        }
    }

    interface ConfigListener {
        /*配置的板子的SN序列号*/
        void action(String sn);
    }

    private void replyServerAddress(UDPMessage message) {

        final String address = message.getSrc();
        final String server = Config.getServerHost();

        Map<String, String> data = new HashMap<String, String>() {{
            put("server", server);
        }};

        // The reply goes to the address the request came from, using the same port number this
        // server listens on.
        UDPClient.sendAsync(address, 60002, 500, new JSONObject(data).toString());
        Log.i("LocalDiscoverServer", address + ":已发送服务器地址 " + server);
    }

}
