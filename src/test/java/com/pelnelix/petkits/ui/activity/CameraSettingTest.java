/*
 * Robolectric tests that drive the camera settings screen and the screens its rows open, checking
 * that each change reaches the simulated camera, the local database or the server. setUp signs an
 * account in and binds the camera. It gives the simulated camera two known networks, a password
 * and a current network, then starts the settings activity from a plain host activity, so every
 * test begins on that screen. Tests reach sub-screens through row and wait for asynchronous work
 * with Loop.until rather than fixed sleeps. The default time zone is saved in setUp and restored
 * in tearDown because one test changes it for the whole process.
 */
package com.pelnelix.petkits.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static com.pelnelix.petkits.ui.activity.CameraAddTest.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.device.camera.CameraManager;
import com.pritarel.Camera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import stubs.backend.BackendServer;
import testing.Backend;
import testing.Loop;

/** The camera's settings screens, from the settings menu, against a simulated camera and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingTest {

    /**
     * Started fresh for each test and stopped in tearDown, so accounts and devices from one test
     * do not carry into the next.
     */
    private BackendServer server;
    private Device device;
    /**
     * Tests set this camera's fields before opening a screen and read them afterwards to see what
     * the app sent it.
     */
    private Camera.Simulated camera;
    private CameraSettingActivity setting;
    /**
     * Holds the default time zone from before the test so tearDown can put it back.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        // Called before anything is clicked, since every tap here goes through
        // CameraAddTest.click.
        CameraAddTest.enableClicks();
        server = Backend.start();
        // The account must exist on the server before signIn uses it, and the device must be bound
        // before the settings screen is given it.
        server.addAccount("13800000001", "abc123", "Tom");
        CameraAddTest.signIn("13800000001");
        device = CameraAddTest.bind("CAM00001");

        // These two networks are what the Wi-Fi search can list, so pickWifi can find "Office";
        // ssid starts at "Home" so the failure test can see it unchanged.
        camera = Camera.addSimulated("CAM00001").addNetwork("Home", "home-pass", 1).addNetwork("Office", "office-pass", 1);
        camera.password = "pw1234";
        camera.ssid = "Home";
        // The manager's camera has the same ID as the simulated one, so the settings screens
        // address that simulated camera.
        CameraManager.getInstance().setCamera(new Camera("CAM00001"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CameraSettingActivity.startForResult(host, device, 1);
        setting = CameraAddTest.open(CameraSettingActivity.class, host);
        zone = TimeZone.getDefault();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        server.stop();
    }

    /**
     * Clicks a row of the settings screen by view ID and returns the activity of type screen that
     * CameraAddTest.open builds from the intent the click started.
     */
    private <T extends Activity> T row(int id, Class<T> screen) {
        click(setting.findViewById(id));
        return CameraAddTest.open(screen, setting);
    }

    @Test
    public void renamesTheDevice() {
        CameraSettingDeviceActivity info = row(R.id.camera_setting_device_info, CameraSettingDeviceActivity.class);
        click(info.findViewById(R.id.device_info_name));
        // The rename dialog is taken as the latest dialog, so nothing else may show one between
        // the click and this line.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText("Living room");
        click(dialog.findViewById(com.pelnelix.library.R.id.btn_confirm));

        // the local copy is updated from the server's answer
        Loop.until(() -> DatabaseUtils.getDevice(device.getId()) != null
                && "Living room".equals(DatabaseUtils.getDevice(device.getId()).getName()));
        // The database wait above covers the local copy; this line covers the server's record, so
        // both ends of the rename are checked.
        assertEquals("Living room", CameraAddTest.serverDevice("CAM00001").getName());
    }

    @Test
    public void formatsTheSdCard() {
        // With 1024 MB free the screen is expected to show capacity and free as different texts,
        // which the assertNotEquals below relies on.
        camera.sdcardFreeMB = 1024;
        CameraSettingDeviceActivity info = row(R.id.camera_setting_device_info, CameraSettingDeviceActivity.class);
        TextView capacity = info.findViewById(R.id.device_info_sdcard_capacity);
        TextView free = info.findViewById(R.id.device_info_sdcard_free);
        assertEquals("1.0.0", ((TextView) info.findViewById(R.id.device_info_firmware)).getText().toString());
        assertNotEquals(capacity.getText().toString(), free.getText().toString());

        // Formatting takes two taps: the format row, then the submit button it brings up.
        click(info.findViewById(R.id.device_info_sdcard_format));
        click(info.findViewById(R.id.dialog_device_format_submit));
        // Formatting counts as done once free equals capacity on screen; the camera's own figures
        // are then compared too.
        Loop.until(() -> free.getText().toString().equals(capacity.getText().toString()));
        assertEquals(camera.sdcardTotalMB, camera.sdcardFreeMB);
    }

    @Test
    public void setsThePhonesTimeZone() {
        // Asia/Shanghai is eight hours ahead of GMT, so submitting should set the camera's offset
        // to 480 minutes, replacing 0.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        camera.timezone = 0;
        CameraSettingTimeActivity time = row(R.id.camera_setting_time, CameraSettingTimeActivity.class);
        TextView label = time.findViewById(R.id.camera_setting_timezone);
        // Before submit the label shows the camera's zone, GMT+00:00 for 0, not the phone's.
        assertEquals("GMT+00:00", label.getText().toString());

        click(time.findViewById(R.id.camera_setting_submit));
        Loop.until(() -> camera.timezone == 480);
        assertEquals("GMT+08:00", label.getText().toString());
    }

    @Test
    public void movesTheCameraToAnotherWifi() {
        CameraSettingNetworkActivity network = pickWifi("Office", "office-pass");
        Loop.until(() -> "Office".equals(camera.ssid));
        assertEquals(network.getString(R.string.camera_setting_label_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongWifiPasswordKeepsTheCameraWhereItIs() {
        // With a wrong password the failure toast appears and the camera's ssid stays "Home".
        CameraSettingNetworkActivity network = pickWifi("Office", "wrong-pass");
        Loop.until(() -> network.getString(R.string.camera_setting_label_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Home", camera.ssid);
    }

    /**
     * Opens the network row, starts a Wi-Fi search, waits for the result list and clicks the entry
     * whose ssid matches. It then checks that the chosen name is shown, enters the password and
     * submits, and returns the network screen for the caller's checks.
     */
    private CameraSettingNetworkActivity pickWifi(String ssid, String password) {
        CameraSettingNetworkActivity network = row(R.id.camera_setting_network, CameraSettingNetworkActivity.class);
        click(network.findViewById(R.id.camera_setting_wifi_search));
        // The list exists only after the search answers, so it is polled for instead of read at
        // once.
        Loop.until(() -> network.findViewById(com.orhanobut.dialogplus.R.id.dialogplus_list) != null);
        ListView list = network.findViewById(com.orhanobut.dialogplus.R.id.dialogplus_list);
        // Each entry is read as a Camera.wifiAp; a name not in the list clicks nothing, and the
        // assertEquals below then fails.
        for (int i = 0; i < list.getCount(); i++) {
            if (ssid.equals(((Camera.wifiAp) list.getItemAtPosition(i)).ssid)) {
                list.performItemClick(null, i, i);
            }
        }
        assertEquals(ssid, ((TextView) network.findViewById(R.id.camera_setting_wifi_ssid)).getText().toString());
        ((EditText) network.findViewById(R.id.camera_setting_wifi_password)).setText(password);
        click(network.findViewById(R.id.camera_setting_submit));
        return network;
    }

    @Test
    public void offersAFirmwareUpdateThatCanBeRefused() {
        // Camera at 1.9.0 and server at 1.10.0: the offer only appears if 1.10.0 counts as newer,
        // which a plain text comparison would get wrong.
        camera.firmware = "1.9.0";
        server.setCameraFirmware(1, "1.10.0");
        click(setting.findViewById(R.id.camera_setting_version));
        // The offer comes after a check against the server, so the test waits for a showing
        // dialog.
        Loop.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(setting.getString(R.string.sdk_ota_new_version_format, "1.10.0"),
                ((TextView) offer.findViewById(com.pelnelix.library.R.id.dialog_content)).getText().toString());
        click(offer.findViewById(com.pelnelix.library.R.id.btn_cancel));
        // Refusing closes the dialog and leaves the camera's firmware at 1.9.0.
        Loop.until(() -> !offer.isShowing());
        assertEquals("1.9.0", camera.firmware);

        // A second tap must raise a new dialog, so the wait compares it by identity with the
        // refused one before confirming.
        click(setting.findViewById(R.id.camera_setting_version));
        Loop.until(() -> ShadowDialog.getLatestDialog() != offer);
        click(ShadowDialog.getLatestDialog().findViewById(com.pelnelix.library.R.id.btn_confirm));
        Loop.until(() -> "1.10.0".equals(camera.firmware));
    }

    @Test
    public void addsARecordingTimeFromTheTimeWheel() {
        // Select time starts RecordPlanActivity for a result; the test builds that activity itself
        // from the captured intent.
        CameraSettingRecordActivity record = row(R.id.camera_setting_record, CameraSettingRecordActivity.class);
        click(record.findViewById(R.id.video_recode_select_time));
        Intent request = shadowOf(record).getNextStartedActivityForResult().intent;
        RecordPlanActivity plan = Robolectric.buildActivity(RecordPlanActivity.class, request).setup().get();
        // Begin 08:00 and end 09:00, since pickTime always sets minutes to 0, hence "09:00".
        pickTime(plan, R.id.record_plan_begin_time, 8);
        pickTime(plan, R.id.record_plan_end_time, 9);
        assertEquals("09:00", ((TextView) plan.findViewById(R.id.record_plan_end_time)).getText().toString());
        click(plan.findViewById(R.id.record_plan_submit));

        // The plan's result is handed back by hand, after which the record list should hold the
        // one new time.
        shadowOf(record).receiveResult(request, shadowOf(plan).getResultCode(), shadowOf(plan).getResultIntent());
        RecyclerView list = record.findViewById(R.id.video_recode_time_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aRecordingTimeWithoutItsEndStaysOpen() {
        // Built directly with no intent, since this test needs only the plan screen.
        RecordPlanActivity plan = Robolectric.buildActivity(RecordPlanActivity.class).setup().get();
        pickTime(plan, R.id.record_plan_begin_time, 8);
        // Only a begin time is set, so submitting must leave the activity open.
        click(plan.findViewById(R.id.record_plan_submit));
        assertFalse(plan.isFinishing());
    }

    /**
     * Opens the time dialog of the given row, sets the first wheel to hour and the second to 0,
     * and submits; this expects the timepicker layout to hold the hour and minute wheels as its
     * first two children.
     */
    private static void pickTime(Activity plan, int row, int hour) {
        click(plan.findViewById(row));
        Dialog picker = ShadowDialog.getLatestDialog();
        LinearLayout wheels = picker.findViewById(com.pelnelix.library.R.id.timepicker);
        ((NumberPicker) wheels.getChildAt(0)).setValue(hour);
        ((NumberPicker) wheels.getChildAt(1)).setValue(0);
        click(picker.findViewById(com.pelnelix.library.R.id.btnSubmit));
    }
}
