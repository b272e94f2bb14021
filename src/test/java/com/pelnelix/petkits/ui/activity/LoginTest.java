/*
 * Exercises LoginActivity and the ResetPasswordActivity it leads to under Robolectric, each test
 * against a fresh BackendServer. The server is seeded through addAccount, addOldUser or
 * linkOpenId. setUp grants fine location and calls Accounts.loadConfig before any activity is
 * built. Static helpers from Accounts type into fields, click views, and read the latest dialog or
 * the next started intent. The login helper builds a new activity, fills in account and password
 * and submits. Tests then wait for the activity to finish, or for a dialog, toast or intent, and
 * check UserManager and DatabaseUtils for the signed-in state.
 */
package com.pelnelix.petkits.ui.activity;

import static com.pelnelix.petkits.ui.activity.Accounts.click;
import static com.pelnelix.petkits.ui.activity.Accounts.dialog;
import static com.pelnelix.petkits.ui.activity.Accounts.next;
import static com.pelnelix.petkits.ui.activity.Accounts.nextScreen;
import static com.pelnelix.petkits.ui.activity.Accounts.text;
import static com.pelnelix.petkits.ui.activity.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.library.ui.AppDialog;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.ThirdLogin;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.manager.UserManager;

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

/** The login screen: the form, the region choice, the 20120/20121 answers, social sign-in; and the password reset it leads to. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * A new server per test, stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Accounts.loadConfig();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static LoginActivity login(String account, String password) {
        // setup() brings the activity to resumed, so the form is live before typing and
        // submitting.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_account, account);
        type(login, R.id.login_password, password);
        click(login, R.id.login_submit);
        return login;
    }

    @Test
    public void signsInFromTheForm() {
        server.addAccount("13800000003", "abc123", "Bob");

        LoginActivity login = login("13800000003", "abc123");
        // A finishing LoginActivity is what each successful sign-in test waits for.
        Loop.until(login::isFinishing);
        assertTrue(UserManager.isLogin());
        assertEquals("Bob", DatabaseUtils.getUser().getName());
        assertEquals("", DatabaseUtils.getAccount().getSalt());
    }

    @Test
    public void firstOpenOffersTheRegionsAndAbroadSignsInByEmail() {
        server.addAccount("dan@mail.example", "abc123", "Dan");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // On a first open the latest dialog holds action_sheet_items, and child 1 is the choice
        // that leads to "International".
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_items);
        items.getChildAt(1).performClick();

        TextView region = login.findViewById(R.id.address_label);
        // The region label is polled rather than read once, since it changes only after the click
        // is handled.
        Loop.until(() -> "International".contentEquals(region.getText()));
        assertEquals("International", UserManager.getInstance().getRegion().getName());
        // The "International" region shows Facebook sign-in, hides WeChat, and sets the account
        // field to email input.
        assertEquals(View.VISIBLE, login.findViewById(R.id.third_login_facebook).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.third_login_wechat).getVisibility());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((TextView) login.findViewById(R.id.login_account)).getInputType());

        // The region is kept in UserManager, so this new LoginActivity accepts the email account.
        LoginActivity abroad = login("dan@mail.example", "abc123");
        Loop.until(abroad::isFinishing);
        assertEquals("Dan", DatabaseUtils.getUser().getName());
    }

    @Test
    public void oldUserResetsThePasswordAndIsSignedIn() {
        // The old user is given no password here; signing in with any password leads to the reset
        // dialog.
        server.addOldUser("13800000004");

        LoginActivity login = login("13800000004", "abc123");
        AppDialog dialog = dialog();
        assertEquals("Please reset your password before signing in", text(dialog));
        // The single button of the reset dialog starts ResetPasswordActivity, read back by next.
        dialog.findViewById(R.id.single_button).performClick();

        Intent intent = next(login);
        // The reset screen is built from that intent and shows the account already filled in.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        assertEquals("13800000004", ((TextView) reset.findViewById(R.id.reset_account)).getText().toString());
        click(reset, R.id.reset_get_code);
        // The server records the last code it sent for the account, and the test types that code.
        Loop.until(() -> server.lastCode("13800000004") != null);
        type(reset, R.id.reset_code, server.lastCode("13800000004"));
        type(reset, R.id.reset_password, "new123");
        click(reset, R.id.reset_submit);

        assertEquals(MainActivity.class.getName(), nextScreen(reset));
        assertTrue(UserManager.isLogin());

        // After logging out, the old password must be refused with "Wrong password" and the new
        // one accepted.
        UserManager.logout();
        login("13800000004", "abc123");
        Loop.until(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        Accounts.signIn("13800000004", "new123");
    }

    @Test
    public void linkedSocialAccountSignsIn() {
        server.addAccount("13800000005", "abc123", "Cat");
        // The WeChat open id is linked to Cat's account, so tapping WeChat sign-in finishes the
        // login with no form.
        server.linkOpenId("13800000005", "Wechat", "wechat-openid-0001");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.third_login_wechat);
        Loop.until(login::isFinishing);
        assertTrue(UserManager.isLogin());
        assertEquals("Cat", DatabaseUtils.getUser().getName());
    }

    @Test
    public void unknownSocialAccountGoesToRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The QQ open id is linked to no account, so login hands a ThirdLogin to RegisterActivity
        // instead of signing in.
        click(login, R.id.third_login_qq);

        Intent register = next(login);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        ThirdLogin third = (ThirdLogin) register.getSerializableExtra(RegisterActivity.KEY_THIRD_LOGIN);
        assertEquals("qq-openid-0001", third.getUserId());
        // The default is true, so this passes only when the extra is present and false.
        assertFalse(register.getBooleanExtra(RegisterActivity.KEY_OLD_USER, true));
        assertFalse(UserManager.isLogin());
    }
}
