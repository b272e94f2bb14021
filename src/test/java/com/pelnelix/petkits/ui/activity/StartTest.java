/*
 * Cold-starts WelcomeActivity with a launcher intent under Robolectric, against a BackendServer
 * that each test first configures with accounts or an app version, or stops. The data stored by
 * DatabaseUtils decides the path: with no FirstLogin the guide opens; with one, a saved Account is
 * used to sign in, and the app falls back to a guest token when that fails. The tests check the
 * intents started, the text and buttons of AppDialog, and UserManager's state. The last test signs
 * in through Accounts, opens MainActivity directly and checks its tabs and the screens it starts.
 */
package com.pelnelix.petkits.ui.activity;

import static com.pelnelix.petkits.ui.activity.Accounts.click;
import static com.pelnelix.petkits.ui.activity.Accounts.dialog;
import static com.pelnelix.petkits.ui.activity.Accounts.next;
import static com.pelnelix.petkits.ui.activity.Accounts.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.pelnelix.library.ui.AppDialog;
import com.pelnelix.library.utils.MD5Util;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.Account;
import com.pelnelix.petkits.bean.FirstLogin;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.backend.BackendServer;
import testing.Backend;
import testing.Loop;

/** Cold start from the launcher: guide, guest token, auto sign-in, no network, app update; then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * A new server for each test, started in setUp; some tests stop it early to make requests
     * fail.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // The Robolectric application, used for permissions, system services and string lookups.
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the controller rather than the activity so tests can pause and resume it; setup()
     * has already run create, start and resume.
     */
    private static ActivityController<WelcomeActivity> launch() {
        return Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    /**
     * Saves a FirstLogin too, so the launch skips the guide and goes straight to the saved
     * account.
     */
    private void saveAccount(String account, String password) {
        DatabaseUtils.saveFirstLogin(new FirstLogin());
        Account saved = DatabaseUtils.createAccount();
        saved.setAccount(account);
        // Stored as MD5Encode(account + password), for example the hash of "13800000002abc123"; a
        // sign-in from this entry succeeds only when the pair matches the one the server holds.
        saved.setPassword(MD5Util.MD5Encode(account + password));
        DatabaseUtils.saveAccount(saved);
    }

    @Test
    public void firstLaunchShowsTheGuideGetsAGuestTokenAndReachesMain() {
        // No FirstLogin is stored at this point, so the welcome screen's next start must be the
        // guide.
        WelcomeActivity welcome = launch().get();
        Intent guide = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        // The guide requests a guest token; the wait ends once UserManager holds a non-empty one.
        Loop.until(() -> !UserManager.getAccessToken().isEmpty());
        assertTrue(UserManager.isGuest());
        assertNotNull(DatabaseUtils.getFirstLogin());

        ((ViewPager) activity.findViewById(R.id.guide_view_pager)).setCurrentItem(3, false);
        // Jumping to page index 3 without animation brings the guide's submit view into the
        // layout; the wait ends once it can be found.
        Loop.until(() -> activity.findViewById(R.id.guide_submit) != null);
        click(activity, R.id.guide_submit);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchSignsInWithTheSavedAccount() {
        server.addAccount("13800000002", "abc123", "Ann");
        // The saved pair matches the server's account, so the automatic sign-in succeeds and the
        // server's name "Ann" is stored.
        saveAccount("13800000002", "abc123");

        WelcomeActivity welcome = launch().get();
        assertEquals(MainActivity.class.getName(), next(welcome).getComponent().getClassName());
        assertTrue(UserManager.isLogin());
        assertEquals("Ann", DatabaseUtils.getUser().getName());
        assertEquals("", DatabaseUtils.getAccount().getSalt());
    }

    @Test
    public void failedAutoSignInStartsAsGuest() {
        server.addAccount("13800000002", "abc123", "Ann");
        // "changed1" no longer matches the server's password, so the sign-in fails; the app must
        // still reach Main, as a guest holding a token.
        saveAccount("13800000002", "changed1");

        WelcomeActivity welcome = launch().get();
        assertEquals(MainActivity.class.getName(), next(welcome).getComponent().getClassName());
        assertTrue(UserManager.isGuest());
        assertFalse(UserManager.getAccessToken().isEmpty());
    }

    @Test
    public void withoutNetworkADialogOffersSettingsOrExit() {
        DatabaseUtils.saveFirstLogin(new FirstLogin());
        // A null active network makes the app see no connection at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        ActivityController<WelcomeActivity> controller = launch();
        AppDialog dialog = dialog();
        assertEquals(app.getString(R.string.sdk_network_error_unreachable), text(dialog));
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Confirm must open the system settings screen, whose action string is checked here.
        assertEquals("android.settings.SETTINGS", shadowOf(controller.get()).getNextStartedActivity().getAction());

        // Coming back from settings with still no network shows the dialog again, and its cancel
        // button must finish the welcome screen.
        controller.pause().resume();
        dialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void configThatFailsToLoadIsReportedAndOffersSettings() {
        DatabaseUtils.saveFirstLogin(new FirstLogin());
        // With the server stopped, loading the config fails, and the same unreachable message must
        // appear as with no network.
        server.stop();

        launch();
        assertEquals(app.getString(R.string.sdk_network_error_unreachable), text(dialog()));
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() {
        DatabaseUtils.saveFirstLogin(new FirstLogin());
        // Offers a non-forced update whose notes become the dialog text and whose package is 64
        // KiB of zeros.
        server.setAppVersion(2, "2.10.0_20210101", "Faster feeding plans", false, new byte[64 * 1024]);

        WelcomeActivity welcome = launch().get();
        AppDialog dialog = dialog();
        assertEquals("Faster feeding plans", text(dialog));
        dialog.findViewById(R.id.btn_confirm).performClick();

        // Confirming downloads the package and then starts an install intent for a file ending in
        // .apk.
        Intent install = next(welcome);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertTrue(install.getData().getPath().endsWith(".apk"));
        Loop.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The progress dialog must report 100 once the whole 64 KiB has been downloaded.
        assertEquals(100, ((ProgressBar) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getProgress());
    }

    @Test
    public void guestTokenThatFailsIsReported() {
        DatabaseUtils.saveFirstLogin(new FirstLogin());
        server.setAppVersion(2, "2.3.0_20210101", "Later", false, new byte[16]);

        launch();
        AppDialog update = dialog();
        // The server is stopped while the update dialog is open, so declining the update leads on
        // to a guest-token request that fails and is reported.
        server.stop();
        update.findViewById(R.id.btn_cancel).performClick();
        assertEquals(app.getString(R.string.sdk_network_error_unreachable), text(dialog()));
    }

    @Test
    public void forcedUpdateLaterOnlyFinishes() {
        DatabaseUtils.saveFirstLogin(new FirstLogin());
        server.setAppVersion(2, "2.3.0_20210101", "Required", true, new byte[16]);

        WelcomeActivity welcome = launch().get();
        dialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(welcome.isFinishing());
        // With a forced update, declining only finishes the screen; no other activity is started.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void mainScreenSwitchesTabsAndOpensThePetWizardAndSettings() {
        server.addAccount("13800000002", "abc123", "Ann");
        Accounts.signIn("13800000002", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar titleBar = main.findViewById(R.id.main_title_bar);
        // On the starting tab the title bar is hidden; the discover tab shows it with its own
        // title.
        assertEquals(View.GONE, titleBar.getVisibility());
        click(main, R.id.main_tab_discover);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        assertEquals(main.getString(R.string.discover_label_title), titleBar.getTitle().toString());

        click(main, R.id.main_add);
        // The add button opens a selection container inside Main, and pressing back closes it
        // without finishing Main.
        assertNotNull(main.findViewById(R.id.broke_select_container));
        main.onBackPressed();
        assertFalse(main.isFinishing());

        click(main, R.id.main_add);
        // The container is opened again because back closed it; its add-pet button starts the pet
        // wizard.
        click(main, R.id.broke_add_pet);
        assertEquals(PetWizardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.main_setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
