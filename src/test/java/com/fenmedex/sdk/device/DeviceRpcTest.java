package com.fenmedex.sdk.device;

import com.fenmedex.app.utils.JSONRpc.exception.AccessDenyException;
import com.fenmedex.app.utils.JSONRpc.exception.ObjectNotFoundException;

import io.reactivex.Maybe;
import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.feeder.FeederRelay;
import testing.Loop;

/** The SDK's JSON-RPC calls against the relay stand-in, and how its errors map. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class DeviceRpcTest {

    private FeederRelay relay;

    @Before
    public void setUp() throws Exception {
        relay = new FeederRelay("app", "key");
        Config.setServerUrl(relay.url());
        Config.setAppId("app");
        Config.setAppKey("key");
        relay.addFeeder("SN0001", 33).password = "654321";
    }

    @After
    public void tearDown() {
        relay.stop();
    }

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
        run(DeviceUtils.isDeviceOnline("SN0001", "wrong")).assertValue(true);
        relay.feeder("SN0001").online = false;
        run(DeviceUtils.isDeviceOnline("SN0001", "654321")).assertValue(false);
    }

    @Test
    public void relayErrorsBecomeTheirExceptions() {
        run(DeviceUtils.queryDeviceType("SN9999")).assertError(ObjectNotFoundException.class);
        Config.setAppKey("other");
        run(new F1("SN0001").isDevicePasswordCorrect("654321")).assertError(AccessDenyException.class);
    }
}
