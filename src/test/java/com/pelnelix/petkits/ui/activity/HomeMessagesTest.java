/*
 * Drives the main screen's Home and Messages tabs under Robolectric, each test against a fresh
 * BackendServer with an account signed in by Feeders.signIn. Tests seed the server with pets
 * through ApiService.addPet, feeders through bindFeeder, notices through addSystemNotice and
 * alarms through raiseAlarm. They then open MainActivity through openMain and check three things:
 * what the lists show, what DatabaseUtils holds locally, and what the server reports back.
 * Asynchronous answers are awaited with Loop.until on flags that subscriber callbacks set. The
 * controller field links openMain to tearDown, so an opened activity is taken down before the
 * server stops.
 */
package com.pelnelix.petkits.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.bean.Notice;
import com.pelnelix.petkits.bean.Pet;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.ui.adapter.MessageAdapter;
import com.pelnelix.petkits.ui.fragment.MessageFragment;

import java.util.Collections;

import okhttp3.MultipartBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;
import testing.Backend;
import testing.Feeders;
import testing.Loop;
import testing.Screens;

/** The Home and Messages tabs of the main screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeMessagesTest {

    /**
     * Started in setUp and stopped in tearDown, so each test begins with an empty server apart
     * from the signed-in account.
     */
    private BackendServer server;
    /**
     * Assigned only by openMain; JUnit makes a new instance per test, so it starts null in every
     * test.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Feeders.signIn(server);
    }

    @After
    public void tearDown() {
        // Null if a test failed before openMain ran.
        if (controller != null) {
            // The activity is paused, stopped and destroyed before Feeders.closeAll and
            // server.stop run below.
            controller.pause().stop().destroy();
        }
        Feeders.closeAll();
        server.stop();
    }

    /** A feeder bound on the server only: the app learns of it from the Home list. */
    private Device bindFeeder() {
        // Serial SN0001 is the key later checks use, as in server.plans("SN0001") and
        // server.feeders().feeder("SN0001").
        Device device = Feeders.bind(server, "SN0001", 33, "10310004");
        // Emptying the local device table leaves the server as the only record, so any device Home
        // shows must have been fetched from it.
        DatabaseUtils.deleteAllDevice();
        return device;
    }

    private MainActivity openMain() {
        // setup() runs create, start and resume in one call, so the activity is live before
        // settle.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Tests read views only after this settle call.
        Screens.settle();
        return controller.get();
    }

    private static RecyclerView list(MainActivity main, int id) {
        return main.findViewById(id);
    }

    @Test
    public void homeListsThePetsAndDevicesTheServerHolds() {
        // A one-element array lets the anonymous subscriber set a flag that the lambda given to
        // Loop.until can read, which a plain local variable could not do.
        boolean[] added = new boolean[1];
        ApiService.addPet(new ApiSubscriber<Pet>() {
            @Override
            public void onNext(Pet pet) {
                added[0] = true;
            }
        }, new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("oauth_token", UserManager.getAccessToken())
                .addFormDataPart("type_id", "1").addFormDataPart("breed_id", "102")
                .addFormDataPart("name", "Rex").addFormDataPart("gender", "2")
                .addFormDataPart("weight", "12.5").addFormDataPart("birthdate", "20210301").build());
        // The pet must be on the server before MainActivity opens, because Home is expected to
        // list "Rex".
        Loop.until(() -> added[0]);
        bindFeeder();

        MainActivity main = openMain();

        assertTrue(Screens.texts(main.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Rex", "Feeder")));
        // The pet was added only through the API, yet it must also appear in the local database
        // after Home loads.
        assertEquals(1, DatabaseUtils.getPetList().size());
        // bindFeeder emptied the device table, so this row was written back from the server's
        // list.
        assertEquals("SN0001", DatabaseUtils.getDeviceList().get(0).getSerialNo());
    }

    @Test
    public void deletingADeviceUnbindsIt() {
        bindFeeder();
        MainActivity main = openMain();
        RecyclerView devices = list(main, R.id.home_device_recycle);

        // bindFeeder binds one device, so child 0 of the device list is that feeder's row.
        devices.getChildAt(0).findViewById(R.id.delete).performClick();
        Screens.settle();

        assertTrue(DatabaseUtils.getDeviceList().isEmpty());
        // Deleting also leaves the server with no plans for SN0001.
        assertEquals(0, server.plans("SN0001").size());
        assertFalse(deviceListedOnServer());
        // the list offers to add a device again
        devices.getChildAt(0).performClick();
        assertEquals(DevicesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeviceStaysWhenItsUnbindFails() {
        bindFeeder();
        MainActivity main = openMain();
        RecyclerView devices = list(main, R.id.home_device_recycle);
        server.stop();                                   // no network: the unbind fails

        devices.getChildAt(0).findViewById(R.id.delete).performClick();
        Screens.settle();

        // The failed unbind keeps the local row, and the list still shows "Feeder".
        assertEquals(1, DatabaseUtils.getDeviceList().size());
        assertTrue(Screens.texts(devices).contains("Feeder"));
    }

    @Test
    public void aSecondDeviceRowListsTheDevicesToo() {
        bindFeeder();
        MainActivity main = openMain();
        // Fragment 0 is taken as the Home fragment, and its recycler_view holds the rows; the
        // device list sits nested inside the row at position 1.
        RecyclerView home = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        // The row at position 1 is created and bound directly through the adapter instead of being
        // read from a laid-out child.
        RecyclerView.ViewHolder row = home.getAdapter().createViewHolder(home, home.getAdapter().getItemViewType(1));
        home.getAdapter().bindViewHolder(row, 1);

        // Binding the row must give its nested device list a layout manager.
        assertNotNull(row.itemView.<RecyclerView>findViewById(R.id.home_device_recycle).getLayoutManager());
    }

    private boolean deviceListedOnServer() {
        // Index 0 holds the answer and index 1 records that onNext ran, so an empty list can be
        // told apart from no answer yet.
        boolean[] listed = new boolean[2];
        ApiService.showDevices(new ApiSubscriber<com.pelnelix.petkits.result.DeviceResult>() {
            @Override
            public void onNext(com.pelnelix.petkits.result.DeviceResult result) {
                listed[0] = !result.getDevices().isEmpty();
                listed[1] = true;
            }
        }, 1, 20);
        Loop.until(() -> listed[1]);
        return listed[0];
    }

    @Test
    public void backLeavesTheMainScreenOnceTheAddOverlayIsClosed() {
        MainActivity main = openMain();
        main.findViewById(R.id.main_add).performClick();
        main.findViewById(R.id.broke_add_close).performClick();
        Screens.settle();

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void messagesListPageAndDeleteNotices() {
        // 25 notices is more than one page. The counts run 20 on first load, 25 after onLoadMore,
        // 24 after a delete, 20 after refresh, and 24 again after loading more.
        for (int i = 1; i <= 25; i++) {
            server.addSystemNotice("13800000001", "Notice " + i, server.url() + "pages/help.html");
        }
        MainActivity main = openMain();
        main.findViewById(R.id.main_tab_message).performClick();
        Screens.settle();
        RecyclerView notices = list(main, R.id.message_list);
        assertEquals(20, notices.getAdapter().getItemCount());

        // Fragment index 2 is cast to MessageFragment; the cast throws if another fragment sits
        // there.
        MessageFragment fragment = (MessageFragment) main.getSupportFragmentManager().getFragments().get(2);
        fragment.onLoadMore(false);
        Screens.settle();
        assertEquals(25, notices.getAdapter().getItemCount());

        notices.getChildAt(0).findViewById(R.id.delete).performClick();
        Screens.settle();
        assertEquals(24, notices.getAdapter().getItemCount());
        // After the refresh, loading more gives 24 rather than 25, which shows the deleted notice
        // is gone from the server as well.
        fragment.onRefresh();
        Screens.settle();
        assertEquals(20, notices.getAdapter().getItemCount());
        fragment.onLoadMore(false);
        Screens.settle();
        assertEquals(24, notices.getAdapter().getItemCount());
    }

    @Test
    public void aNoticeNamingADeviceWithoutItIsListed() {
        MainActivity main = openMain();
        main.findViewById(R.id.main_tab_message).performClick();
        Screens.settle();
        RecyclerView notices = list(main, R.id.message_list);
        MessageAdapter adapter = (MessageAdapter) notices.getAdapter();
        // A type "2" notice naming a device in its data is fed straight to the adapter while no
        // device is bound, bypassing the server.
        adapter.refresh(Collections.singletonList(new Gson().fromJson(
                "{\"id\":1,\"type\":\"2\",\"content\":\"Out of food\",\"data\":{\"device_name\":\"Feeder\"}}", Notice.class)));
        // refresh alone is followed by notifyDataSetChanged so the list rebinds its rows.
        adapter.notifyDataSetChanged();
        Screens.settle();

        assertTrue(Screens.texts(notices).contains("Feeder"));
    }

    @Test
    public void anAlarmNoticeOpensItsFeeder() {
        Device device = bindFeeder();
        // The alarm is raised on the bound feeder before the main screen opens, so the first
        // notice listed is its message.
        server.feeders().feeder("SN0001").raiseAlarm(2);
        MainActivity main = openMain();
        main.findViewById(R.id.main_tab_message).performClick();
        Screens.settle();

        View notice = list(main, R.id.message_list).getChildAt(0);
        assertTrue(Screens.texts(notice).contains("The feeder is out of food"));
        notice.findViewById(R.id.message_item).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedersActivity.class.getName(), started.getComponent().getClassName());
        // Feeders.open builds FeedersActivity from the started intent; its mDevice must be the
        // feeder bound above.
        assertEquals(device.getId(), Feeders.open(FeedersActivity.class, started).mDevice.getId());
    }
}
