package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.result.DevicesTypeResult;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/** For the feeder screens' tests: a signed-in account with the device models loaded, and bound feeders. */
public final class Feeders {

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Feeders() {
    }

    /** Signs in a new account and loads the device models (system/device/types.json) as the app keeps them. */
    public static void signIn(BackendServer server) {
        server.addAccount("13800000001", "abc123", "Tom");
        Backend.Result token = new Backend.Result();
        UserManager.getSalt("13800000001", "abc123", token);
        if (!token.await().ok) {
            throw new AssertionError(token.error);
        }
        boolean[] loaded = new boolean[1];
        ApiService.deviceTypeConfig(new ApiSubscriber<DevicesTypeResult>() {
            @Override
            public void onNext(DevicesTypeResult result) {
                DatabaseUtils.saveDeviceTypeList(result.getDeviceTypes());
                loaded[0] = true;
            }
        });
        Loop.until(() -> loaded[0]);
    }

    /** A feeder (SDK model code: 33 F1, 32 F2, 20 F3) on the relay, bound to the account and saved as the app saves it. */
    public static Device bind(BackendServer server, String sn, int type, String subTypeId) {
        server.feeders().addFeeder(sn, type);
        Device[] bound = new Device[1];
        ApiService.bindDevice(new ApiSubscriber<Device>() {
            @Override
            public void onNext(Device device) {
                bound[0] = device;
            }
        }, subTypeId, "Feeder", sn, "123456", true);
        Loop.until(() -> bound[0] != null);
        DatabaseUtils.updateDevice(bound[0]);
        return bound[0];
    }

    /** The intent one of the app's starters makes, run from a plain activity. */
    public static Intent started(Consumer<Activity> starter) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(host);
        shadowOf(host).getNextStartedActivityForResult(); // Robolectric lists each start twice
        return shadowOf(host).getNextStartedActivity();
    }

    /** Opens a screen with the intent that was started for it. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** Closes the screens opened, as leaving them does (a feeder's screen stops polling the feeder). */
    public static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }
}
