/*
 * Runs the SDK's feeder calls against a local FeederRelay, one per test, with Config pointed at
 * its URL and matching app credentials. A feeder SN0001 with password 654321 is registered on it.
 * The tests check password checks, the online query, cookie handling, error mapping, the encoding
 * of feeding plans and Wi-Fi setup through a FeederPeer. run subscribes to a Maybe and waits with
 * Loop.until until it ends, so each assertion sees a completed result.
 */
package com.fenmedex.sdk.device;

import static org.junit.Assert.assertEquals;

import android.webkit.CookieManager;

import com.fenmedex.app.utils.JSONRpc.JSONRpcClient;
import com.fenmedex.app.utils.JSONRpc.exception.AccessDenyException;
import com.fenmedex.app.utils.JSONRpc.exception.ObjectNotFoundException;

import io.reactivex.Maybe;
import io.reactivex.observers.TestObserver;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.feeder.FeederPeer;
import stubs.feeder.FeederRelay;
import testing.Loop;

/** The SDK's JSON-RPC calls against the relay stand-in, how its errors map, its plan words and its Wi-Fi setup. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class DeviceRpcTest {

    private FeederRelay relay;

    @Before
    public void setUp() throws Exception {
        relay = new FeederRelay("app", "key");
        // All SDK requests go to this relay, and the app id and key must match the ones the relay
        // was created with, as the AccessDeny case shows.
        Config.setServerUrl(relay.url());
        Config.setAppId("app");
        Config.setAppKey("key");
        relay.addFeeder("SN0001", 33).password = "654321";
    }

    @After
    public void tearDown() {
        relay.stop();
    }

    /**
     * Waiting for termination, not just for a value, means an error result can be asserted the
     * same way as a success.
     */
    private static <T> TestObserver<T> run(Maybe<T> maybe) {
        TestObserver<T> observer = maybe.test();
        Loop.until(() -> observer.isTerminated());
        return observer;
    }

    @Test
    public void checksThePasswordOnTheFeeder() {
        run(new F1("SN0001").isDevicePasswordCorrect("654321")).assertValue(true);
        run(new F1("SN0001").isDevicePasswordCorrect("123456")).assertValue(false);
        run(DeviceUtils.queryDeviceType("SN0001")).assertValue(DeviceType.F1);
    }

    @Test
    public void offlineFeederIsNotOnline() {
        // The online answer does not depend on the password; only the feeder's online flag changes
        // it to false.
        run(DeviceUtils.isDeviceOnline("SN0001", "wrong")).assertValue(true);
        relay.feeder("SN0001").online = false;
        run(DeviceUtils.isDeviceOnline("SN0001", "654321")).assertValue(false);
    }

    @Test
    public void aStoredCookieWithACommaLetsTheCallsGo() throws Exception {
        // A stored cookie containing a comma must not stop the raw JSON-RPC request from returning
        // exactly one value.
        CookieManager.getInstance().setCookie(relay.url(), "ids=1,2");
        JSONObject params = new JSONObject().put("sn", "SN0001").put("passwd", "654321");
        run(new JSONRpcClient().request("SN0001", "device_check_pwd", params)).assertNoErrors().assertValueCount(1);
    }

    @Test
    public void relayErrorsBecomeTheirExceptions() {
        run(DeviceUtils.queryDeviceType("SN9999")).assertError(ObjectNotFoundException.class);
        // Changing only the app key turns an otherwise valid password check into
        // AccessDenyException.
        Config.setAppKey("other");
        run(new F1("SN0001").isDevicePasswordCorrect("654321")).assertError(AccessDenyException.class);
    }

    @Test
    public void planWordsCarryTheEnabledAndChimeBits() {
        F1 feeder = new F1("SN0001");
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(1700000000000L);
        // The amount sits in the low bits. (false, 2, true) gives 0x10002, with bit 16 set by the
        // last argument, and (true, 3, false) gives 0x103, with bit 8 set by the second argument.
        run(feeder.feedAuto("654321", Arrays.asList(new AutoFeedData(at, false, 2, true), new AutoFeedData(at, true, 3, false))))
                .assertValue(true);
        assertEquals(Arrays.asList(0x10002, 0x103), relay.feeder("SN0001").planPowers);
        // Plan times reach the relay in seconds: 1700000000000 ms becomes 1700000000.
        assertEquals(Arrays.asList(1700000000L, 1700000000L), relay.feeder("SN0001").planTimes);

        // With the first word zeroed, reading the plan back gives only the second entry,
        // unchanged.
        relay.feeder("SN0001").planPowers.set(0, 0); // an empty slot is skipped
        List<AutoFeedData> read = run(feeder.queryDeviceStatus()).values().get(0);
        assertEquals(1, read.size());
        assertEquals(new AutoFeedData(at, true, 3, false), read.get(0));

        // a manual feed's bit 8 is the chime, not "enabled"
        run(feeder.feedManual("654321", true, 3)).assertValue(true);
        assertEquals(Arrays.asList(0x103), relay.feeder("SN0001").manualFeeds);
    }

    @Test
    public void wifiSetupSkipsAStrayDatagram() throws Exception {
        // The peer first sends three unrelated bytes, so setup must ignore that datagram and still
        // report the real one.
        FeederPeer peer = new FeederPeer(relay, "SN0002", 32, "Home", "wifi-pass").noiseBefore(new byte[]{1, 2, 3}).start();
        try {
            TestObserver<String> sns = DeviceUtils.wifiConfig(RuntimeEnvironment.getApplication(), "Home", "wifi-pass").test();
            Loop.until(() -> sns.valueCount() > 0);
            // The stream is disposed after its first serial number instead of being waited on to
            // finish.
            sns.dispose();
            sns.assertValue("SN0002");
            // The server address handed to the feeder during setup is the loopback address the
            // relay runs on, and afterwards the relay knows SN0002's type.
            assertEquals("127.0.0.1", peer.server());
            run(DeviceUtils.queryDeviceType("SN0002")).assertValue(DeviceType.F2);
        } finally {
            peer.stop();
        }
    }
}
