/*
 * Drives the signed-in user's account screens under Robolectric against a local BackendServer.
 * Before any screen opens, setUp starts the server, loads the system config, registers one account
 * and signs it in. Each test clicks views and builds the next activity from the Intent the
 * previous screen started. Asynchronous server replies are awaited with Loop.until or the Accounts
 * helpers. Results are checked in the views, in the database through DatabaseUtils, in UserManager
 * or PushManager state, or by asking the server again.
 */
package com.pelnelix.petkits.ui.activity;

import static com.pelnelix.petkits.ui.activity.Accounts.click;
import static com.pelnelix.petkits.ui.activity.Accounts.dialog;
import static com.pelnelix.petkits.ui.activity.Accounts.next;
import static com.pelnelix.petkits.ui.activity.Accounts.nextScreen;
import static com.pelnelix.petkits.ui.activity.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnelix.library.ui.AppDialog;
import com.pelnelix.library.ui.WebViewActivity;
import com.pelnelix.library.widget.pick.bean.ImageItem;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.User;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.manager.PushManager;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.receiver.PushReceiver;
import com.pelnelix.petkits.service.PushIntentService;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import testing.Backend;
import testing.Loop;

/** The signed-in user's screens: settings, profile, password, linked accounts, About, push, points. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * The account is registered and signed in with this number, and the security screen shows it
     * masked.
     */
    private static final String ACCOUNT = "13800000008";

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test gets a server started here and stopped in tearDown.
        server = Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted before any screen opens, so screens that check them,
        // such as the avatar upload, find them already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // loadConfig blocks until UserManager holds a region, so every test starts with the
        // regions and page addresses the settings, About and score screens use.
        Accounts.loadConfig();
        server.addAccount(ACCOUNT, "abc123", "Tom");
        // signIn asserts that both the salt/token request and the user sync succeed, so a test
        // that gets past setUp is always signed in.
        Accounts.signIn(ACCOUNT, "abc123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fails unless the intent targets WebViewActivity, then returns the URL passed under KEY_URL
     * so callers can compare full page addresses built from server.url().
     */
    private static String pageOf(Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(WebViewActivity.KEY_URL);
    }

    @Test
    public void settingsOpenEveryAccountScreenAndLogOut() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // rows and screens are parallel arrays: the row at index i must open the activity at index
        // i, so both keep the same length and order.
        int[] rows = {R.id.setting_user, R.id.setting_account_security, R.id.setting_password, R.id.setting_bind_mobile,
                R.id.setting_push, R.id.setting_score, R.id.setting_quest, R.id.setting_about};
        Class<?>[] screens = {UserActivity.class, AccountSecurityActivity.class, PasswordModifyActivity.class,
                BindMobileActivity.class, PushSettingActivity.class, MyScoreActivity.class, DailyQuestActivity.class,
                AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            setting.findViewById(rows[i]).performClick();
            // getNextStartedActivity consumes the intent, so each click is matched against exactly
            // the one screen it started.
            Intent intent = shadowOf(setting).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each opened screen is also built through setup with the real intent, so a crash
            // while creating any of them fails the test.
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), intent).setup();
        }

        // The first logout click signs out and clears the stored user while the settings screen
        // stays open, which hides the user row.
        click(setting, R.id.setting_logout);
        assertFalse(UserManager.isLogin());
        assertNull(DatabaseUtils.getUser());
        assertEquals(View.GONE, setting.findViewById(R.id.setting_user).getVisibility());
        // With nobody signed in, the same button now leads to the login screen; nextScreen waits
        // until that activity has been started.
        click(setting, R.id.setting_logout);
        assertEquals(LoginActivity.class.getName(), nextScreen(setting));
    }

    @Test
    public void settingsChangeTheRegion() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.setting_region);
        // The region choices appear as an action sheet in the latest dialog; the test taps its
        // second item.
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_items);
        items.getChildAt(1).performClick();

        // The settings screen finishes after the region change, so the test waits on isFinishing
        // before reading UserManager's region.
        Loop.until(setting::isFinishing);
        assertEquals("International", UserManager.getInstance().getRegion().getName());
    }

    @Test
    public void profileChangesReachTheServer() throws IOException {
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        click(user, R.id.user_detail_name);
        // dialog() waits until an AppDialog is showing; each profile field is edited this way and
        // confirmed with btn_confirm.
        AppDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText("Tommy");
        dialog.findViewById(R.id.btn_confirm).performClick();

        click(user, R.id.user_detail_gender);
        dialog = dialog();
        ((CheckBox) dialog.findViewById(R.id.dialog_user_gender_female)).setChecked(true);
        dialog.findViewById(R.id.btn_confirm).performClick();

        click(user, R.id.user_detail_birthday);
        dialog = dialog();
        ((DatePicker) dialog.findViewById(R.id.dialog_birth_picker)).updateDate(2001, 4, 6);
        dialog.findViewById(R.id.btn_confirm).performClick();

        click(user, R.id.user_detail_avatar_label);
        // A few bytes written to a cache file give the picker result a real path to upload.
        File picture = new File(user.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 4, 5, 6});
        }
        // Answers the intent the avatar row started with one ImageItem for that file under
        // extra_result_items, as a picker would.
        shadowOf(user).receiveResult(shadowOf(user).getNextStartedActivity(), 1004, new Intent().putExtra(
                "extra_result_items", new ArrayList<>(Collections.singletonList(new ImageItem(picture.getPath())))));
        // The upload runs asynchronously; the test waits until the stored user's avatar is no
        // longer empty.
        Loop.until(() -> !DatabaseUtils.getUser().getAvatar().isEmpty());

        Backend.Result sync = new Backend.Result();
        // Syncing again and then reading the database checks the values the server kept, not only
        // what the screen wrote locally.
        UserManager.syncUser(sync);
        assertTrue(sync.await().ok);
        User saved = DatabaseUtils.getUser();
        assertEquals("Tommy", saved.getName());
        // Choosing the female box is expected to be saved as gender "2".
        assertEquals("2", saved.getGender());
        assertEquals("20010506", saved.getBirthday());
        // The avatar must be a server address under files/, which shows the picture was uploaded
        // rather than kept as a local path.
        assertTrue(saved.getAvatar().startsWith(server.url() + "files/"));
    }

    @Test
    public void passwordChangeLetsTheNewPasswordSignIn() {
        PasswordModifyActivity modify = Robolectric.buildActivity(PasswordModifyActivity.class).setup().get();
        type(modify, R.id.password_setting_old_password, "abc123");
        type(modify, R.id.password_setting_new_password, "new456");
        type(modify, R.id.password_setting_confirm_password, "new456");
        click(modify, R.id.dialog_submit);
        // After submitting old, new and confirmation passwords, the test waits for the screen to
        // finish.
        Loop.until(modify::isFinishing);

        // Logging out first makes the next signIn a real password check; signIn asserts success,
        // so a rejected new password fails here.
        UserManager.logout();
        Accounts.signIn(ACCOUNT, "new456");
    }

    @Test
    public void linksAndUnlinksASocialAccount() {
        // The text a linked row shows; each Loop.until compares a row against it because linking
        // answers asynchronously.
        String bound = app.getString(R.string.account_security_bind);
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // The phone number keeps its first three and last four digits, with asterisks in between,
        // so 13800000008 shows as 138****0008.
        assertEquals("138****0008", ((TextView) security.findViewById(R.id.account_security_mobile)).getText().toString());
        click(security, R.id.account_security_wx_label);
        TextView wx = security.findViewById(R.id.account_security_wx);
        Loop.until(() -> bound.contentEquals(wx.getText()));
        click(security, R.id.account_security_qq_label); // WeChat stays linked: tapping it offers to unlink
        TextView qq = security.findViewById(R.id.account_security_qq);
        Loop.until(() -> bound.contentEquals(qq.getText()));
        // Tapping a linked row opens an unlink dialog; cancelling must leave the link in place,
        // which the fresh screen below confirms.
        click(security, R.id.account_security_wx_label);
        dialog().findViewById(R.id.btn_cancel).performClick();

        // A newly built screen reads the link state again, showing that the link survived
        // cancelling the dialog.
        AccountSecurityActivity again = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        TextView wxAgain = again.findViewById(R.id.account_security_wx);
        Loop.until(() -> bound.contentEquals(wxAgain.getText()));
        click(again, R.id.account_security_wx_label);
        // Confirming the unlink turns the row's text into the unbind label.
        dialog().findViewById(R.id.btn_confirm).performClick();
        Loop.until(() -> app.getString(R.string.account_security_unbind).contentEquals(wxAgain.getText()));
    }

    @Test
    public void aboutShowsTheNewestVersionAndThePagesAndRefusesAForeignApk() {
        // The server offers a newer version whose 1024-byte download is not an installable package
        // of this app, so the later update attempt has to fail.
        server.setAppVersion(2, "2.10.0_20210101", "Notes", false, new byte[1024]);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView latest = about.findViewById(R.id.about_lastest_version);
        // The latest-version label is the format string filled in with the version name the server
        // reports.
        String expected = app.getString(R.string.sdk_ota_new_version_format, "2.10.0_20210101");
        Loop.until(() -> expected.contentEquals(latest.getText()));

        click(about, R.id.about_rule);
        // The service-rule and privacy pages open in WebViewActivity at the server's base URL plus
        // the page path.
        assertEquals(server.url() + "pages/service_rule.html", pageOf(shadowOf(about).getNextStartedActivity()));
        click(about, R.id.about_policy);
        assertEquals(server.url() + "pages/privacy.html", pageOf(shadowOf(about).getNextStartedActivity()));

        click(about, R.id.about_update);
        // Confirming the update starts the download; the test waits for the failure toast and then
        // checks that no installer screen was started.
        dialog().findViewById(R.id.btn_confirm).performClick();
        Loop.until(() -> app.getString(R.string.sdk_download_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void pushSwitchDecidesWhetherThePushServiceStarts() {
        shadowOf(app).clearStartedServices(); // those App started
        PushSettingActivity push = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        ((SwitchButton) push.findViewById(R.id.push_notify_switch)).toggle(false);
        assertFalse(PushManager.getInstance().isTurnedOn());
        assertEquals(View.INVISIBLE, push.findViewById(R.id.push_ring_switch).getVisibility());
        // An unlock broadcast makes PushReceiver start no service while push is off.
        new PushReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        assertNull(shadowOf(app).getNextStartedService());

        ((SwitchButton) push.findViewById(R.id.push_notify_switch)).toggle(false);
        ((SwitchButton) push.findViewById(R.id.push_ring_switch)).toggle(false);
        // With notifications back on and ring off, the same broadcast now starts
        // PushIntentService.
        assertFalse(PushManager.getInstance().isRingChecked());
        new PushReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PushIntentService.class.getName(), service.getComponent().getClassName());
        // Running the service's intent by hand is expected to leave PushManager's client id stored
        // in UserManager.
        Robolectric.buildIntentService(PushIntentService.class, service).create().handleIntent();
        assertEquals(PushManager.getInstance().getClientid(app), UserManager.getInstance().getClientId());
    }

    @Test
    public void myScoreShowsThePointsAndTheirRules() {
        MyScoreActivity score = Robolectric.buildActivity(MyScoreActivity.class).setup().get();
        // A newly registered account starts with 0 points.
        assertEquals("0", ((TextView) score.findViewById(R.id.my_score)).getText().toString());
        click(score, R.id.score_sign_label);
        // next() waits until the start has happened, for screens that open only after an
        // asynchronous step.
        assertEquals(server.url() + "pages/score_rule.html", pageOf(next(score)));
    }
}
