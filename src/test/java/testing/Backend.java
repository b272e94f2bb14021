package testing;

import com.pelnelix.petkits.api.Environment;
import com.pelnelix.petkits.inter.Callback;
import com.pelnelix.petkits.manager.UserManager;

import java.io.IOException;
import java.lang.reflect.Field;

import stubs.backend.BackendServer;

/** The backend stand-in, started on 127.0.0.1 and set as the app's server (the petkits.server setting). */
public final class Backend {

    private Backend() {
    }

    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer().start();
        System.setProperty("petkits.server", server.url());
        freshSession();
        Environment.reloadConfig();
        return server;
    }

    /**
     * UserManager's session (token, user, config with the regions' hosts) is static and outlives a
     * test in Robolectric's sandbox: each test starts from none, as a new process of the app would.
     */
    private static void freshSession() {
        try {
            for (String name : new String[]{"instance", "config", "mUser", "mToken"}) {
                Field field = UserManager.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A Callback that remembers how the call ended. */
    public static final class Result implements Callback {
        public boolean ok;
        public Throwable error;

        @Override
        public void success() {
            ok = true;
        }

        @Override
        public void error(Throwable e) {
            error = e;
        }

        public Result await() {
            Loop.until(() -> ok || error != null);
            return this;
        }
    }
}
