package testing;

import com.pelnelix.petkits.api.Environment;
import com.pelnelix.petkits.inter.Callback;

import java.io.IOException;

import stubs.backend.BackendServer;

/** The backend stand-in, started on 127.0.0.1 and set as the app's server (the petkits.server setting). */
public final class Backend {

    private Backend() {
    }

    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer().start();
        System.setProperty("petkits.server", server.url());
        Environment.reloadConfig();
        return server;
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
