/*
 * Stand-in for com.pritarel.Camera, the camera vendor's P2P SDK facade (its classes and native library
 * are not to be had). The real class reaches a camera by its uid over the vendor's P2P network. Here the
 * cameras are simulated: a registry by uid of plain Java state (Camera.Simulated) that tests and the
 * start command fill. Each call travels a simulated link: the camera acts on its state when the request
 * arrives and the answer comes back through the caller's callback on the main thread. A request on a
 * session that is not logged in gets no answer, as on a closed link. A simulated camera also does what
 * the device itself does: it reads the provisioning QR code in front of its lens, joins the Wi-Fi it
 * names and registers its uid with the camera cloud under the QR's account, and it fetches its new
 * firmware from the cloud when told to upgrade. The camera cloud is the server the petkits.server
 * setting names (the backend stand-in serves its calls). Loads no native library.
 */
package com.pritarel;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Camera {

    /** Login results given to onOffLineCallback.Online: 0 logged in, else the reason it failed. */
    public static final int LOGIN_OK = 0, LOGIN_UNREACHABLE = -1, LOGIN_REFUSED = -2;

    public interface onOffLineCallback {
        void Online(Camera c, int status);

        void Offline(Camera c);
    }

    public interface successCallback {
        void success(boolean ok);
    }

    public interface successCallbackI {
        void success(int value);
    }

    public interface deviceInfoCallback {
        void deviceInfo(int sdcardTotalMB, int sdcardFreeMB, byte data0, byte version1, byte version2,
                        byte version3, String model, String vendor);
    }

    public interface getMacIpCallback {
        void getMacIp(int result, String mac, String ip);
    }

    public interface listWifiApCallback {
        void listWifiAp(wifiAp[] aps);
    }

    /** A Wi-Fi access point the camera sees: its name and encryption type (0 open, 1 WPA/WPA2, 2 WEP). */
    public static class wifiAp {
        public String ssid;
        public int enctype;

        public wifiAp(String ssid, int enctype) {
            this.ssid = ssid;
            this.enctype = enctype;
        }
    }

    /** A simulated camera: what the link reads and changes on it. */
    public static class Simulated {
        public final String uid;
        public volatile int type = 1;
        public volatile String user = "admin", password = "888888"; // the factory login
        public volatile String firmware = "1.0.0", model = "C1", vendor = "P2P Camera";
        public volatile String mac = "00:11:22:33:44:55", ip = "192.168.1.30";
        public volatile int sdcardTotalMB = 7580, sdcardFreeMB = 7580;
        /** UTC offset in minutes, as the app's I18NUtils.getOffsetMin() counts it. */
        public volatile int timezone;
        /** The Wi-Fi the camera is on (null: none, so it is offline). */
        public volatile String ssid;
        private final Map<String, String> passwords = new LinkedHashMap<>();
        private final Map<String, Integer> enctypes = new LinkedHashMap<>();

        Simulated(String uid) {
            this.uid = uid;
        }

        /** A Wi-Fi network within the camera's reach. */
        public synchronized Simulated addNetwork(String ssid, String password, int enctype) {
            passwords.put(ssid, password);
            enctypes.put(ssid, enctype);
            return this;
        }

        boolean isOnline() {
            return ssid != null;
        }

        /**
         * The lens sees a picture: a provisioning QR code there makes the camera take its time zone, join the
         * Wi-Fi it names (when the password fits) and register its uid with the camera cloud under its account.
         * Returns whether the camera is registered.
         */
        public boolean readQrCode(Bitmap picture) {
            Map<String, String> fields = new LinkedHashMap<>();
            String text = decodeQrCode(picture);
            if (text == null) {
                return false;
            }
            for (String line : text.split("\n")) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    fields.put(line.substring(0, eq), line.substring(eq + 1));
                }
            }
            String account = fields.get("account");
            if (account == null || !join(fields.get("ssid"), fields.get("password"))) {
                return false;
            }
            try {
                timezone = Integer.parseInt(fields.get("timezone"));
            } catch (NumberFormatException ignored) {
                // keeps its zone
            }
            try {
                cloud("POST", "camera/register.json?account=" + URLEncoder.encode(account, "UTF-8")
                        + "&uid=" + URLEncoder.encode(uid, "UTF-8"));
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        synchronized wifiAp[] networks() {
            List<wifiAp> list = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : enctypes.entrySet()) {
                list.add(new wifiAp(entry.getKey(), entry.getValue()));
            }
            return list.toArray(new wifiAp[0]);
        }

        synchronized boolean join(String ssid, String password) {
            String expected = passwords.get(ssid);
            if (ssid == null || expected == null || !expected.equals(password == null ? "" : password)) {
                return false;
            }
            this.ssid = ssid;
            return true;
        }

        /** Asks the camera cloud for the newest firmware of its type and installs it. */
        void upgrade() {
            try {
                JsonObject o = JsonParser.parseString(cloud("GET", "camera/check_version.json?type=" + type))
                        .getAsJsonObject();
                firmware = o.get("version").getAsString();
            } catch (IOException | RuntimeException e) {
                // keeps its firmware
            }
        }
    }

    private static final Map<String, Simulated> CAMERAS = new ConcurrentHashMap<>();

    /** A new factory-fresh simulated camera (replacing one with the same uid). */
    public static Simulated addSimulated(String uid) {
        Simulated camera = new Simulated(uid);
        CAMERAS.put(uid, camera);
        return camera;
    }

    public static Simulated getSimulated(String uid) {
        return CAMERAS.get(uid);
    }

    private final String mUid;
    private volatile boolean mLoggedIn;

    public Camera(String uid) {
        mUid = uid;
    }

    public String getUID() {
        return mUid;
    }

    /** The camera's model code, as its login told (0 before). */
    public int getDevcieType() {
        Simulated camera = CAMERAS.get(mUid);
        return camera == null || !mLoggedIn ? 0 : camera.type;
    }

    /** Logs in: Online(c, 0) on success, Online(c, status) when the camera can't be reached or refuses. */
    public void connect(final String user, final String pwd, final onOffLineCallback cb) {
        post(new Runnable() {
            @Override
            public void run() {
                Simulated camera = CAMERAS.get(mUid);
                int status;
                if (camera == null || !camera.isOnline()) {
                    status = LOGIN_UNREACHABLE;
                } else if (!camera.user.equals(user) || !camera.password.equals(pwd)) {
                    status = LOGIN_REFUSED;
                } else {
                    status = LOGIN_OK;
                }
                mLoggedIn = status == LOGIN_OK;
                cb.Online(Camera.this, status);
            }
        });
    }

    public void disconnect() {
        mLoggedIn = false;
    }

    public void changePassword(final String oldPwd, final String newPwd, final successCallback cb) {
        request(new Command() {
            @Override
            public void run(Simulated camera) {
                boolean ok = camera.password.equals(oldPwd);
                if (ok) {
                    camera.password = newPwd;
                }
                cb.success(ok);
            }
        });
    }

    public void queryDeviceInfo(final deviceInfoCallback cb) {
        request(new Command() {
            @Override
            public void run(Simulated camera) {
                String[] v = camera.firmware.split("\\.");
                cb.deviceInfo(camera.sdcardTotalMB, camera.sdcardFreeMB, (byte) 0, part(v, 0), part(v, 1),
                        part(v, 2), camera.model, camera.vendor);
            }
        });
    }

    public void getMacIp(final getMacIpCallback cb) {
        request(new Command() {
            @Override
            public void run(Simulated camera) {
                cb.getMacIp(0, camera.mac, camera.ip);
            }
        });
    }

    /** Erases the SD card; answers 0. */
    public void formatSdcard(final successCallbackI cb) {
        request(new Command() {
            @Override
            public void run(Simulated camera) {
                camera.sdcardFreeMB = camera.sdcardTotalMB;
                cb.success(0);
            }
        });
    }

    public void listWifiAp(final listWifiApCallback cb) {
        request(new Command() {
            @Override
            public void run(Simulated camera) {
                cb.listWifiAp(camera.networks());
            }
        });
    }

    /** Moves the camera to another Wi-Fi it sees; false (and it stays where it is) when the password is wrong. */
    public void setWifiAp(final String ssid, final String pwd, int enctype, final successCallback cb) {
        request(new Command() {
            @Override
            public void run(Simulated camera) {
                cb.success(camera.join(ssid, pwd));
            }
        });
    }

    public void getTimezone(final successCallbackI cb) {
        request(new Command() {
            @Override
            public void run(Simulated camera) {
                cb.success(camera.timezone);
            }
        });
    }

    public void setTimezone(final int minutes, final successCallback cb) {
        request(new Command() {
            @Override
            public void run(Simulated camera) {
                camera.timezone = minutes;
                cb.success(true);
            }
        });
    }

    /** Tells the camera to upgrade itself: it acknowledges with 0, then fetches and installs the firmware. */
    public void notifyUpgrade(final successCallbackI cb) {
        request(new Command() {
            @Override
            public void run(final Simulated camera) {
                cb.success(0);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        camera.upgrade();
                    }
                }).start();
            }
        });
    }

    private interface Command {
        void run(Simulated camera);
    }

    /** A request over the session: answered only while logged in to a camera that is online. */
    private void request(final Command command) {
        post(new Runnable() {
            @Override
            public void run() {
                Simulated camera = CAMERAS.get(mUid);
                if (mLoggedIn && camera != null && camera.isOnline()) {
                    command.run(camera);
                }
            }
        });
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static byte part(String[] version, int index) {
        try {
            return index < version.length ? Byte.parseByte(version[index]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The text of a QR code in the picture, seen on a white screen around it; null if there is none. Like a
     * scanner that keeps looking, a failed read is tried again taking the picture as a clean code on a screen.
     */
    private static String decodeQrCode(Bitmap picture) {
        int width = picture.getWidth(), height = picture.getHeight(), border = Math.max(width, height) / 8;
        int seenWidth = width + 2 * border, seenHeight = height + 2 * border;
        int[] seen = new int[seenWidth * seenHeight];
        Arrays.fill(seen, 0xffffffff);
        picture.getPixels(seen, border * seenWidth + border, seenWidth, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(seenWidth, seenHeight, seen)));
        for (DecodeHintType hint : new DecodeHintType[]{DecodeHintType.TRY_HARDER, DecodeHintType.PURE_BARCODE}) {
            try {
                return new QRCodeReader().decode(image, Collections.singletonMap(hint, Boolean.TRUE)).getText();
            } catch (Exception e) {
                // not read this way
            }
        }
        return null;
    }

    /** A call to the camera cloud; returns the body of a 2xx answer. */
    private static String cloud(String method, String path) throws IOException {
        String server = System.getProperty("petkits.server");
        if (server == null) {
            throw new IOException("no camera cloud");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        try {
            connection.setRequestMethod(method);
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(new byte[0]);
                }
            }
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("camera cloud: HTTP " + connection.getResponseCode());
            }
            StringBuilder body = new StringBuilder();
            try (InputStream in = connection.getInputStream();
                 InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                char[] buffer = new char[1024];
                for (int n; (n = reader.read(buffer)) > 0; ) {
                    body.append(buffer, 0, n);
                }
            }
            return body.toString();
        } finally {
            connection.disconnect();
        }
    }
}
