/*
 * Walks through camera setup screen by screen under Robolectric, using a local BackendServer and
 * simulated cameras from com.pritarel.Camera. setUp turns ButterKnife clicks back on, registers
 * two accounts, signs in the first and saves the device-type list. It also builds a bare host
 * activity that each test starts its flow from. Each step clicks a view, and open() builds the
 * next activity from the intent the previous screen started. Outcomes are checked on the server
 * through serverDevice. CameraLiveTest reuses the static helpers signIn, bind, open, click and
 * enableClicks.
 */
package com.pelnelix.petkits.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.bean.ShareDevice;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.result.DeviceResult;
import com.pelnelix.petkits.result.DevicesTypeResult;
import com.pritarel.Camera;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import testing.Backend;
import testing.Loop;

/** Adding a camera (reset guide, Wi-Fi, provisioning QR, binding) and taking over a shared one, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CameraAddTest {

    private BackendServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // This runs before anything else because an earlier test may have left ButterKnife's
        // shared click flag off.
        enableClicks();
        server = Backend.start();
        server.addAccount("13800000001", "abc123", "Tom");
        server.addAccount("13800000002", "abc123", "Ann");
        // Only the first account is signed in here; takesOverACameraFromItsShareCode switches to
        // the second later.
        signIn("13800000001");
        boolean[] synced = {false};
        // The device types are fetched and saved to the database; the test blocks until onNext has
        // stored them.
        ApiService.deviceTypeConfig(new ApiSubscriber<DevicesTypeResult>() {
            @Override
            public void onNext(DevicesTypeResult result) {
                DatabaseUtils.saveDeviceTypeList(result.getDeviceTypes());
                synced[0] = true;
            }
        });
        Loop.until(() -> synced[0]);
        // A plain activity that serves only as the source of each flow's first start() intent.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addsACameraThatReadsTheQrCodeShown() {
        // A simulated camera under serial CAMA0001 that can join the network Home with home-pass.
        Camera.Simulated camera = Camera.addSimulated("CAMA0001").addNetwork("Home", "home-pass", 1);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Home");
        // Robolectric's WifiManager reports Home as the current connection, which the Wi-Fi screen
        // is expected to pre-fill.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        CameraResetActivity.start(host, "10310003");
        CameraResetActivity reset = open(CameraResetActivity.class, host);
        // Submit stays disabled until the light tip is confirmed.
        assertFalse(reset.findViewById(R.id.camera_reset_submit).isEnabled());
        ((RadioButton) reset.findViewById(R.id.camera_reset_light_tips)).setChecked(true);
        click(reset.findViewById(R.id.camera_reset_submit));

        CameraSelectWiFiActivity select = open(CameraSelectWiFiActivity.class, reset);
        assertEquals("Home", ((TextView) select.findViewById(R.id.camera_wifi_ssid)).getText().toString());
        ((EditText) select.findViewById(R.id.camera_wifi_password)).setText("home-pass");
        click(select.findViewById(R.id.camera_wifi_submit));

        CameraQrCodeActivity qr = open(CameraQrCodeActivity.class, select);
        // The simulated camera decodes the bitmap the screen shows; it returns true here, with the
        // right password, and false in the next test, with a wrong one.
        assertTrue(camera.readQrCode(shownCode(qr)));
        assertEquals("Home", camera.ssid);
        click(qr.findViewById(R.id.camera_qrcode_submit));

        CameraConnectActivity connect = open(CameraConnectActivity.class, qr);
        // The UID row becomes visible once the camera has been found and bound.
        advanceUntil(() -> connect.findViewById(R.id.camera_connect_uid).getVisibility() == View.VISIBLE);
        assertEquals("UID: CAMA0001", ((TextView) connect.findViewById(R.id.camera_connect_uid)).getText().toString());
        Device device = serverDevice("CAMA0001");
        // Binding a new camera makes the signed-in user its master.
        assertTrue(device.getIsMaster());
        // the camera's factory password is replaced by the one the server keeps
        Loop.until(() -> device.getPassword().equals(camera.password));
    }

    @Test
    public void wrongWifiPasswordLeavesNoUidToFindInTime() {
        Camera.Simulated camera = Camera.addSimulated("CAMA0002").addNetwork("Home", "home-pass", 1);
        // Starts directly at the QR screen with a wrong password, skipping the reset and Wi-Fi
        // steps.
        CameraQrCodeActivity.start(host, "Home", "wrong-pass", 1);
        CameraQrCodeActivity qr = open(CameraQrCodeActivity.class, host);
        assertFalse(camera.readQrCode(shownCode(qr)));
        click(qr.findViewById(R.id.camera_qrcode_submit));

        CameraConnectActivity connect = open(CameraConnectActivity.class, qr);
        // The submit button appears when the search gives up; at that point the title reads the
        // failure status and no UID is shown.
        advanceUntil(() -> connect.findViewById(R.id.camera_connect_submit).getVisibility() == View.VISIBLE);
        assertEquals(connect.getString(R.string.camera_label_status_fail), connect.getTitle().toString());
        assertEquals(View.GONE, connect.findViewById(R.id.camera_connect_uid).getVisibility());
        // Nothing was bound on the server for this serial.
        assertNull(serverDevice("CAMA0002"));
    }

    @Test
    public void takesOverACameraFromItsShareCode() {
        // The first account binds the camera and so owns it; the second account then signs in to
        // take it over.
        Device shared = bind("CAMS0001");
        signIn("13800000002");
        // The camera permission is granted so the scan screen can ask for a picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        CameraResetActivity.start(host, "10310003");
        CameraResetActivity reset = open(CameraResetActivity.class, host);
        shadowOf(reset).clickMenuItem(R.id.menu_camera_share);
        CameraScanActivity scan = open(CameraScanActivity.class, reset);
        // The scan screen requests an ACTION_IMAGE_CAPTURE result.
        Intent capture = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the phone's camera: a picture of the owner's share code
        Bitmap picture = EncodingUtils.createQRCode(new ShareDevice(shared).toJson(), 400, 400, null);
        shadowOf(scan).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", picture));

        CameraConnectActivity connect = open(CameraConnectActivity.class, scan);
        advanceUntil(() -> connect.findViewById(R.id.camera_connect_uid).getVisibility() == View.VISIBLE);
        Device mine = serverDevice("CAMS0001");
        // The second account sees the same server device id as the owner, but it is not the
        // master.
        assertEquals(shared.getId(), mine.getId());
        assertFalse(mine.getIsMaster());
    }

    /**
     * Signs in with the password that every account in these tests uses; only getSalt is called,
     * and its success is asserted.
     */
    static void signIn(String account) {
        Backend.Result result = new Backend.Result();
        UserManager.getSalt(account, "abc123", result);
        assertTrue(result.await().ok);
    }

    /**
     * Binds a camera of type 10310003 with password pw1234 to the signed-in account and waits
     * until the server returns the Device.
     */
    static Device bind(String uid) {
        Device[] bound = {null};
        ApiService.bindDevice(new ApiSubscriber<Device>() {
            @Override
            public void onNext(Device device) {
                bound[0] = device;
            }
        }, "10310003", "Pet Camera C1", uid, "pw1234", true);
        Loop.until(() -> bound[0] != null);
        return bound[0];
    }

    /** The signed-in user's device with this serial number on the server, or null. */
    static Device serverDevice(String uid) {
        // The arrays let the anonymous callback hand results to the waiting lambda.
        Device[] found = {null};
        boolean[] done = {false};
        ApiService.showDevices(new ApiSubscriber<DeviceResult>() {
            @Override
            public void onNext(DeviceResult result) {
                // If several devices share the serial, the last match wins; done is set even with
                // no match, so the wait ends and null is returned.
                for (Device device : result.getDevices()) {
                    if (uid.equals(device.getSerialNo())) {
                        found[0] = device;
                    }
                }
                done[0] = true;
            }
        }, 1, 20);
        Loop.until(() -> done[0]);
        return found[0];
    }

    private static Bitmap shownCode(CameraQrCodeActivity qr) {
        // Expects the QR image view to hold a BitmapDrawable, and fails with a cast error
        // otherwise.
        return ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.camera_connect_qrcode)).getDrawable()).getBitmap();
    }

    /** ButterKnife turns clicks back on by a main-looper post, which the end of an earlier test can drop. */
    static void enableClicks() throws ReflectiveOperationException {
        // Sets ButterKnife's static enabled flag to true through reflection, as its own post
        // would.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A click once the main looper is idle (ButterKnife takes one click per looper turn). */
    static void click(View view) {
        // Idling first lets any pending re-enable post run, so the click is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    static <T extends Activity> T open(Class<T> screen, Activity from) {
        // Consumes the next started intent, fails if there is none or if it targets another class,
        // and then builds that screen through setup.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper with the clock moving on (the connect screen polls on a timer). */
    private static void advanceUntil(BooleanSupplier done) {
        // Gives up after 30 seconds of wall-clock time with the message "timed out".
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass moves the main looper's clock 500 ms ahead and runs any delayed posts that
            // fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                // A short real sleep gives other threads time to make progress between passes.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
