/*
 * Starts a local backend with one account before each test and stops it after. It then drives
 * UserManager and ApiService calls whose outcome arrives through a Backend.Result that the test
 * awaits. The tests cover a sign-in followed by a user sync into the database, a wrong password, a
 * guest token, and a call made with a token the server has expired.
 */
package com.pelnelix.petkits.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.result.PetResult;
import com.pelnelix.petkits.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import testing.Backend;
import testing.Loop;

/** The sign-in chain and the session's error paths, through ApiService against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // The number, password and name the sign-in tests rely on.
        server.addAccount("13800000001", "abc123", "Tom");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signsInWithSaltTokenAndUser() {
        Backend.Result token = new Backend.Result();
        // One callback covers the whole chain: once it reports ok, the session is logged in.
        UserManager.getSalt("13800000001", "abc123", token);
        assertTrue(token.await().ok);
        assertTrue(UserManager.isLogin());

        assertTrue(syncUser().ok);
        // The name comes from the server's account record, and the stored account keeps the number
        // used to sign in.
        assertEquals("Tom", DatabaseUtils.getUser().getName());
        assertEquals("13800000001", DatabaseUtils.getAccount().getAccount());
    }

    private static Backend.Result syncUser() {
        Backend.Result user = new Backend.Result();
        UserManager.syncUser(user);
        return user.await();
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        Backend.Result token = new Backend.Result();
        UserManager.getSalt("13800000001", "wrong1", token);
        assertNotNull(token.await().error);
        assertFalse(UserManager.isLogin());
        // The refusal is also shown to the user as a toast.
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestGetsATemporaryToken() {
        Backend.Result token = new Backend.Result();
        UserManager.tempToken(token);
        assertTrue(token.await().ok);
        assertTrue(UserManager.isGuest());
        // A guest still holds a non-empty access token.
        assertFalse(UserManager.getAccessToken().isEmpty());
    }

    @Test
    public void expiredTokenLogsOutAndOpensLogin() {
        Backend.Result token = new Backend.Result();
        UserManager.getSalt("13800000001", "abc123", token);
        assertTrue(token.await().ok);
        // The server now rejects this token, so the next call meets an expired session.
        server.expireToken(UserManager.getAccessToken());

        // An empty subscriber: the test watches the session, not the call's result.
        ApiService.showPets(new ApiSubscriber<PetResult>() {
        }, 1, 20);
        Loop.until(() -> !UserManager.isLogin());

        // Logging out also starts LoginActivity from the application.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
