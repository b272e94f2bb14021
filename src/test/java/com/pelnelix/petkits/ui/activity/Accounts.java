package com.pelnelix.petkits.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelnelix.library.ui.AppDialog;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.manager.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import testing.Backend;
import testing.Loop;

/** Shared steps of the account screens' tests. */
final class Accounts {

    private Accounts() {
    }

    /** Signs in as the app does after the login form (salt, token, user). */
    static void signIn(String account, String password) {
        assertTrue(new ResultOf(r -> UserManager.getSalt(account, password, r)).ok);
        assertTrue(new ResultOf(UserManager::syncUser).ok);
    }

    /** The server's system config (regions, pages), as the start screens load it. */
    static void loadConfig() {
        UserManager.getInstance().getSystemConfig(Robolectric.buildActivity(Activity.class).setup().get());
        Loop.until(() -> UserManager.getInstance().getRegion() != null);
    }

    /** The screen the activity opens next, once the server has answered. */
    static Intent next(Activity activity) {
        Loop.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String nextScreen(Activity activity) {
        return next(activity).getComponent().getClassName();
    }

    static AppDialog dialog() {
        Loop.until(() -> ShadowDialog.getLatestDialog() instanceof AppDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AppDialog) ShadowDialog.getLatestDialog();
    }

    static String text(AppDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString();
    }

    /** Clicks a view and lets the frame end (ButterKnife ignores a second click in the same frame). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Runs a UserManager call and waits for its end. */
    private static final class ResultOf {
        final boolean ok;

        ResultOf(java.util.function.Consumer<Backend.Result> call) {
            Backend.Result result = new Backend.Result();
            call.accept(result);
            ok = result.await().ok;
        }
    }
}
