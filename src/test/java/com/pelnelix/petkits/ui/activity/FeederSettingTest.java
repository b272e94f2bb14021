/*
 * Robolectric tests for an F3 feeder's settings: renaming it and changing its device password.
 * Each change is checked on screen, in the local database and, through listed, in the server's
 * device list. setUp binds the feeder, opens its FeedersActivity, picks the settings menu item and
 * opens FeederSettingActivity from the intent that started. It then waits until the version row
 * reads 1.0.0, so the screen has loaded from the feeder before any test acts. The password test
 * also checks the relay's own record of the feeder.
 */
package com.pelnelix.petkits.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testing.Feeders.open;
import static testing.Feeders.started;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.bean.DeviceSubType;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.result.DeviceResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;
import testing.Backend;
import testing.Feeders;
import testing.Loop;

/** A feeder's settings, reached from its screen: firmware, rename, device password. */
@RunWith(RobolectricTestRunner.class)
public class FeederSettingTest {

    /**
     * One serial number used for binding, the info screen's expected serial and the relay lookup.
     */
    private static final String SN = "F3SN00000004";

    private BackendServer server;
    private Device device;
    private FeederSettingActivity settings;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Feeders.signIn(server);
        // Binds the feeder on the server and locally; the returned Device supplies the ID for the
        // database checks.
        device = Feeders.bind(server, SN, 20, DeviceSubType.TYPE_FEEDER_F3);
        FeedersActivity feeders = open(FeedersActivity.class, started(host -> FeedersActivity.start(host, device)));
        shadowOf(feeders).clickMenuItem(R.id.menu_feeder_setting);
        settings = open(FeederSettingActivity.class, shadowOf(feeders).getNextStartedActivity());
        Loop.until(() -> "1.0.0".equals(text(settings, R.id.feeder_setting_version))); // the feeder's firmware
    }

    @After
    public void tearDown() {
        Feeders.closeAll();
        server.stop();
    }


    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The device as the server lists it (device/list.json). */
    private static Device listed() {
        // A one-slot array lets the anonymous subscriber pass its result out, since inner classes
        // may only capture effectively final locals.
        Device[] listed = new Device[1];
        // Takes the first device of the response, which is the one feeder bound in setUp.
        ApiService.showDevices(new ApiSubscriber<DeviceResult>() {
            @Override
            public void onNext(DeviceResult result) {
                listed[0] = result.getDevices().get(0);
            }
        }, 1, 20);
        // The call answers asynchronously, so the test polls until onNext has filled the slot.
        Loop.until(() -> listed[0] != null);
        return listed[0];
    }

    @Test
    public void renamesTheFeeder() {
        settings.findViewById(R.id.feeder_setting_device_label).performClick();
        FeederSettingDeviceActivity info = open(FeederSettingDeviceActivity.class, shadowOf(settings).getNextStartedActivity());
        assertEquals(SN, text(info, R.id.device_info_sn));
        // The LAN IP arrives from the feeder after the screen opens, so it is waited for.
        Loop.until(() -> "192.168.1.20".equals(text(info, R.id.device_info_lan_ip)));

        info.findViewById(R.id.device_info_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText("Kitchen");
        // This rename dialog confirms with single_button, not the btn_confirm the camera's rename
        // dialog uses.
        dialog.findViewById(R.id.single_button).performClick();
        Loop.until(() -> "Kitchen".equals(text(info, R.id.device_info_name)));
        assertEquals("Kitchen", DatabaseUtils.getDevice(device.getId()).getName());
        assertEquals("Kitchen", listed().getName());
    }

    @Test
    public void changesTheDevicePasswordOnTheFeederAndTheServer() {
        settings.findViewById(R.id.feeder_setting_change_password).performClick();
        FeederModifyPasswordActivity password = open(FeederModifyPasswordActivity.class, shadowOf(settings).getNextStartedActivity());
        // 123456 is the password the test expects the bound feeder to start with; new and confirm
        // match, so the form should accept them.
        type(password, R.id.password_setting_old_password, "123456");
        type(password, R.id.password_setting_new_password, "abc123");
        type(password, R.id.password_setting_confirm_password, "abc123");
        password.findViewById(R.id.dialog_submit).performClick();
        // The screen finishing marks the change as done; after that the relay's, the database's
        // and the server list's copies are all compared.
        Loop.until(password::isFinishing);
        assertEquals("abc123", server.feeders().feeder(SN).password);
        assertEquals("abc123", DatabaseUtils.getDevice(device.getId()).getPassword());
        assertEquals("abc123", listed().getPassword());
    }
}
