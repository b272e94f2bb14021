/*
 * Stand-in for the app's REST backend (com.pelnelix.petkits.api.Api, reached through Retrofit at the
 * chosen region's host) and for the camera vendor's cloud calls the app's CameraApiService makes
 * (camera/query_uid.json, camera/register.json, camera/check_version.json). The real servers can't be
 * had: this one keeps accounts, tokens, pets, devices, feeding plans and notices in memory and computes
 * every answer from what was stored or sent. It also serves the web pages, icons, uploaded pictures
 * and the app download that its URLs point at, and the feeder relay (stubs.feeder.FeederRelay) at
 * /rpc/, where the app's device SDK finds it. Errors come back with a non-2xx status and
 * {"error_id", "error_message"} (com.pelnelix.petkits.result.ErrorResult).
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import stubs.feeder.FeederRelay;

public class BackendServer {

    // error ids the app knows (ApiSubscriber)
    public static final int ERROR_INVALID_TOKEN = 10104, ERROR_OLD_USER = 20120, ERROR_OLD_TOKEN = 20121;
    // error ids of this stand-in
    public static final int ERROR_MISSING_PARAMETER = 10101, ERROR_UNKNOWN_ENDPOINT = 10102,
            ERROR_INVALID_PARAMETER = 10103, ERROR_SIGN_IN_REQUIRED = 10105,
            ERROR_UNKNOWN_ACCOUNT = 20101, ERROR_WRONG_PASSWORD = 20102, ERROR_NO_SALT = 20103,
            ERROR_WRONG_CODE = 20104, ERROR_ACCOUNT_EXISTS = 20105, ERROR_NOT_LINKED = 20106,
            ERROR_LINKED_ELSEWHERE = 20107, ERROR_LINK_NOT_FOUND = 20108,
            ERROR_PET_NOT_FOUND = 30101, ERROR_UNKNOWN_BREED = 30102,
            ERROR_DEVICE_NOT_FOUND = 30201, ERROR_DEVICE_BOUND_ELSEWHERE = 30202,
            ERROR_UNKNOWN_DEVICE_TYPE = 30203, ERROR_PLAN_NOT_FOUND = 30204, ERROR_NOT_DEVICE_OWNER = 30205,
            ERROR_NOTICE_NOT_FOUND = 40101;

    /** The feeder relay's app id and key (the app's manifest meta-data FEEDER_APP_ID / FEEDER_APP_KEY). */
    public static final String FEEDER_APP_ID = "petkits", FEEDER_APP_KEY = "petkits-key";

    /** Notice kinds (the notice's "type"). */
    public static final int NOTICE_SYSTEM = 1, NOTICE_ALARM = 2, NOTICE_FEEDBACK = 3;
    /** What an alarm notice says, by the feeder's alarm code. */
    private static final String[] ALARMS = {"The feeder is back to normal", "The feeder is jammed",
            "The feeder is out of food", "The feeder's motor is damaged"};

    static final class ApiError extends Exception {
        final int status, id;

        ApiError(int status, int id, String message) {
            super(message);
            this.status = status;
            this.id = id;
        }
    }

    interface Route {
        JsonElement handle(Req r) throws ApiError;
    }

    /** Query, url-encoded form and multipart fields of one request. */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, Multipart.Part> files = new HashMap<>();
        String locale;

        String opt(String key) {
            String value = params.get(key);
            return value == null || value.isEmpty() ? null : value;
        }

        String need(String key) throws ApiError {
            String value = opt(key);
            if (value == null) {
                throw new ApiError(400, ERROR_MISSING_PARAMETER, "Missing parameter: " + key);
            }
            return value;
        }

        int number(String key, int fallback) throws ApiError {
            String value = opt(key);
            try {
                return value == null ? fallback : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new ApiError(400, ERROR_INVALID_PARAMETER, "Not a number: " + key);
            }
        }

        long needLong(String key) throws ApiError {
            try {
                return Long.parseLong(need(key));
            } catch (NumberFormatException e) {
                throw new ApiError(400, ERROR_INVALID_PARAMETER, "Not a number: " + key);
            }
        }
    }

    static final class User {
        String id, account, digest, name = "", gender = "", birthDate = "", avatar = "", deviceToken;
        boolean old; // from the old system: must reset the password before signing in
    }

    static final class Link {
        String id, userId, grantType, openId, openToken, nickname;
        boolean bound = true;
    }

    static final class Session {
        String token, userId, imei, deviceToken; // userId null: guest
    }

    static final class Pet {
        String id, userId, typeId, breedId, name, gender, weight, birthdate, avatar = "";
        Boolean sterilized;
    }

    static final class Device {
        String id, ownerId, typeId, name, serialNo, password, account;
        final Set<String> sharers = new LinkedHashSet<>();
        final List<Plan> plans = new ArrayList<>();
    }

    static final class Plan {
        int id, copies;
        long runtime;
        boolean music, on = true;
    }

    static final class Notice {
        int id, type;
        String userId, content, url;
        long createTime;
        JsonObject data;
    }

    private static final String[][] BREEDS = {
            {"101", "1", "Akita"}, {"102", "1", "Beagle"}, {"103", "1", "Border Collie"}, {"104", "1", "Chihuahua"},
            {"105", "1", "Corgi"}, {"106", "1", "Golden Retriever"}, {"107", "1", "Husky"}, {"108", "1", "Labrador"},
            {"109", "1", "Poodle"}, {"110", "1", "Samoyed"}, {"111", "1", "Shiba Inu"}, {"112", "1", "Yorkshire Terrier"},
            {"201", "2", "Abyssinian"}, {"202", "2", "British Shorthair"}, {"203", "2", "Maine Coon"},
            {"204", "2", "Persian"}, {"205", "2", "Ragdoll"}, {"206", "2", "Siamese"}, {"207", "2", "Sphynx"}};
    private static final String[][] PET_TYPES = {{"1", "Dog"}, {"2", "Cat"}};
    // {id, parent id, name}: device types, then their sub-types (ids as in bean.DeviceSubType)
    private static final String[][] DEVICE_TYPES = {{"10300001", null, "Camera"}, {"10300002", null, "Feeder"}};
    private static final String[][] DEVICE_SUB_TYPES = {{"10310003", "10300001", "Pet Camera C1"},
            {"10310004", "10300002", "Pet Feeder F1"}, {"10310005", "10300002", "Pet Feeder F2"},
            {"10310006", "10300002", "Pet Feeder F3"}};
    private static final String[][] PAGES = {{"discover", "Discover"}, {"service_rule", "Terms of service"},
            {"privacy", "Privacy policy"}, {"help", "Help"}, {"score_rule", "Points rules"},
            {"wiki", "Product wiki"}, {"share", "Share the app"}};

    private static final Gson GSON = new Gson(); // leaves out null fields
    // the path under which this server also answers as the region abroad's host
    private static final String ABROAD = "intl/";

    private final int port;
    private HttpServer server;
    private FeederRelay feeders;
    private volatile boolean verbose;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Link> links = new LinkedHashMap<>();
    private final Set<String> oldOpenIds = new HashSet<>();
    private final Map<String, String> codes = new HashMap<>(), salts = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Pet> pets = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Map<String, String> cameras = new HashMap<>();
    private final Map<Integer, String> firmware = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private int nextId = 10000, nextNotice, nextPlan, nextFile;

    private int appRevision = 1;
    private String appRevisionName = "2.2.0_20200210", appChangeLogs = "";
    private boolean appForceUpdate;
    private byte[] apk = new byte[0];

    /** A server on an ephemeral port of 127.0.0.1. */
    public BackendServer() {
        this(0);
    }

    public BackendServer(int port) {
        this.port = port;
        routes();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        backend.verbose = true;
        backend.start();
        System.out.println(backend.url());
    }

    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        feeders = new FeederRelay(FEEDER_APP_ID, FEEDER_APP_KEY, server);
        feeders.onAlarm((serialNo, alarm) -> addDeviceNotice(serialNo, NOTICE_ALARM, ALARMS[Math.min(alarm, 3)]));
        server.start();
        return this;
    }

    /** "http://127.0.0.1:&lt;port&gt;/": the app's host (the region abroad of system/config.json has it with "intl/"). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // ---- for tests and the start command

    /** The feeder relay at /rpc/ (the app's device SDK calls it on the region's host) and its simulated feeders. */
    public FeederRelay feeders() {
        return feeders;
    }

    /** The last verification code made for a phone number or e-mail address (null if none is open). */
    public synchronized String lastCode(String account) {
        return codes.get(account);
    }

    /** Makes the token invalid: the next call with it gets error 10104. */
    public synchronized void expireToken(String token) {
        sessions.remove(token);
    }

    /** An account as sign-up makes it (the stored digest is MD5(account + password)); returns its user id. */
    public synchronized String addAccount(String account, String password, String name) {
        User user = newUser(account, md5(account + password), name);
        return user.id;
    }

    /** An account from the old system: signing in gets 20120 until its password is reset. */
    public synchronized String addOldUser(String account) {
        User user = newUser(account, null, "");
        user.old = true;
        return user.id;
    }

    /** A social account from the old system: signing in with it gets 20121 until it is registered. */
    public synchronized void addOldOpenId(String grantType, String openId) {
        oldOpenIds.add(grant(grantType) + ":" + openId);
    }

    /** Links a social account (grant type as ShareSDK names it or as AccountVerify does) to an account. */
    public synchronized void linkOpenId(String account, String grantType, String openId) {
        try {
            link(account(account), grant(grantType), openId, "", openId);
        } catch (ApiError e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /** What a simulated camera does after reading the provisioning QR (also POST camera/register.json). */
    public synchronized void registerCamera(String account, String uid) {
        cameras.put(account, uid);
    }

    /** The newest firmware camera/check_version.json gives for a camera type (default "1.0.0"). */
    public synchronized void setCameraFirmware(int type, String version) {
        firmware.put(type, version);
    }

    /** The newest app system/check_version.json gives; the APK is served at its download_url. */
    public synchronized void setAppVersion(int revision, String revisionName, String changeLogs,
                                           boolean forceUpdate, byte[] apk) {
        appRevision = revision;
        appRevisionName = revisionName;
        appChangeLogs = changeLogs;
        appForceUpdate = forceUpdate;
        this.apk = apk;
    }

    /** A system notice (opens url) for the account; returns the notice id. */
    public synchronized int addSystemNotice(String account, String content, String url) {
        User user = findAccount(account);
        return user == null ? 0 : addNotice(user.id, NOTICE_SYSTEM, content, url, null).id;
    }

    /** An alarm or feedback notice about a device, for its owner and every user it is shared with; returns how many. */
    public synchronized int addDeviceNotice(String serialNo, int kind, String content) {
        Device device = deviceBySerial(serialNo);
        if (device == null) {
            return 0;
        }
        List<String> to = new ArrayList<>(device.sharers);
        to.add(0, device.ownerId);
        for (String userId : to) {
            addNotice(userId, kind, content, null, device);
        }
        return to.size();
    }

    /** The feeding plans the cloud holds for a device (as device/plan/list.json gives them). */
    public synchronized JsonArray plans(String serialNo) {
        Device device = deviceBySerial(serialNo);
        JsonArray list = new JsonArray();
        if (device != null) {
            for (Plan plan : device.plans) list.add(planJson(device, plan));
        }
        return list;
    }

    /** Feedback sent with system/feedback.json: user_id, content, summary, contact. */
    public synchronized List<JsonObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    // ---- HTTP

    private void exchange(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().substring(1);
        if (path.startsWith(ABROAD)) path = path.substring(ABROAD.length()); // the other region's host
        byte[] body = readAll(exchange.getRequestBody());
        if ("GET".equals(method) && (path.startsWith("files/") || path.startsWith("icons/")
                || path.startsWith("pages/") || path.startsWith("download/"))) {
            serveStatic(exchange, path);
            return;
        }
        int status = 200;
        JsonElement answer;
        try {
            Route route = routes.get(method + " " + path);
            if (route == null) {
                throw new ApiError(404, ERROR_UNKNOWN_ENDPOINT, "Unknown endpoint: " + method + " /" + path);
            }
            Req req = request(exchange, body);
            synchronized (this) {
                answer = route.handle(req);
            }
        } catch (ApiError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("error_id", e.id);
            error.addProperty("error_message", e.getMessage());
            answer = error;
        }
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private Req request(HttpExchange exchange, byte[] body) throws ApiError {
        Req req = new Req();
        req.locale = exchange.getRequestHeaders().getFirst("X-LM-LOCALE");
        decodeForm(exchange.getRequestURI().getRawQuery(), req.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = Multipart.boundary(type);
        if (boundary != null) {
            for (Multipart.Part part : Multipart.parse(body, boundary)) {
                if (part.fileName != null) {
                    if (part.data.length > 0) req.files.put(part.name, part);
                } else {
                    req.params.put(part.name, part.text());
                }
            }
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    private static void decodeForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
            }
        }
    }

    private void serveStatic(HttpExchange exchange, String path) throws IOException {
        String name = path.substring(path.indexOf('/') + 1);
        byte[] data = null;
        String type = "application/octet-stream";
        synchronized (this) {
            if (path.startsWith("files/")) {
                data = files.get(name);
                type = fileTypes.get(name);
            } else if (path.startsWith("icons/") && name.endsWith(".png")) {
                data = icon(name);
                type = "image/png";
            } else if (path.startsWith("pages/")) {
                for (String[] page : PAGES) {
                    if ((page[0] + ".html").equals(name)) {
                        data = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[1] + "</title></head>"
                                + "<body><h1>" + page[1] + "</h1><p>" + page[1] + " of PetKits.</p></body></html>")
                                .getBytes(StandardCharsets.UTF_8);
                        type = "text/html; charset=utf-8";
                    }
                }
            } else if (name.equals(apkName())) {
                data = apk;
                type = "application/vnd.android.package-archive";
            }
        }
        if (data == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, type, data);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try (InputStream input = in) {
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- endpoints

    private void routes() {
        // accounts and tokens
        post("oauth/access_token.json", this::accessToken);
        post("oauth/temp_token.json", r -> token(newSession(null, r)));
        post("oauth/bind_token.json", r -> {
            Session session = session(r);
            session.deviceToken = r.opt("device_token");
            if (session.userId != null) users.get(session.userId).deviceToken = session.deviceToken;
            return ok();
        });
        post("oauth/sign_by_mobile.json", r -> sendCode(r.need("mobile")));
        post("account/reset_by_mobile.json", r -> {
            String account = r.need("mobile");
            account(account);
            return sendCode(account);
        });
        get("account/verify_mobile.json", r -> sendCode(r.need("mobile")));
        post("oauth/sign_up.json", r -> signUp(r, false));
        post("oauth/sign_up_3rd.json", r -> signUp(r, true));
        get("account/salt_code.json", r -> {
            String account = r.need("mobile");
            account(account);
            String salt = hex(8);
            salts.put(account, salt);
            JsonObject o = new JsonObject();
            o.addProperty("salt", salt);
            return o;
        });
        post("account/reset_password.json", r -> {
            String account = r.need("mobile");
            User user = account(account);
            checkCode(account, r.need("verify_code"));
            user.digest = r.need("password");
            user.old = false;
            return ok();
        });
        post("account/update_password.json", r -> {
            user(r).digest = r.need("password");
            return ok();
        });
        get("account/verify_list.json", this::verifyList);
        post("account/bind_3rd.json", r -> {
            User user = user(r);
            return verifyJson(link(user, grant(r.need("grant_type")), r.need("open_id"), r.opt("open_token"), r.opt("account")));
        });
        post("account/unbind_3rd.json", r -> {
            User user = user(r);
            Link link = links.get(r.need("account_id"));
            if (link == null || !link.userId.equals(user.id) || !link.bound) {
                throw new ApiError(404, ERROR_LINK_NOT_FOUND, "No such linked account");
            }
            link.bound = false;
            return ok();
        });
        // user
        get("user/show.json", r -> {
            User user = user(r);
            String id = r.opt("user_id");
            if (id != null && !id.equals(user.id)) {
                user = users.get(id);
                if (user == null) throw new ApiError(404, ERROR_UNKNOWN_ACCOUNT, "No such user");
            }
            return userJson(user);
        });
        post("user/update.json", r -> {
            User user = user(r);
            if (r.params.containsKey("name")) user.name = r.params.get("name");
            if (r.params.containsKey("gender")) user.gender = r.params.get("gender");
            if (r.params.containsKey("birth_date")) user.birthDate = r.params.get("birth_date");
            return ok();
        });
        post("user/update_avatar.json", r -> {
            User user = user(r);
            user.avatar = store(picture(r), "avatar_" + user.id);
            JsonObject o = new JsonObject();
            o.addProperty("avatar_uri", user.avatar);
            return o;
        });
        post("system/feedback.json", r -> {
            Session session = session(r);
            JsonObject o = new JsonObject();
            o.addProperty("user_id", session.userId);
            o.addProperty("content", r.need("content"));
            o.addProperty("summary", r.opt("summary"));
            o.addProperty("contact", r.opt("contact"));
            feedbacks.add(o);
            return ok();
        });
        // system
        get("system/config.json", this::config);
        get("system/device/types.json", r -> {
            JsonObject o = new JsonObject();
            o.add("device_types", deviceTypes());
            return o;
        });
        get("system/check_version.json", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("os_type", r.opt("os_type"));
            o.addProperty("revision", appRevision);
            o.addProperty("revision_name", appRevisionName);
            o.addProperty("change_logs", appChangeLogs);
            o.addProperty("download_url", url() + "download/" + apkName());
            o.addProperty("force_update", appForceUpdate);
            return o;
        });
        // pets
        get("pet/list.json", r -> {
            User user = user(r);
            List<JsonElement> list = new ArrayList<>();
            for (Pet pet : pets.values()) {
                if (pet.userId.equals(user.id)) list.add(petJson(pet));
            }
            return page(r, "pets", list);
        });
        get("pet/show.json", r -> petJson(pet(r)));
        post("pet/add.json", r -> {
            User user = user(r);
            Pet pet = new Pet();
            pet.userId = user.id;
            pet.typeId = r.need("type_id");
            pet.breedId = r.need("breed_id");
            breed(pet.typeId, pet.breedId);
            pet.name = r.need("name");
            pet.gender = r.opt("gender");
            pet.weight = r.opt("weight");
            pet.birthdate = r.opt("birthdate");
            if (r.opt("is_sterilized") != null) pet.sterilized = Boolean.valueOf(r.opt("is_sterilized"));
            pet.id = String.valueOf(++nextId);
            if (r.files.containsKey("picture")) pet.avatar = store(picture(r), "pet_" + pet.id);
            pets.put(pet.id, pet);
            return petJson(pet);
        });
        post("pet/update.json", r -> {
            Pet pet = pet(r);
            String typeId = r.params.getOrDefault("type_id", pet.typeId), breedId = r.params.getOrDefault("breed_id", pet.breedId);
            breed(typeId, breedId);
            pet.typeId = typeId;
            pet.breedId = breedId;
            if (r.params.containsKey("name")) pet.name = r.params.get("name");
            if (r.params.containsKey("gender")) pet.gender = r.params.get("gender");
            if (r.params.containsKey("weight")) pet.weight = r.params.get("weight");
            if (r.params.containsKey("birthdate")) pet.birthdate = r.params.get("birthdate");
            if (r.opt("is_sterilized") != null) pet.sterilized = Boolean.valueOf(r.opt("is_sterilized"));
            return petJson(pet);
        });
        post("pet/update_avatar.json", r -> {
            Pet pet = pet(r);
            pet.avatar = store(picture(r), "pet_" + pet.id);
            return petJson(pet);
        });
        post("pet/remove.json", r -> {
            pets.remove(pet(r).id);
            return ok();
        });
        // devices
        get("device/list.json", r -> {
            User user = user(r);
            List<JsonElement> list = new ArrayList<>();
            for (Device device : devices.values()) {
                if (device.ownerId.equals(user.id) || device.sharers.contains(user.id)) list.add(deviceJson(device, user.id));
            }
            return page(r, "devices", list);
        });
        post("device/bind.json", this::bindDevice);
        post("device/update.json", r -> {
            User user = user(r);
            Device device = device(r, user, false);
            String serialNo = r.opt("serial_no");
            if (serialNo != null && !serialNo.equals(device.serialNo)) {
                throw new ApiError(404, ERROR_DEVICE_NOT_FOUND, "No such device");
            }
            if (r.params.containsKey("name")) device.name = r.params.get("name");
            if (r.opt("password") != null) device.password = r.opt("password");
            if (r.params.containsKey("account")) device.account = r.params.get("account");
            return deviceJson(device, user.id);
        });
        post("device/update_password.json", r -> {
            device(r, user(r), false).password = r.need("password");
            return ok();
        });
        post("device/unbind.json", r -> {
            User user = user(r);
            Device device = device(r, user, false);
            if (device.ownerId.equals(user.id)) {
                devices.remove(device.id);
            } else {
                device.sharers.remove(user.id);
            }
            return ok();
        });
        // feeding plans
        get("device/plan/list.json", r -> {
            Device device = device(r, user(r), false);
            List<JsonElement> list = new ArrayList<>();
            for (Plan plan : device.plans) list.add(planJson(device, plan));
            return page(r, "data", list);
        });
        post("device/plan/on.json", r -> {
            plan(r, device(r, user(r), false)).on = true;
            return ok();
        });
        post("device/plan/off.json", r -> {
            plan(r, device(r, user(r), false)).on = false;
            return ok();
        });
        post("device/plan/remove.json", r -> {
            Device device = device(r, user(r), false);
            device.plans.remove(plan(r, device));
            return ok();
        });
        post("device/plan/add.json", r -> {
            Device device = device(r, user(r), false);
            Plan plan = new Plan();
            plan.id = ++nextPlan;
            setPlan(r, plan);
            device.plans.add(plan);
            return planJson(device, plan);
        });
        post("device/plan/update.json", r -> {
            Device device = device(r, user(r), false);
            Plan plan = plan(r, device);
            setPlan(r, plan);
            return planJson(device, plan);
        });
        post("device/plan/batch.json", this::planBatch);
        // sharing
        get("device/share/list.json", r -> {
            Device device = device(r, user(r), false);
            JsonArray list = new JsonArray();
            for (String userId : device.sharers) list.add(userJson(users.get(userId)));
            JsonObject o = new JsonObject();
            o.add("users", list);
            return o;
        });
        post("device/share/add.json", r -> {
            Device device = device(r, user(r), true);
            User to = account(r.need("account"));
            share(device, to);
            return deviceJson(device, device.ownerId);
        });
        post("device/share/bind.json", r -> {
            User user = user(r);
            Device device = devices.get(r.need("device_id"));
            if (device == null || !device.serialNo.equals(r.need("serial_no"))) {
                throw new ApiError(404, ERROR_DEVICE_NOT_FOUND, "No such device");
            }
            if (!device.ownerId.equals(user.id)) share(device, user);
            return deviceJson(device, user.id);
        });
        post("device/share/remove.json", r -> {
            User user = user(r);
            Device device = device(r, user, false);
            String userId = r.need("user_id");
            if (!device.ownerId.equals(user.id) && !userId.equals(user.id)) {
                throw new ApiError(403, ERROR_NOT_DEVICE_OWNER, "Only the owner can do this");
            }
            if (!device.sharers.remove(userId)) {
                throw new ApiError(404, ERROR_UNKNOWN_ACCOUNT, "The device is not shared with this user");
            }
            return ok();
        });
        // notices
        get("notices/list.json", r -> {
            String userId = session(r).userId; // a guest has none
            int maxId = r.number("max_id", 0);
            List<JsonElement> list = new ArrayList<>();
            for (int i = notices.size() - 1; i >= 0; i--) {
                Notice notice = notices.get(i);
                if (notice.userId.equals(userId) && (maxId <= 0 || notice.id <= maxId)) list.add(noticeJson(notice));
            }
            return page(r, "notices", list);
        });
        post("notice/remove.json", r -> {
            User user = user(r);
            int id = (int) r.needLong("notice_id");
            for (Iterator<Notice> it = notices.iterator(); it.hasNext(); ) {
                Notice notice = it.next();
                if (notice.id == id && notice.userId.equals(user.id)) {
                    it.remove();
                    return ok();
                }
            }
            throw new ApiError(404, ERROR_NOTICE_NOT_FOUND, "No such notice");
        });
        // the camera cloud (CameraApiService)
        get("camera/query_uid.json", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("uid", cameras.getOrDefault(r.need("account"), ""));
            return o;
        });
        post("camera/register.json", r -> {
            cameras.put(r.need("account"), r.need("uid"));
            return ok();
        });
        get("camera/check_version.json", r -> {
            int type = r.number("type", 0);
            JsonObject o = new JsonObject();
            o.addProperty("type", type);
            o.addProperty("version", firmware.getOrDefault(type, "1.0.0"));
            return o;
        });
    }

    private void get(String path, Route route) {
        routes.put("GET " + path, route);
    }

    private void post(String path, Route route) {
        routes.put("POST " + path, route);
    }

    private JsonElement accessToken(Req r) throws ApiError {
        User user;
        String openId = r.opt("open_id");
        if (openId != null) {
            String grantType = grant(r.need("grant_type"));
            Link link = null;
            for (Link l : links.values()) {
                if (l.bound && l.grantType.equals(grantType) && l.openId.equals(openId)) link = l;
            }
            if (link == null) {
                if (oldOpenIds.contains(grantType + ":" + openId)) {
                    throw new ApiError(403, ERROR_OLD_TOKEN, "Please register your account again");
                }
                throw new ApiError(404, ERROR_NOT_LINKED, "This account is not registered yet");
            }
            user = users.get(link.userId);
        } else {
            String account = r.need("account");
            String password = r.need("password");
            user = account(account);
            if (user.old) {
                throw new ApiError(403, ERROR_OLD_USER, "Please reset your password before signing in");
            }
            String salt = salts.get(account); // kept until the next salt_code.json for this account
            if (salt == null) {
                throw new ApiError(400, ERROR_NO_SALT, "Please sign in again");
            }
            if (!md5(user.digest + salt).equalsIgnoreCase(password)) {
                throw new ApiError(400, ERROR_WRONG_PASSWORD, "Wrong password");
            }
        }
        Session session = newSession(user.id, r);
        if (session.deviceToken != null) user.deviceToken = session.deviceToken;
        return token(session);
    }

    private JsonElement signUp(Req r, boolean social) throws ApiError {
        String account = r.need("mobile");
        String digest = r.need("password");
        String name = r.need("name");
        String grantType = social ? grant(r.need("grant_type")) : null;
        String openId = social ? r.need("open_id") : null;
        checkCode(account, r.need("verify_code"));
        User user = findAccount(account);
        if (user != null && !social) {
            throw new ApiError(409, ERROR_ACCOUNT_EXISTS, "This account is already registered");
        }
        if (user != null && !user.old && !digest.equalsIgnoreCase(user.digest)) {
            throw new ApiError(400, ERROR_WRONG_PASSWORD, "Wrong password");
        }
        if (user != null && user.old) { // the code proves the number: the old user takes this password
            user.digest = digest;
            user.old = false;
        }
        if (user == null) {
            user = newUser(account, digest, name);
            if (r.files.containsKey("picture")) user.avatar = store(picture(r), "avatar_" + user.id);
        }
        if (social) {
            link(user, grantType, openId, r.opt("open_token"), name);
            oldOpenIds.remove(grantType + ":" + openId);
        }
        codes.remove(account);
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id);
        return o;
    }

    private JsonElement verifyList(Req r) throws ApiError {
        User user = user(r);
        JsonArray list = new JsonArray();
        JsonObject own = new JsonObject();
        own.addProperty("id", user.id);
        own.addProperty("type", "1");
        own.addProperty("grant_type", user.account.contains("@") ? "EMAIL" : "MOBILE");
        own.addProperty("status", "2");
        own.addProperty("account", user.account);
        list.add(own);
        for (Link link : links.values()) {
            if (link.userId.equals(user.id)) list.add(verifyJson(link));
        }
        JsonObject o = new JsonObject();
        o.add("verifies", list);
        return o;
    }

    private JsonElement bindDevice(Req r) throws ApiError {
        User user = user(r);
        String typeId = r.need("type_id");
        if (subType(typeId) == null) {
            throw new ApiError(400, ERROR_UNKNOWN_DEVICE_TYPE, "Unknown device type");
        }
        String serialNo = r.need("serial_no");
        Device device = deviceBySerial(serialNo);
        if (device != null && !device.ownerId.equals(user.id)) {
            throw new ApiError(409, ERROR_DEVICE_BOUND_ELSEWHERE, "This device is bound to another account");
        }
        if (device == null) {
            device = new Device();
            device.id = String.valueOf(++nextId);
            device.ownerId = user.id;
            device.serialNo = serialNo;
            devices.put(device.id, device);
        }
        device.typeId = typeId;
        device.name = r.opt("name") != null ? r.opt("name") : subType(typeId)[2];
        if (r.opt("password") != null) device.password = r.opt("password");
        return deviceJson(device, user.id);
    }

    private JsonElement planBatch(Req r) throws ApiError {
        Device device = device(r, user(r), false);
        List<Plan> plans = new ArrayList<>();
        try {
            JsonElement records = JsonParser.parseString(r.need("records")).getAsJsonObject().get("data");
            if (records != null && records.isJsonArray()) {
                for (JsonElement element : records.getAsJsonArray()) {
                    JsonObject record = element.getAsJsonObject();
                    Plan plan = new Plan();
                    plan.id = record.has("id") && !record.get("id").isJsonNull() ? record.get("id").getAsInt() : ++nextPlan;
                    nextPlan = Math.max(nextPlan, plan.id);
                    plan.runtime = record.has("runtime") ? record.get("runtime").getAsLong() : 0;
                    plan.copies = record.has("copies") && !record.get("copies").isJsonNull() ? record.get("copies").getAsInt() : 1;
                    plan.music = record.has("enable_music") && record.get("enable_music").getAsBoolean();
                    plan.on = record.has("is_on") && record.get("is_on").getAsBoolean();
                    plans.add(plan);
                }
            }
        } catch (RuntimeException e) {
            throw new ApiError(400, ERROR_INVALID_PARAMETER, "Invalid records");
        }
        device.plans.clear();
        device.plans.addAll(plans);
        return ok();
    }

    private JsonElement config(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("this_time", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("time_zone", TimeZone.getDefault().getID());
        o.addProperty("discover_url", url() + "pages/discover.html");
        o.addProperty("service_rule_url", url() + "pages/service_rule.html");
        o.addProperty("system_privacy_url", url() + "pages/privacy.html");
        o.addProperty("system_help_url", url() + "pages/help.html");
        o.addProperty("score_rule_url", url() + "pages/score_rule.html");
        o.addProperty("product_wiki_url", url() + "pages/wiki.html");
        o.addProperty("share_app_url", url() + "pages/share.html");
        JsonArray genders = new JsonArray();
        genders.add(object("id", "1", "name", "Male"));
        genders.add(object("id", "2", "name", "Female"));
        o.add("gender_types", genders);
        JsonArray locales = new JsonArray();
        JsonObject china = object("id", "1", "name", "China", "host", url());
        china.addProperty("is_inland", true);
        locales.add(china);
        JsonObject world = object("id", "2", "name", "International", "host", url() + ABROAD);
        world.addProperty("is_inland", false);
        locales.add(world);
        o.add("locale_list", locales);
        JsonArray languages = new JsonArray();
        JsonObject zh = object("lang", "zh", "country", "CN", "locale", "zh_CN", "name", "简体中文");
        zh.addProperty("id", 1);
        languages.add(zh);
        JsonObject en = object("lang", "en", "country", "", "locale", "en", "name", "English");
        en.addProperty("id", 2);
        languages.add(en);
        o.add("language_list", languages);
        JsonArray petTypes = new JsonArray();
        for (String[] type : PET_TYPES) {
            JsonObject petType = petTypeJson(type);
            JsonArray breeds = new JsonArray();
            for (String[] breed : BREEDS) {
                if (breed[1].equals(type[0])) breeds.add(breedJson(breed));
            }
            petType.add("pet_breeds", breeds);
            petTypes.add(petType);
        }
        o.add("pet_types", petTypes);
        o.add("device_types", deviceTypes());
        o.addProperty("is_inland", r.locale == null || r.locale.toLowerCase(Locale.ROOT).startsWith("zh"));
        return o;
    }

    // ---- state helpers

    private User newUser(String account, String digest, String name) {
        User user = new User();
        user.id = String.valueOf(++nextId);
        user.account = account;
        user.digest = digest;
        user.name = name;
        users.put(user.id, user);
        return user;
    }

    private User findAccount(String account) {
        for (User user : users.values()) {
            if (user.account.equals(account)) return user;
        }
        return null;
    }

    private User account(String account) throws ApiError {
        User user = findAccount(account);
        if (user == null) throw new ApiError(404, ERROR_UNKNOWN_ACCOUNT, "No such account");
        return user;
    }

    private Link link(User user, String grantType, String openId, String openToken, String nickname) throws ApiError {
        Link link = null;
        for (Link l : links.values()) {
            if (l.grantType.equals(grantType) && l.openId.equals(openId) && l.bound && !l.userId.equals(user.id)) {
                throw new ApiError(409, ERROR_LINKED_ELSEWHERE, "This account is linked to another user");
            }
            if (l.userId.equals(user.id) && l.grantType.equals(grantType)) link = l;
        }
        if (link == null) {
            link = new Link();
            link.id = String.valueOf(++nextId);
            link.userId = user.id;
            link.grantType = grantType;
            links.put(link.id, link);
        }
        link.openId = openId;
        link.openToken = openToken;
        link.nickname = nickname;
        link.bound = true;
        return link;
    }

    /** Grant types as AccountVerify keeps them (WEIXIN, QQ, WEIBO, FACEBOOK, TWITTER). */
    private static String grant(String grantType) {
        String g = grantType.toUpperCase(Locale.ROOT);
        return g.equals("WECHAT") ? "WEIXIN" : g.equals("SINAWEIBO") ? "WEIBO" : g;
    }

    private JsonElement sendCode(String account) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) code.append(random.nextInt(10));
        codes.put(account, code.toString());
        if (verbose) System.out.println("verification code for " + account + ": " + code);
        return ok();
    }

    private void checkCode(String account, String code) throws ApiError {
        if (!code.equals(codes.get(account))) {
            throw new ApiError(400, ERROR_WRONG_CODE, "Wrong verification code");
        }
    }

    private Session newSession(String userId, Req r) {
        Session session = new Session();
        session.userId = userId;
        session.imei = r.opt("imei");
        session.deviceToken = r.opt("device_token");
        session.token = hex(16);
        sessions.put(session.token, session);
        return session;
    }

    private Session session(Req r) throws ApiError {
        Session session = sessions.get(r.need("oauth_token"));
        if (session == null) throw new ApiError(401, ERROR_INVALID_TOKEN, "Your session has expired, please sign in again");
        return session;
    }

    private User user(Req r) throws ApiError {
        Session session = session(r);
        if (session.userId == null) throw new ApiError(403, ERROR_SIGN_IN_REQUIRED, "Please sign in first");
        return users.get(session.userId);
    }

    private Pet pet(Req r) throws ApiError {
        User user = user(r);
        Pet pet = pets.get(r.need("pet_id"));
        if (pet == null || !pet.userId.equals(user.id)) throw new ApiError(404, ERROR_PET_NOT_FOUND, "No such pet");
        return pet;
    }

    private String[] breed(String typeId, String breedId) throws ApiError {
        for (String[] breed : BREEDS) {
            if (breed[0].equals(breedId) && breed[1].equals(typeId)) return breed;
        }
        throw new ApiError(400, ERROR_UNKNOWN_BREED, "Unknown pet breed");
    }

    private Device deviceBySerial(String serialNo) {
        for (Device device : devices.values()) {
            if (device.serialNo.equals(serialNo)) return device;
        }
        return null;
    }

    private Device device(Req r, User user, boolean ownerOnly) throws ApiError {
        Device device = devices.get(r.need("device_id"));
        if (device == null || !device.ownerId.equals(user.id) && !device.sharers.contains(user.id)) {
            throw new ApiError(404, ERROR_DEVICE_NOT_FOUND, "No such device");
        }
        if (ownerOnly && !device.ownerId.equals(user.id)) {
            throw new ApiError(403, ERROR_NOT_DEVICE_OWNER, "Only the owner can do this");
        }
        return device;
    }

    private void share(Device device, User to) {
        if (device.ownerId.equals(to.id) || !device.sharers.add(to.id)) return;
        addNotice(to.id, NOTICE_FEEDBACK, users.get(device.ownerId).name + " shared \"" + device.name + "\" with you", null, device);
    }

    private Plan plan(Req r, Device device) throws ApiError {
        int id = (int) r.needLong("plan_id");
        for (Plan plan : device.plans) {
            if (plan.id == id) return plan;
        }
        throw new ApiError(404, ERROR_PLAN_NOT_FOUND, "No such feeding plan");
    }

    private static void setPlan(Req r, Plan plan) throws ApiError {
        plan.runtime = r.needLong("runtime");
        plan.copies = r.number("copies", 1);
        plan.music = Boolean.parseBoolean(r.opt("enable_music"));
    }

    private Notice addNotice(String userId, int type, String content, String url, Device device) {
        Notice notice = new Notice();
        notice.id = ++nextNotice;
        notice.userId = userId;
        notice.type = type;
        notice.content = content;
        notice.url = url;
        notice.createTime = System.currentTimeMillis();
        if (device != null) {
            notice.data = new JsonObject();
            notice.data.addProperty("device_name", device.name);
            notice.data.add("device", deviceJson(device, userId));
        }
        notices.add(notice);
        return notice;
    }

    /** Keeps an uploaded picture and gives its URL on this server. */
    private String store(Multipart.Part picture, String prefix) {
        String name = prefix + "_" + (++nextFile) + ".png";
        files.put(name, picture.data);
        boolean jpeg = picture.data.length > 1 && (picture.data[0] & 0xff) == 0xff && (picture.data[1] & 0xff) == 0xd8;
        fileTypes.put(name, jpeg ? "image/jpeg" : "image/png");
        return url() + "files/" + name;
    }

    private static Multipart.Part picture(Req r) throws ApiError {
        Multipart.Part part = r.files.get("picture");
        if (part == null) throw new ApiError(400, ERROR_MISSING_PARAMETER, "Missing parameter: picture");
        return part;
    }

    private String apkName() {
        return "petkits-" + appRevisionName + ".apk";
    }

    /** A solid placeholder icon, its colour taken from its name. */
    private byte[] icon(String name) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) image.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    // ---- JSON of the app's beans and results

    private static JsonObject ok() {
        return object("ok", "true");
    }

    private static JsonObject object(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) o.addProperty(keyValues[i], keyValues[i + 1]);
        return o;
    }

    private static JsonObject page(Req r, String key, List<JsonElement> all) throws ApiError {
        int page = Math.max(1, r.number("page", 1)), size = Math.max(1, r.number("size", 20));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add(key, list);
        return o;
    }

    private JsonObject token(Session session) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", session.token);
        o.addProperty("refresh_token", hex(16));
        o.addProperty("user_id", session.userId);
        o.addProperty("expires_in", "7200");
        o.addProperty("is_guest", session.userId == null);
        return o;
    }

    private static JsonObject userJson(User user) {
        JsonObject o = object("id", user.id, "account", user.account, "name", user.name, "gender", user.gender,
                "avatar_uri", user.avatar, "birth_date", user.birthDate, "points_count", "0");
        o.addProperty("pinyin_name", user.name.isEmpty() ? "#" : user.name.substring(0, 1).toUpperCase(Locale.ROOT));
        return o;
    }

    private static JsonObject verifyJson(Link link) {
        return object("id", link.id, "type", "2", "grant_type", link.grantType, "status", link.bound ? "2" : "1",
                "account", link.nickname);
    }

    private JsonObject petTypeJson(String[] type) {
        return object("id", type[0], "name", type[1], "icon_uri", url() + "icons/pet_type_" + type[0] + ".png");
    }

    private JsonObject breedJson(String[] breed) {
        String pinyin = breed[2].toLowerCase(Locale.ROOT).replace(" ", "");
        return object("id", breed[0], "type_id", breed[1], "name", breed[2], "pinyin_name", pinyin,
                "pinyin", pinyin.substring(0, 1).toUpperCase(Locale.ROOT),
                "icon_uri", url() + "icons/breed_" + breed[0] + ".png");
    }

    private JsonObject petJson(Pet pet) {
        JsonObject o = object("id", pet.id, "name", pet.name, "avatar_uri", pet.avatar, "gender", pet.gender,
                "birthdate", pet.birthdate, "weight", pet.weight, "type_id", pet.typeId, "breed_id", pet.breedId);
        if (pet.sterilized != null) o.addProperty("is_sterilized", pet.sterilized);
        for (String[] type : PET_TYPES) {
            if (type[0].equals(pet.typeId)) o.add("pet_type", petTypeJson(type));
        }
        for (String[] breed : BREEDS) {
            if (breed[0].equals(pet.breedId)) o.add("pet_breed", breedJson(breed));
        }
        return o;
    }

    private static String[] subType(String id) {
        for (String[] sub : DEVICE_SUB_TYPES) {
            if (sub[0].equals(id)) return sub;
        }
        return null;
    }

    private JsonObject subTypeJson(String[] sub) {
        return object("id", sub[0], "parent_id", sub[1], "name", sub[2], "icon_uri", url() + "icons/device_" + sub[0] + ".png");
    }

    private JsonArray deviceTypes() {
        JsonArray types = new JsonArray();
        for (String[] type : DEVICE_TYPES) {
            JsonObject o = object("id", type[0], "name", type[2], "icon_uri", url() + "icons/device_" + type[0] + ".png");
            JsonArray subs = new JsonArray();
            for (String[] sub : DEVICE_SUB_TYPES) {
                if (sub[1].equals(type[0])) subs.add(subTypeJson(sub));
            }
            o.add("device_sub_types", subs);
            types.add(o);
        }
        return types;
    }

    private JsonObject deviceJson(Device device, String viewerId) {
        JsonObject o = object("id", device.id, "type_id", device.typeId, "name", device.name,
                "serial_no", device.serialNo, "account", device.account, "password", device.password);
        o.addProperty("is_master", device.ownerId.equals(viewerId));
        o.add("device_sub_type", subTypeJson(subType(device.typeId)));
        return o;
    }

    private static JsonObject planJson(Device device, Plan plan) {
        JsonObject o = new JsonObject();
        o.addProperty("id", plan.id);
        o.addProperty("device_id", device.id);
        o.addProperty("runtime", plan.runtime);
        o.addProperty("copies", plan.copies);
        o.addProperty("enable_music", plan.music);
        o.addProperty("is_on", plan.on);
        return o;
    }

    private static JsonObject noticeJson(Notice notice) {
        JsonObject o = new JsonObject();
        o.addProperty("id", notice.id);
        o.addProperty("type", notice.type);
        o.addProperty("content", notice.content);
        o.addProperty("url", notice.url);
        o.addProperty("create_time", notice.createTime);
        if (notice.data != null) o.add("data", notice.data);
        return o;
    }

    // ---- digests

    private String hex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return toHex(data);
    }

    static String md5(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] data) {
        StringBuilder out = new StringBuilder();
        for (byte b : data) out.append(String.format("%02x", b & 0xff));
        return out.toString();
    }
}
