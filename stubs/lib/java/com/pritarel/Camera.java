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
 * setting names (the backend stand-in serves its calls). Its live stream is a simple made-up H.264
 * stream (parameter sets and an IDR frame every second, P frames between) with 8 kHz PCM audio, sent
 * on a timer while the session is logged in; its SD card (none when its size is 0) holds recordings
 * by day and the alarm snapshots that motion makes while motion detection is on. Loads no native
 * library.
 */
package com.pritarel;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayOutputStream;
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
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class Camera {

    /** Login results given to onOffLineCallback.Online: 0 logged in, else the reason it failed. */
    public static final int LOGIN_OK = 0, LOGIN_UNREACHABLE = -1, LOGIN_REFUSED = -2;

    /** Results of the SD-card listings: 0 done, or the camera has no SD card. */
    public static final int SDCARD_OK = 0, SDCARD_NONE = -1;

    /** The live stream's pace: one video frame (and, with audio on, one audio frame) each FRAME_MS. */
    private static final int FRAME_MS = 64, FRAMES_PER_KEY = 15;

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

    /** The live stream: H.264 NAL units (Annex B) and 8 kHz 16-bit mono PCM audio, each with its time in ms. */
    public interface streamCallback {
        void videoData(byte[] nalus, long pts);

        void audioData(byte[] pcm, long pts);
    }

    public interface listRecordCallback {
        void listRecord(int result, recordFile[] files);
    }

    public interface listAlarmPictureCallback {
        void listAlarmPicture(int result, alarmPicture[] pictures);
    }

    /** A recording on the SD card: its file, when it began (ms since the epoch) and its length in seconds. */
    public static class recordFile {
        public String name;
        public long startTime;
        public int duration;

        public recordFile(String name, long startTime, int duration) {
            this.name = name;
            this.startTime = startTime;
            this.duration = duration;
        }
    }

    /** An alarm snapshot on the SD card: when motion was seen (ms since the epoch) and the picture (JPEG). */
    public static class alarmPicture {
        public long time;
        public byte[] jpeg;

        public alarmPicture(long time, byte[] jpeg) {
            this.time = time;
            this.jpeg = jpeg;
        }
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
        /** The live video's quality: 0 high, 1 standard, 2 low. */
        public volatile int quality;
        public volatile boolean motionDetect;
        /** How much talk audio (bytes of PCM) its speaker has played. */
        public volatile long talkBytes;
        private final Map<String, String> passwords = new LinkedHashMap<>();
        private final Map<String, Integer> enctypes = new LinkedHashMap<>();
        private final List<recordFile> records = new ArrayList<>();
        private final List<alarmPicture> alarms = new ArrayList<>();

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

        boolean hasSdcard() {
            return sdcardTotalMB > 0;
        }

        /** A recording on its SD card (none is kept without a card). */
        public synchronized Simulated addRecording(long startTime, int seconds) {
            if (hasSdcard()) {
                records.add(new recordFile(startTime / 1000 + ".mp4", startTime, seconds));
            }
            return this;
        }

        /** Something moves in front of the lens: with motion detection on, a snapshot goes to the SD card. */
        public synchronized boolean motion() {
            if (!motionDetect || !hasSdcard()) {
                return false;
            }
            Bitmap picture = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.DKGRAY);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
            alarms.add(new alarmPicture(System.currentTimeMillis(), jpeg.toByteArray()));
            return true;
        }

        /** The recordings begun on that day of the camera's clock (its time zone), in order. */
        synchronized recordFile[] recordsOf(int year, int month, int day) {
            Calendar clock = Calendar.getInstance(new SimpleTimeZone(timezone * 60000, "camera"));
            List<recordFile> list = new ArrayList<>();
            for (recordFile record : records) {
                clock.setTimeInMillis(record.startTime);
                if (clock.get(Calendar.YEAR) == year && clock.get(Calendar.MONTH) + 1 == month
                        && clock.get(Calendar.DAY_OF_MONTH) == day) {
                    list.add(record);
                }
            }
            Collections.sort(list, (a, b) -> Long.compare(a.startTime, b.startTime));
            return list.toArray(new recordFile[0]);
        }

        synchronized alarmPicture[] alarmPictures() {
            return alarms.toArray(new alarmPicture[0]);
        }

        /** The n-th video frame: parameter sets and an IDR slice each second, else a P slice; larger at higher quality. */
        byte[] videoFrame(int n) {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            boolean key = n % FRAMES_PER_KEY == 0;
            if (key) {
                frame.write(new byte[]{0, 0, 0, 1, 0x67, 0x42, 0, 0x1e}, 0, 8); // SPS
                frame.write(new byte[]{0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80}, 0, 8); // PPS
            }
            frame.write(new byte[]{0, 0, 0, 1, (byte) (key ? 0x65 : 0x41)}, 0, 5);
            byte[] slice = new byte[(key ? 4096 : 1024) >> quality];
            Arrays.fill(slice, (byte) (n & 0x7f | 1));
            frame.write(slice, 0, slice.length);
            return frame.toByteArray();
        }

        /** The n-th audio frame: FRAME_MS of 8 kHz 16-bit silence. */
        byte[] audioFrame(int n) {
            return new byte[8 * FRAME_MS * 2];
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
    private volatile Thread mStream;
    private volatile boolean mAudio;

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

    /**
     * Starts the live stream: video frames (and audio frames while audio is on) come on the main thread
     * until stopStream, until the session ends or the camera goes offline.
     */
    public void startStream(final streamCallback cb) {
        stopStream();
        Thread stream = new Thread("camera-stream-" + mUid) {
            @Override
            public void run() {
                for (int n = 0; mStream == this; n++) {
                    Simulated camera = CAMERAS.get(mUid);
                    if (!mLoggedIn || camera == null || !camera.isOnline()) {
                        return;
                    }
                    final long pts = (long) n * FRAME_MS;
                    final byte[] video = camera.videoFrame(n);
                    final byte[] audio = mAudio ? camera.audioFrame(n) : null;
                    final Thread self = this;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (mStream == self) {
                                cb.videoData(video, pts);
                                if (audio != null) {
                                    cb.audioData(audio, pts);
                                }
                            }
                        }
                    });
                    try {
                        Thread.sleep(FRAME_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        stream.setDaemon(true);
        mStream = stream;
        stream.start();
    }

    public void stopStream() {
        Thread stream = mStream;
        mStream = null;
        if (stream != null) {
            stream.interrupt();
        }
    }

    /** Turns the camera's sound in the live stream on or off (off at first). */
    public void setAudio(boolean on) {
        mAudio = on;
    }

    /** Talk: 8 kHz 16-bit mono PCM for the camera's speaker. */
    public void sendAudio(final byte[] pcm) {
        request(new Command() {
            @Override
            public void run(Simulated camera) {
                camera.talkBytes += pcm.length;
            }
        });
    }

    /** The live video's quality: 0 high, 1 standard, 2 low. */
    public void getQuality(final successCallbackI cb) {
        request(new Command() {
            @Override
            public void run(Simulated camera) {
                cb.success(camera.quality);
            }
        });
    }

    public void setQuality(final int quality, final successCallback cb) {
        request(new Command() {
            @Override
            public void run(Simulated camera) {
                boolean ok = quality >= 0 && quality <= 2;
                if (ok) {
                    camera.quality = quality;
                }
                cb.success(ok);
            }
        });
    }

    /** Motion detection: 1 on, 0 off. */
    public void getMotionDetect(final successCallbackI cb) {
        request(new Command() {
            @Override
            public void run(Simulated camera) {
                cb.success(camera.motionDetect ? 1 : 0);
            }
        });
    }

    public void setMotionDetect(final boolean on, final successCallback cb) {
        request(new Command() {
            @Override
            public void run(Simulated camera) {
                camera.motionDetect = on;
                cb.success(true);
            }
        });
    }

    /** The SD card's recordings of a day (month 1-12) on the camera's clock; SDCARD_NONE without a card. */
    public void listRecord(final int year, final int month, final int day, final listRecordCallback cb) {
        request(new Command() {
            @Override
            public void run(Simulated camera) {
                if (camera.hasSdcard()) {
                    cb.listRecord(SDCARD_OK, camera.recordsOf(year, month, day));
                } else {
                    cb.listRecord(SDCARD_NONE, new recordFile[0]);
                }
            }
        });
    }

    /** The alarm snapshots on the SD card; SDCARD_NONE without a card. */
    public void listAlarmPicture(final listAlarmPictureCallback cb) {
        request(new Command() {
            @Override
            public void run(Simulated camera) {
                if (camera.hasSdcard()) {
                    cb.listAlarmPicture(SDCARD_OK, camera.alarmPictures());
                } else {
                    cb.listAlarmPicture(SDCARD_NONE, new alarmPicture[0]);
                }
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
