/*
 * Robolectric tests for adding an F1 feeder in two ways: through the reset guide and Wi-Fi form
 * while a FeederPeer is running, and by serial number with the device password. setUp starts the
 * backend, signs in and opens the connect guide for the F1 subtype. tearDown closes feeders
 * through Feeders.closeAll before stopping the server. Success is judged from the local database's
 * device list, which must go from empty to exactly one entry.
 */
package com.pelnelix.petkits.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Feeders.open;
import static testing.Feeders.started;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;

import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.bean.DeviceSubType;
import com.pelnelix.petkits.db.DatabaseUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import stubs.feeder.FeederPeer;
import testing.Backend;
import testing.Feeders;
import testing.Loop;

/** Adding a feeder: the reset guide, Wi-Fi setup with a simulated feeder, and binding by ID. */
@RunWith(RobolectricTestRunner.class)
public class FeederConnectTest {

    private BackendServer server;
    /**
     * The guide opened in setUp; both tests start from it.
     */
    private FeedersConnectActivity guide;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Feeders.signIn(server);
        guide = open(FeedersConnectActivity.class, started(host -> FeedersConnectActivity.start(host, DeviceSubType.TYPE_FEEDER_F1)));
    }

    @After
    public void tearDown() {
        Feeders.closeAll();
        server.stop();
    }


    /**
     * Replaces the text of the view with the given ID; that view must be an EditText or the cast
     * fails.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void setsUpAFeederOverWifiAndBindsIt() throws Exception {
        // The peer joins the server's feeder relay with serial F1SN00000001 and the same Wi-Fi
        // name and password the form is given below. It is stopped in finally so a failed
        // assertion does not leave it running.
        FeederPeer feeder = new FeederPeer(server.feeders(), "F1SN00000001", 33, "HomeWiFi", "wifi-pass").start();
        try {
            // Submit starts disabled and is enabled only once the light-tips choice is checked.
            assertFalse(guide.findViewById(R.id.feeder_reset_submit).isEnabled());
            ((RadioButton) guide.findViewById(R.id.feeder_reset_light_tips)).performClick();
            guide.findViewById(R.id.feeder_reset_submit).performClick();

            FeedersWiFiConnectActivity wifi = open(FeedersWiFiConnectActivity.class, shadowOf(guide).getNextStartedActivity());
            type(wifi, R.id.feeder_wifi_ssid, "HomeWiFi");
            type(wifi, R.id.feeder_wifi_password, "wifi-pass");
            wifi.findViewById(R.id.feeder_wifi_submit).performClick();

            // Binding finishes asynchronously, so the test waits for exactly one stored device.
            Loop.until(() -> DatabaseUtils.getDeviceList().size() == 1);
            Device device = DatabaseUtils.getDeviceList().get(0);
            assertEquals("F1SN00000001", device.getSerialNo());
            assertTrue(device.isFeederF1());
            assertEquals("127.0.0.1", feeder.server()); // the app told the feeder its relay
            // Opening FeedersActivity from the Wi-Fi screen's next intent checks that setup ends
            // on the feeder's own screen.
            open(FeedersActivity.class, shadowOf(wifi).getNextStartedActivity());
        } finally {
            feeder.stop();
        }
    }

    @Test
    public void bindsByIdOnlyWithTheDevicePassword() {
        // The feeder on the server gets password 654321, so the first try with 123456 must be
        // refused.
        server.feeders().addFeeder("F1SN00000002", 33).password = "654321";
        shadowOf(guide).clickMenuItem(R.id.menu_feeder_add_by_id);
        FeederConnectByIDActivity byId = open(FeederConnectByIDActivity.class, shadowOf(guide).getNextStartedActivity());
        type(byId, R.id.feeder_id_sn, "F1SN00000002");
        type(byId, R.id.feeder_id_password, "123456");
        byId.findViewById(R.id.feeder_id_submit).performClick();
        String refused = RuntimeEnvironment.getApplication().getString(R.string.password_label_error_password);
        // The refusal is read from the toast, and the empty device list that follows shows nothing
        // was bound.
        Loop.until(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(DatabaseUtils.getDeviceList().isEmpty());

        type(byId, R.id.feeder_id_password, "654321");
        byId.findViewById(R.id.feeder_id_submit).performClick();
        Loop.until(() -> DatabaseUtils.getDeviceList().size() == 1);
        // The stored device keeps the password the server accepted.
        assertEquals("654321", DatabaseUtils.getDeviceList().get(0).getPassword());
    }
}
