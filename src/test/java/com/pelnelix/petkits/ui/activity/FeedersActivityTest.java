/*
 * Robolectric tests for a bound F1 feeder's main screen, checking edits against the relay's record
 * of the feeder and the server's saved plans. setUp binds the feeder but keeps only the start
 * intent, so each test can set the feeder's online flag or alarm before opening the screen. Plans
 * are entered through plan, which fills FeederPlanActivity and hands its result back by hand. List
 * rows are reached through row, which lays out the RecyclerView so its child views exist.
 */
package com.pelnelix.petkits.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.JsonObject;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.DeviceSubType;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import stubs.feeder.FeederRelay;
import testing.Backend;
import testing.Feeders;
import testing.Loop;

/** A bound F1 feeder's screen against the simulated feeder and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedersActivityTest {

    private static final String SN = "F1SN00000003";

    private BackendServer server;
    /**
     * The relay's record of the feeder; tests set online and alarm on it and read its plan and
     * feed lists.
     */
    private FeederRelay.Feeder feeder;
    /**
     * The start intent from setUp; open turns it into an activity when a test is ready.
     */
    private Intent intent;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Feeders.signIn(server);
        intent = Feeders.started(host -> FeedersActivity.start(host, Feeders.bind(server, SN, 33, DeviceSubType.TYPE_FEEDER_F1)));
        feeder = server.feeders().feeder(SN);
    }

    @After
    public void tearDown() {
        Feeders.closeAll();
        server.stop();
    }

    private FeedersActivity open() {
        return Feeders.open(FeedersActivity.class, intent);
    }

    /** What the simulated feeder holds (the relay changes it under the feeder's lock). */
    private <T> List<T> read(List<T> list) {
        // Copying while holding the feeder's monitor gives a snapshot the relay is not changing at
        // the same moment, so comparisons see a whole list.
        synchronized (feeder) {
            return new ArrayList<>(list);
        }
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static View row(RecyclerView view, int position) {
        // Without a measure and layout pass the RecyclerView creates no row views and
        // findViewByPosition returns null; 1080 by 1920 pixels gives the rows room.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view.getLayoutManager().findViewByPosition(position);
    }

    private static View firstRow(FeedersActivity feeders) {
        return row(feeders.findViewById(R.id.feeder_layout_list), 0);
    }

    private static String tips(FeedersActivity feeders) {
        return ((TextView) feeders.findViewById(R.id.feeder_layout_tips)).getText().toString();
    }

    private static String timeShown(FeedersActivity feeders) {
        return ((TextView) firstRow(feeders).findViewById(R.id.item_record_time)).getText().toString();
    }

    /** Fills FeederPlanActivity as started for a result, and hands its result back. */
    private static void plan(FeedersActivity feeders, int hour, int minute, Integer portions, boolean chime) {
        // FeedersActivity started the plan screen for a result; that intent is taken and
        // FeederPlanActivity is built from it.
        Intent request = shadowOf(feeders).getNextStartedActivityForResult().intent;
        FeederPlanActivity plan = Feeders.open(FeederPlanActivity.class, request);
        TimePicker time = plan.findViewById(R.id.feeder_plan_layout_date_picker);
        time.setHour(hour);
        time.setMinute(minute);
        // portions counts from 1 while rows count from 0, so 3 portions clicks row 2; null leaves
        // the current choice, as the edit in the first test does.
        if (portions != null) {
            row(plan.findViewById(R.id.feeder_plan_layout_recycler_view), portions - 1).findViewById(R.id.item_feed_count).performClick();
        }
        SwitchButton ring = plan.findViewById(R.id.feeder_plan_layout_ring);
        // Toggled only when it differs from the wanted value, so asking for the current state
        // leaves it alone.
        if (ring.isChecked() != chime) {
            ring.toggle(false); // as a tap does
        }
        plan.findViewById(R.id.feeder_plan_layout_submit).performClick();
        // The result goes back as RESULT_OK whatever the plan screen set, carrying its result
        // intent.
        shadowOf(feeders).receiveResult(request, Activity.RESULT_OK, shadowOf(plan).getResultIntent());
    }

    /**
     * Turns epoch seconds into minutes past midnight in the default zone; 08:30 gives 8 * 60 + 30
     * = 510.
     */
    private static int timeOfDay(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    @Test
    public void addsChangesSwitchesOffAndDeletesAPlan() {
        FeedersActivity feeders = open();
        // The screen refuses edits while offline, so each test first waits until it sees the
        // feeder online.
        Loop.until(feeders::isOnline);

        firstRow(feeders).performClick(); // the "add" row
        plan(feeders, 8, 30, 3, true);
        Loop.until(() -> read(feeder.planPowers).equals(Collections.singletonList(0x10103))); // chime, enabled, 3 portions
        assertEquals(8 * 60 + 30, timeOfDay(read(feeder.planTimes).get(0)));
        // The server's copy is saved separately, so it is awaited before its copies and
        // enable_music fields are checked.
        Loop.until(() -> server.plans(SN).size() == 1);
        JsonObject saved = server.plans(SN).get(0).getAsJsonObject();
        assertEquals(3, saved.get("copies").getAsInt());
        assertTrue(saved.get("enable_music").getAsBoolean());
        assertEquals("08:30", timeShown(feeders));

        ((SwipeLayout) firstRow(feeders)).getSurfaceView().performClick();
        // The edit passes null portions, so the count stays at 3, and turns the chime off, so the
        // value drops from 0x10103 to 0x103.
        plan(feeders, 9, 45, null, false);
        Loop.until(() -> read(feeder.planPowers).equals(Collections.singletonList(0x103)));
        assertEquals(9 * 60 + 45, timeOfDay(read(feeder.planTimes).get(0)));
        // The row must also show the new time once the screen has read it back.
        Loop.until(() -> "09:45".equals(timeShown(feeders))); // read back

        ((SwitchButton) firstRow(feeders).findViewById(R.id.item_record_switch)).toggle(false);
        Loop.until(() -> read(feeder.planPowers).equals(Collections.singletonList(0x003))); // off, 3 portions
        // Switching off must also clear is_on in the server's saved plan.
        Loop.until(() -> !server.plans(SN).get(0).getAsJsonObject().get("is_on").getAsBoolean());

        // Delete must empty both the feeder's plan list and the server's.
        firstRow(feeders).findViewById(R.id.item_record_delete).performClick();
        Loop.until(() -> read(feeder.planPowers).isEmpty());
        Loop.until(() -> server.plans(SN).size() == 0);
    }

    @Test
    public void feedsTheChosenPortionsNow() {
        FeedersActivity feeders = open();
        Loop.until(feeders::isOnline);
        feeders.findViewById(R.id.feeder_layout_manual).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Row 1 of the count list is the 2-portion choice.
        row(dialog.findViewById(R.id.feeder_manual_count_list), 1).findViewById(R.id.item_feed_count).performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();
        Loop.until(() -> read(feeder.manualFeeds).equals(Arrays.asList(0x102))); // 2 portions, with the chime
    }

    @Test
    public void offlineFeederRefusesEditsUntilItAnswers() {
        // Set before opening so the screen's first status check finds the feeder offline.
        feeder.online = false;
        FeedersActivity feeders = open();
        Loop.until(() -> text(R.string.feeder_label_offline).equals(tips(feeders)));
        // Offline also brings up a dialog besides the tips text.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Tapping the add row while offline only shows a toast and starts no plan screen.
        firstRow(feeders).performClick();
        assertEquals(text(R.string.feeder_label_offline), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feeders).getNextStartedActivityForResult());

        feeder.online = true;
        // Once the feeder answers again, tapping the record button leads to a fresh check, and the
        // tips switch to online.
        feeders.findViewById(R.id.feeder_layout_record).performClick();
        Loop.until(feeders::isOnline);
        assertEquals(text(R.string.feeder_label_online), tips(feeders));
    }

    @Test
    public void showsAnAlarmAndClearsIt() {
        // With alarm set to 2 the tips show the no-food message.
        feeder.alarm = 2;
        FeedersActivity feeders = open();
        Loop.until(() -> text(R.string.feeder_alarm_no_foods).equals(tips(feeders)));
        // Dismissing the alarm dialog must clear the alarm on the feeder and bring the tips back
        // to online.
        ShadowDialog.getLatestDialog().findViewById(R.id.single_button).performClick();
        Loop.until(() -> feeder.alarm == 0);
        Loop.until(() -> text(R.string.feeder_label_online).equals(tips(feeders)));
    }
}
