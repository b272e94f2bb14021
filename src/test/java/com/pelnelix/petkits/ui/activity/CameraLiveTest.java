/*
 * Tests the live camera screen and the screens it opens, under Robolectric, with a BackendServer
 * and a simulated camera registered as CAML0001. setUp uses CameraAddTest's helpers to sign in one
 * account and bind the camera on the server. It then gives the simulated camera the bound
 * password, a network and the local timezone offset. A test opens the live view with openLive or
 * openLiveVideo, clicks controls, and waits with Loop.until on views, toasts, saved files or the
 * simulated camera's fields. tearDown takes the live activity down, if one was built, before
 * stopping the server.
 */
package com.pelnelix.petkits.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.pelnelix.petkits.ui.activity.CameraAddTest.click;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelnelix.library.utils.I18NUtils;
import com.pelnelix.petkits.Globals;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.device.camera.CameraManager;
import com.pelnelix.petkits.result.UserListResult;
import com.pritarel.Camera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import stubs.backend.BackendServer;
import testing.Backend;
import testing.Loop;

/** The live view and the screens it leads to, against a simulated camera and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CameraLiveTest {

    private BackendServer server;
    private Device device;
    private Camera.Simulated camera;
    /**
     * Kept so tearDown can pause, stop and destroy the live activity; it stays null in any test
     * that never opens the live view.
     */
    private ActivityController<CameraActivity> controller;
    private CameraActivity live;

    @Before
    public void setUp() throws Exception {
        CameraAddTest.enableClicks();
        server = Backend.start();
        server.addAccount("13800000001", "abc123", "Tom");
        CameraAddTest.signIn("13800000001");
        device = CameraAddTest.bind("CAML0001");
        camera = Camera.addSimulated("CAML0001");
        // Matches the password bind() gave the server.
        camera.password = "pw1234";
        // A set ssid makes the camera reachable; offlineCameraShowsTheFailureAndTakesNoSnapshot
        // clears it to take the camera offline.
        camera.ssid = "Home";
        camera.timezone = I18NUtils.getOffsetMin();
        // Microphone and storage permissions are granted before any screen checks them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** Opens the live view from a device of the list; the screen's video surface is made. */
    private void openLive() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CameraActivity.start(home, device);
        // The live activity is built from the intent that CameraActivity.start produced for the
        // bound device.
        controller = Robolectric.buildActivity(CameraActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        live = controller.get();
        TextureView video = live.findViewById(R.id.camera_layout_surfaceView);
        // Calling the listener directly with a 640×360 texture gives the screen a surface to draw
        // video into.
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
    }

    private TextView status() {
        return live.findViewById(R.id.camera_layout_connect_status);
    }

    /** Connected, and the first frames are decoded (the state gives way to the picture). */
    private void openLiveVideo() {
        openLive();
        Loop.until(() -> status().getVisibility() == View.GONE);
    }

    /**
     * Waits by real time while Loop.until keeps running its pending work.
     */
    private static void waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        Loop.until(() -> System.currentTimeMillis() > end);
    }

    private static RecyclerView page(Activity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.play_back_pager);
        // Reaches the fragment at this ViewPager position through the adapter; that fragment must
        // already have a view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.recycler_view);
    }

    private static int count(RecyclerView list) {
        // Counts adapter items rather than laid-out children, so it works before any layout.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void connectsAndShowsTheLiveVideo() {
        openLiveVideo();
        // Checks the success status, the UID CameraManager holds and the default high quality
        // label.
        assertEquals(live.getString(R.string.camera_label_status_success), status().getText().toString());
        assertEquals("CAML0001", CameraManager.getInstance().getCamera().getUID());
        assertEquals(live.getString(R.string.camera_quality_high),
                ((TextView) live.findViewById(R.id.camera_layout_video_quality)).getText().toString());

        // the settings log the camera out when they leave: back here it connects again
        shadowOf(live).clickMenuItem(R.id.menu_camera_setting);
        Intent settings = shadowOf(live).getNextStartedActivityForResult().intent;
        // The live screen pauses while the settings screen runs through setup and pause, then
        // resumes; the motion toggle reaching the camera below shows it is connected again.
        controller.pause();
        Robolectric.buildActivity(CameraSettingActivity.class, settings).setup().pause();
        controller.resume();
        click(live.findViewById(R.id.camera_layout_tab_detecting));
        Loop.until(() -> camera.motionDetect);
    }

    @Test
    public void muteStopsTheCamerasSound() {
        int[] played = {0};
        // Adds up the PCM samples every AudioTrack writes.
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, pcm, format) -> played[0] += pcm.length;
        ShadowAudioTrack.addAudioDataListener(speaker);
        openLiveVideo();
        // Sound must have reached the speaker before muting, or the later comparison proves
        // nothing.
        Loop.until(() -> played[0] > 0);
        click(live.findViewById(R.id.camera_layout_video_mute));
        // After 150 ms for writes already in flight, the count must not grow during the next 300
        // ms.
        waitMs(150);
        int heard = played[0];
        waitMs(300);
        ShadowAudioTrack.removeAudioDataListener(speaker);
        assertEquals(heard, played[0]);
    }

    @Test
    public void offlineCameraShowsTheFailureAndTakesNoSnapshot() {
        // Without a network the camera counts as offline.
        camera.ssid = null;
        openLive();
        Loop.until(() -> live.getString(R.string.camera_label_status_fail).equals(status().getText().toString()));
        click(live.findViewById(R.id.camera_layout_screenshot));
        Loop.until(() -> live.getString(R.string.camera_label_screenshot_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The device's image folder is expected to exist; list() returns null when it does not,
        // and the test would throw.
        assertEquals(0, new File(Globals.PATH_IMAGE, device.getId()).list().length);
    }

    @Test
    public void snapshotAndRecordingAppearInTheAlbum() throws Exception {
        openLiveVideo();
        click(live.findViewById(R.id.camera_layout_screenshot));
        Loop.until(() -> live.getString(R.string.camera_label_screenshot_saved).equals(ShadowToast.getTextOfLatestToast()));
        click(live.findViewById(R.id.camera_layout_video_record));
        // About 400 ms of recording; the second click stops it, and the saved toast is already up
        // when click returns.
        waitMs(400);
        click(live.findViewById(R.id.camera_layout_video_record));
        assertEquals(live.getString(R.string.camera_label_record_saved), ShadowToast.getTextOfLatestToast());
        File[] videos = new File(Globals.PATH_VIDEO, device.getId()).listFiles();
        // Exactly one non-empty video file must be in the device's video folder.
        assertEquals(1, videos.length);
        assertTrue(videos[0].length() > 0);

        // Runs before the album opens, because the album's content URIs are built through
        // FileProvider.
        forgetFileRoots();
        click(live.findViewById(R.id.camera_layout_tab_album));
        CameraAlbumActivity album = CameraAddTest.open(CameraAlbumActivity.class, live);
        assertEquals(1, count(page(album, 0)));
        RecyclerView pictures = page(album, 1);
        // Page 1 holds the snapshot, as the image/jpeg view intent below shows; page 0 also holds
        // exactly one item.
        assertEquals(1, count(pictures));
        // Measuring and laying out at 1080×1920 creates the row views, so the first one can be
        // clicked.
        pictures.measure(0, 0);
        pictures.layout(0, 0, 1080, 1920);
        pictures.getChildAt(0).performClick();
        Intent view = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());
        // The picture is handed to the viewer as a content URI, not as a file path.
        assertEquals("content", view.getData().getScheme());
    }

    /** FileProvider keeps the folders it serves in a static cache: an earlier test's external files, not this one's. */
    private static void forgetFileRoots() throws ReflectiveOperationException {
        // Clears FileProvider's private static sCache through reflection, so its roots are read
        // again for this test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void changesTheQuality() {
        openLiveVideo();
        TextView quality = live.findViewById(R.id.camera_layout_video_quality);
        click(quality);
        // The quality choices appear in a popup ListView; the test builds its third row and clicks
        // it.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.getAdapter().getView(2, null, list).performClick();
        // Choosing row 2 must set the camera's quality to 2 and the label to low.
        Loop.until(() -> camera.quality == 2);
        assertEquals(live.getString(R.string.camera_quality_low), quality.getText().toString());
    }

    @Test
    public void talksThroughTheCamerasSpeaker() {
        openLiveVideo();
        // The first click starts talking, and the test waits until bytes reach the camera.
        click(live.findViewById(R.id.camera_layout_tab_microphone));
        Loop.until(() -> camera.talkBytes > 0);
        // The second click stops talking; after 100 ms for data in flight, the byte count must
        // stay fixed for 200 ms.
        click(live.findViewById(R.id.camera_layout_tab_microphone));
        waitMs(100);
        long heard = camera.talkBytes;
        waitMs(200);
        assertEquals(heard, camera.talkBytes);
    }

    @Test
    public void goesFullScreenAndBack() {
        openLiveVideo();
        click(live.findViewById(R.id.camera_layout_full_screen));
        // The button only requests landscape; the +land qualifier and configurationChange make the
        // screen actually rotate, after which the landscape tab bar replaces the portrait one.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.VISIBLE, live.findViewById(R.id.tab_container_landscape).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.tab_container_portrait).getVisibility());

        // Back in full screen returns to portrait rather than finishing the screen.
        live.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        assertFalse(live.isFinishing());
    }

    @Test
    public void listsADayOfRecordingsAndTheMotionAlarms() {
        Calendar today = Calendar.getInstance();
        Calendar start = (Calendar) today.clone();
        // Only hours and minutes are cleared, so midnight is 00:00 plus the current seconds. The
        // recordings fall at about 01:00 and 02:00 today and at 23:00 on the previous day.
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        long midnight = start.getTimeInMillis();
        camera.addRecording(midnight + 3600_000L, 60).addRecording(midnight + 7200_000L, 90)
                .addRecording(midnight - 3600_000L, 30);
        openLiveVideo();
        click(live.findViewById(R.id.camera_layout_tab_detecting));
        Loop.until(() -> camera.motionDetect);
        // With detection on, the simulated camera's motion() must return true; the alarms page
        // later lists exactly one motion entry.
        assertTrue(camera.motion());

        click(live.findViewById(R.id.camera_layout_tab_playback));
        CameraPlaybackActivity playback = CameraAddTest.open(CameraPlaybackActivity.class, live);
        RecyclerView videos = page(playback, 0);
        TextView date = playback.findViewById(R.id.remote_picture_date);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Today shows its two recordings; previous day shows only the 23:00 one.
        Loop.until(() -> count(videos) == 2);
        assertEquals(day.format(today.getTime()), date.getText().toString());
        click(playback.findViewById(R.id.remote_date_previous));
        Loop.until(() -> count(videos) == 1);
        assertEquals(day.format(midnight - 3600_000L), date.getText().toString());
        click(playback.findViewById(R.id.remote_date_next));
        // Two next clicks from the previous day still end on today's date with two recordings, so
        // paging does not move past today.
        click(playback.findViewById(R.id.remote_date_next));
        Loop.until(() -> count(videos) == 2);
        assertEquals(day.format(today.getTime()), date.getText().toString());

        RecyclerView alarms = page(playback, 1);
        Loop.until(() -> count(alarms) == 1);
        alarms.measure(0, 0);
        alarms.layout(0, 0, 1080, 1920);
        // The single alarm row is labeled with the motion string.
        assertEquals(playback.getString(R.string.camera_alarm_label_motion),
                ((TextView) alarms.getChildAt(0).findViewById(R.id.remote_picture_label)).getText().toString());
    }

    @Test
    public void cameraWithoutSdCardSaysSo() {
        // An SD card size of 0 makes playback report that there is no card, and the list stays
        // empty even though a recording exists.
        camera.sdcardTotalMB = 0;
        camera.addRecording(System.currentTimeMillis(), 60);
        openLiveVideo();
        click(live.findViewById(R.id.camera_layout_tab_playback));
        CameraPlaybackActivity playback = CameraAddTest.open(CameraPlaybackActivity.class, live);
        Loop.until(() -> playback.getString(R.string.camera_playback_label_no_sdcard).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(page(playback, 0)));
    }

    @Test
    public void listsAndRemovesASharedUser() {
        server.addAccount("13800000002", "abc123", "Ann");
        // Ann takes over the camera and Tom signs back in, so the live view below belongs to the
        // owner.
        shareWith("13800000002");
        openLive();
        click(live.findViewById(R.id.camera_layout_tab_share));
        CameraShareMngrActivity share = CameraAddTest.open(CameraShareMngrActivity.class, live);
        RecyclerView users = share.findViewById(R.id.share_device_visitor_recycler_view);
        TextView shared = share.findViewById(R.id.share_device_num);
        // The list and the counter update asynchronously, and both must agree before the test
        // continues.
        Loop.until(() -> count(users) == 1 && "1".equals(shared.getText().toString()));
        users.measure(0, 0);
        users.layout(0, 0, 1080, 1920);
        assertEquals("13800000002", ((TextView) users.getChildAt(0).findViewById(R.id.item_share_user_name)).getText().toString());

        // Deleting the row must also remove the share on the server, which shares() confirms with
        // an empty list.
        users.getChildAt(0).findViewById(R.id.item_share_user_delete).performClick();
        Loop.until(() -> count(users) == 0 && "0".equals(shared.getText().toString()));
        assertEquals(0, shares().size());
    }

    @Test
    public void shareCodeHoldsTheDevice() throws Exception {
        openLive();
        click(live.findViewById(R.id.camera_layout_tab_share));
        CameraShareMngrActivity share = CameraAddTest.open(CameraShareMngrActivity.class, live);
        click(share.findViewById(R.id.share_device_code));
        CameraShareActivity code = CameraAddTest.open(CameraShareActivity.class, share);
        Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.qr_code_image)).getDrawable()).getBitmap();
        // The shown QR bitmap's ARGB pixels are decoded with ZXing's QRCodeReader.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The code holds JSON whose device_id and serial_no match the bound device.
        JsonObject shared = JsonParser.parseString(text).getAsJsonObject();
        assertEquals(device.getId(), shared.get("device_id").getAsString());
        assertEquals("CAML0001", shared.get("serial_no").getAsString());
    }

    /** The account takes over the camera from its share code, then the owner signs in again. */
    private void shareWith(String account) {
        // The session switches to the other account before the share bind.
        CameraAddTest.signIn(account);
        boolean[] bound = {false};
        ApiService.bindShareDevice(new ApiSubscriber<Device>() {
            @Override
            public void onNext(Device shared) {
                bound[0] = true;
            }
        }, device.getId(), device.getSerialNo());
        Loop.until(() -> bound[0]);
        // The owner signs back in, so later calls act as the owner again.
        CameraAddTest.signIn("13800000001");
    }

    /**
     * Asks the server which users the device is shared with and blocks until the reply arrives.
     */
    private java.util.List<com.pelnelix.petkits.bean.User> shares() {
        UserListResult[] result = {null};
        ApiService.listShareDevice(new ApiSubscriber<UserListResult>() {
            @Override
            public void onNext(UserListResult list) {
                result[0] = list;
            }
        }, device.getId());
        Loop.until(() -> result[0] != null);
        return result[0].getUsers();
    }
}
