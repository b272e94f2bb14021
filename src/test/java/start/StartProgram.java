package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import android.widget.TextView;

import com.pelnelix.petkits.R;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.ui.activity.LoginActivity;
import com.pelnelix.petkits.ui.activity.WelcomeActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.BackendServer;
import testing.Backend;
import testing.Screens;

/**
 * The start command (not part of the test suite): the backend stand-in on 127.0.0.1, then the app
 * launched from its launcher in Robolectric: a first launch (the guide), a second (the main screen as
 * a guest), and one after signing in on the login screen (the main screen of that account); prints
 * the screen each launch reaches and saves a picture of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        BackendServer server = Backend.start();
        System.out.println("Backend stand-in: " + server.url());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.READ_PHONE_STATE);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, WelcomeActivity.class);

        System.out.println("== First launch");
        Activity first = Screens.launch(launcher);
        Screens.show(first, new File("target/screens/first-launch.png"));

        System.out.println("== Second launch");
        Activity second = Screens.launch(launcher);
        Screens.show(second, new File("target/screens/second-launch.png"));

        System.out.println("== Sign in on the login screen, then launch again");
        server.addAccount("13800000000", "abc123", "Pet owner");
        server.addSystemNotice("13800000000", "Welcome to PetKits", server.url() + "pages/help.html");
        Activity login = Screens.launch(new Intent(app, LoginActivity.class));
        ((TextView) login.findViewById(R.id.login_account)).setText("13800000000");
        ((TextView) login.findViewById(R.id.login_password)).setText("abc123");
        login.findViewById(R.id.login_submit).performClick();
        Screens.settle();
        Activity third = Screens.launch(launcher);
        System.out.println("Signed in as: " + (UserManager.isLogin() ? UserManager.getUser().getName() : "(nobody)"));
        Screens.show(third, new File("target/screens/signed-in.png"));
        server.stop();
    }
}
