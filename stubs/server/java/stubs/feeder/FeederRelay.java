/*
 * Stand-in for the feeder vendor's device relay: the cloud service that takes the app's JSON-RPC
 * calls (POST <server>/rpc/<sn>) and commands the feeder with that serial number. It is a server that
 * commands other machines, so it is not rebuilt: this one holds simulated feeders in memory and
 * answers the methods the device SDK sends (com.fenmedex.sdk.device.DeviceApi) from their state.
 * Error codes are those com.fenmedex.app.utils.JSONRpc.JSONRpcClient maps. It runs on its own
 * server, or on another one's (the app's backend stand-in, where the app's settings point the SDK).
 */
package stubs.feeder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeederRelay {

    public static final int ACCESS_DENY = -32001, OBJECT_NOT_FOUND = -32004, METHOD_NOT_FOUND = -32601,
            INVALID_PARAMETER = -32602, DEVICE_OFFLINE = -32010, DEVICE_INVALID_PASSWORD = -32011;

    /** A simulated feeder: what the relay reads and writes on it. */
    public static class Feeder {
        public final String sn;
        public final int type;
        public volatile String password = "123456";
        public volatile boolean online = true;
        public volatile int alarm;
        public volatile String firmware = "1.0.0", newFirmware = "", ip = "192.168.1.20", ssid = "";
        public final List<Long> planTimes = new ArrayList<>();
        public final List<Integer> planPowers = new ArrayList<>();
        public final List<Integer> manualFeeds = new ArrayList<>();

        private final FeederRelay relay;

        Feeder(FeederRelay relay, String sn, int type) {
            this.relay = relay;
            this.sn = sn;
            this.type = type;
        }

        /** The feeder reports an alarm (1 jammed, 2 out of food, 3 motor): the relay passes it on. */
        public void raiseAlarm(int alarm) {
            this.alarm = alarm;
            if (relay.alarms != null) {
                relay.alarms.accept(sn, alarm);
            }
        }
    }

    private final HttpServer server;
    private final boolean ownServer;
    private final String appId, appKey;
    private final Map<String, Feeder> feeders = new ConcurrentHashMap<>();
    private volatile BiConsumer<String, Integer> alarms;

    /** A relay on its own server on an ephemeral port of 127.0.0.1. */
    public FeederRelay(String appId, String appKey) throws IOException {
        this(appId, appKey, HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), true);
        server.start();
    }

    /** A relay at /rpc/ of a server someone else starts and stops. */
    public FeederRelay(String appId, String appKey, HttpServer server) {
        this(appId, appKey, server, false);
    }

    private FeederRelay(String appId, String appKey, HttpServer server, boolean ownServer) {
        this.appId = appId;
        this.appKey = appKey;
        this.server = server;
        this.ownServer = ownServer;
        server.createContext("/rpc/", this::handle);
    }

    /** The server URL to give com.fenmedex.sdk.device.Config. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (ownServer) {
            server.stop(0);
        }
    }

    /** Adds a feeder of the SDK's model code (33 F1, 32 F2, 20 F3). */
    public Feeder addFeeder(String sn, int type) {
        Feeder feeder = new Feeder(this, sn, type);
        feeders.put(sn, feeder);
        return feeder;
    }

    /** Who hears the alarms the feeders report (the cloud, which tells their users). */
    public void onAlarm(BiConsumer<String, Integer> listener) {
        alarms = listener;
    }

    public Feeder feeder(String sn) {
        return feeders.get(sn);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject response = new JSONObject();
        try {
            JSONObject call = new JSONObject(read(exchange.getRequestBody()));
            response.put("jsonrpc", "2.0").put("id", call.opt("id"));
            String sn = URLDecoder.decode(exchange.getRequestURI().getPath().substring("/rpc/".length()), "UTF-8");
            try {
                if (!appId.equals(exchange.getRequestHeaders().getFirst("X-App-Id"))
                        || !appKey.equals(exchange.getRequestHeaders().getFirst("X-App-Key"))) {
                    throw new RpcError(ACCESS_DENY);
                }
                // A well-formed JSON body without a method string throws JSONException and gets
                // the -32700 parse-error reply, whereas JSON-RPC 2.0 answers a valid JSON object
                // that is not a valid request with -32600 Invalid Request.
                response.put("result", call(sn, call.getString("method"), call.optJSONObject("params")));
            } catch (RpcError e) {
                response.put("error", new JSONObject().put("code", e.code).put("message", "error " + e.code));
            }
        } catch (JSONException e) {
            // The error reply built here carries only the error member, without the jsonrpc "2.0"
            // and the null id that JSON-RPC 2.0 puts in every response, including one to a body
            // that cannot be parsed.
            response = new JSONObject();
            try {
                response.put("error", new JSONObject().put("code", -32700).put("message", "parse error"));
            } catch (JSONException ignored) {
            }
        }
        byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject call(String sn, String method, JSONObject params) throws RpcError, JSONException {
        Feeder feeder = feeders.get(sn);
        if (feeder == null) {
            throw new RpcError(OBJECT_NOT_FOUND);
        }
        if (!feeder.online) {
            throw new RpcError(DEVICE_OFFLINE);
        }
        // A call with no params object is refused with INVALID_PARAMETER, although JSON-RPC 2.0
        // lets a request omit params.
        if (params == null) {
            throw new RpcError(INVALID_PARAMETER);
        }
        synchronized (feeder) {
            switch (method) {
                case "device_check_pwd":
                    checkPassword(feeder, params.optString("passwd"));
                    return new JSONObject().put("code", 0);
                case "dev_type_info":
                    return new JSONObject().put("info", new JSONArray().put(new JSONObject().put("type", feeder.type)));
                case "device_pwd_update":
                    checkPassword(feeder, params.optString("passwd_o"));
                    if (params.optString("passwd_n").isEmpty()) {
                        throw new RpcError(INVALID_PARAMETER);
                    }
                    feeder.password = params.getString("passwd_n");
                    return new JSONObject();
                case "set":
                    checkPassword(feeder, params.optString("p_w"));
                    set(feeder, params);
                    return new JSONObject();
                case "get":
                    return new JSONObject()
                            .put("feed_set_a_t", new JSONArray(feeder.planTimes))
                            .put("feed_set_a_p", new JSONArray(feeder.planPowers))
                            .put("h_s", feeder.alarm);
                case "dev_detail_info":
                    return new JSONObject().put("info", new JSONArray().put(new JSONObject()
                            .put("type", feeder.type).put("fw", feeder.firmware).put("new_fw", feeder.newFirmware)
                            .put("ip", feeder.ip).put("ssid", feeder.ssid).put("server_domain", "127.0.0.1")));
                default:
                    throw new RpcError(METHOD_NOT_FOUND);
            }
        }
    }

    private static void checkPassword(Feeder feeder, String password) throws RpcError {
        if (!feeder.password.equals(password)) {
            throw new RpcError(DEVICE_INVALID_PASSWORD);
        }
    }

    private static void set(Feeder feeder, JSONObject params) throws RpcError, JSONException {
        if (params.has("feed_set_m")) {
            feeder.manualFeeds.add(params.getInt("feed_set_m"));
        }
        if (params.has("h_s")) {
            feeder.alarm = params.getInt("h_s");
        }
        JSONArray times = params.optJSONArray("feed_set_a_t"), powers = params.optJSONArray("feed_set_a_p");
        if (times != null || powers != null) {
            if (times == null || powers == null || times.length() != powers.length() || times.length() > 10) {
                throw new RpcError(INVALID_PARAMETER);
            }
            feeder.planTimes.clear();
            feeder.planPowers.clear();
            for (int i = 0; i < times.length(); i++) {
                feeder.planTimes.add(times.getLong(i));
                feeder.planPowers.add(powers.getInt(i));
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static class RpcError extends Exception {
        final int code;

        RpcError(int code) {
            this.code = code;
        }
    }
}
