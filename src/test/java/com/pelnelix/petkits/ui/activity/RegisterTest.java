/*
 * Drives RegisterActivity under Robolectric against a BackendServer that each test starts fresh
 * and stops afterwards. Each test fills the account, the verification code and the password
 * through fill, submits, and then checks which screens were started, UserManager's login state and
 * the user stored by DatabaseUtils. The code typed is either the one the server last issued for
 * that account or a forced wrong one. The social case starts from LoginActivity and opens
 * registration with the intent that login started, so its extras reach the form.
 */
package com.pelnelix.petkits.ui.activity;

import static com.pelnelix.petkits.ui.activity.Accounts.click;
import static com.pelnelix.petkits.ui.activity.Accounts.next;
import static com.pelnelix.petkits.ui.activity.Accounts.nextScreen;
import static com.pelnelix.petkits.ui.activity.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.pelnelix.library.widget.pick.bean.ImageItem;
import com.pelnelix.library.widget.pick.ui.ImageGridActivity;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.manager.UserManager;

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
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import testing.Backend;
import testing.Loop;

/** Registration: the server's verification code, the avatar, a wrong code, and registering after a social sign-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * A new server for each test, created in setUp and stopped in tearDown; fill reads the issued
     * codes back from it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Backend.start also points the app at this server and clears UserManager's static
        // session, so each test begins signed out.
        server = Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Accounts.loadConfig();
    }

    @After
    public void tearDown() {
        // Stopping here frees the server so the next test's setUp can start its own.
        server.stop();
    }

    /** Asks for a code and waits for its answer, then fills the form with the given code. */
    private void fill(RegisterActivity register, String account, String code) {
        // type, click and nextScreen come from Accounts and act on views by id.
        type(register, R.id.register_layout_account, account);
        click(register, R.id.register_layout_get_code);
        // The code is read only after this wait, because server.lastCode returns the code the
        // server issued for this request, and the button is disabled only once the request has
        // gone through.
        Loop.until(() -> !register.findViewById(R.id.register_layout_get_code).isEnabled()); // the countdown has begun
        // A null code means the one the server issued; any other string is typed as it is, as
        // "000000" is in the wrong-code test.
        type(register, R.id.register_layout_code, code == null ? server.lastCode(account) : code);
        // "abc123" has six characters with both letters and digits, which AccountRulesTest shows
        // StringSecurityUtil.isSecurityPassword accepts.
        type(register, R.id.register_layout_password, "abc123");
    }

    @Test
    public void registersWithTheServersCodeAndAvatarThenAddsAPet() throws IOException {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and clickable.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.register_layout_name, "Eve");
        fill(register, "13800000006", null);
        TextView getCode = register.findViewById(R.id.register_layout_get_code);
        assertFalse(getCode.isEnabled());
        // Right after fill returns, the button shows the captcha format with "60", the first value
        // of its countdown.
        assertEquals(register.getString(R.string.register_label_captcha_format, "60"), getCode.getText().toString());

        click(register, R.id.register_layout_avatar);
        // Clicking the avatar must start ImageGridActivity as the image picker.
        Intent picker = shadowOf(register).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        File picture = new File(register.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The file only needs to exist and begin like a PNG; the bytes after the signature are
            // arbitrary.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // receiveResult hands the activity the picker's answer: request code 1004 and a one-item
        // list of ImageItem under extra_result_items.
        shadowOf(register).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items",
                new ArrayList<>(Collections.singletonList(new ImageItem(picture.getPath())))));

        click(register, R.id.register_layout_submit);
        assertEquals(PetWizardActivity.class.getName(), nextScreen(register)); // over Main, the last started
        // Main is read second, so both screens must have been started by the one submit.
        assertEquals(MainActivity.class.getName(), nextScreen(register));
        assertTrue(UserManager.isLogin());
        assertEquals("Eve", DatabaseUtils.getUser().getName());
        // The stored avatar must be a URL under the server's files/ path, not the local cache path
        // of the picked file.
        assertTrue(DatabaseUtils.getUser().getAvatar().startsWith(server.url() + "files/"));
    }

    @Test
    public void wrongCodeIsRefusedOnTheEmailForm() {
        // Stores the second location of the loaded config as the region; get(1) needs at least two
        // locations in it.
        UserManager.getInstance().saveRegion(UserManager.getInstance().getSystemConfig().getLocations().get(1));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fill(register, "eve@mail.example", "000000");

        click(register, R.id.register_layout_submit);
        // The submit button becomes enabled again only when the request has ended, so the toast is
        // read after the server has answered.
        Loop.until(() -> register.findViewById(R.id.register_layout_submit).isEnabled());
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.isLogin());
    }

    @Test
    public void withoutARegionAnEmptyNumberIsAskedFor() {
        UserManager.getInstance().getSystemConfig().setLocations(null); // no region stored or offered yet
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // With no region and an empty account, asking for a code must report the mobile-number
        // hint as a toast.
        click(register, R.id.register_layout_get_code);
        assertEquals(register.getString(R.string.register_hint_mobile), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oldSocialAccountRegistersAndThenSignsInWithIt() {
        // Registers this WeChat open id with the server as an old one; signing in with it then
        // leads to registration with KEY_OLD_USER set.
        server.addOldOpenId("Wechat", "wechat-openid-0001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.third_login_wechat);

        Intent intent = next(login);
        assertTrue(intent.getBooleanExtra(RegisterActivity.KEY_OLD_USER, false));
        // Built from the exact intent login started, so the old-user flag and the prefilled name
        // reach the form.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        assertEquals("Wechat user", ((TextView) register.findViewById(R.id.register_layout_name)).getText().toString());
        fill(register, "13800000007", null);
        click(register, R.id.register_layout_submit);
        assertEquals(MainActivity.class.getName(), nextScreen(register));
        // Unlike a plain registration, no pet wizard follows Main here.
        assertNull(shadowOf(register).getNextStartedActivity());
        assertTrue(UserManager.isLogin());

        // After logout the same WeChat sign-in must finish the login screen directly, and the name
        // saved at registration is still the user's.
        UserManager.logout();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.third_login_wechat);
        Loop.until(again::isFinishing);
        assertEquals("Wechat user", DatabaseUtils.getUser().getName());
    }
}
