/*
 * Runs DownloadUtil against a local JDK HttpServer on a free port, which serves one fixed body and
 * one path answering 404. The download helper blocks on a latch until the listener reports success
 * or failure, and it collects progress values from whichever thread sends them. The tests then
 * check the saved file's path, name, directory and bytes, and the progress sequence. They also
 * check that an HTTP error or an unreachable server reports failure.
 */
package com.pelnelix.library.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {

    /**
     * Filled with i cast to byte, so the bytes cycle every 256 and a 10,000-byte chunk written at
     * the wrong offset would not match.
     */
    private static final byte[] APK = new byte[200_000];

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) i;
        }
        // Port 0 lets the system choose a free port; the real one is read back when base is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/petkits.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // Sent in 20 flushed chunks of 10,000 bytes so the body arrives in parts and the
                // client can report several progress steps; 200,000 divides evenly, so no write
                // runs past the array.
                for (int i = 0; i < APK.length; i += 10_000) {
                    out.write(APK, i, 10_000);
                    out.flush();
                }
            }
        });
        server.createContext("/files/missing.apk", exchange -> {
            // A length of -1 tells HttpExchange there is no response body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void downloadsIntoTheDirectoryWithProgressAndGivesTheFilesPath() throws Exception {
        // The query string must not reach the saved name: the expected name is only the path's
        // last segment.
        Result result = download(base + "petkits.apk?v=2", "avatar");

        assertEquals("success", result.outcome);
        File file = new File(result.path);
        assertEquals("petkits.apk", result.name);
        assertEquals(file.getName(), result.name);
        assertEquals("avatar", file.getParentFile().getName());
        assertArrayEquals(APK, Files.readAllBytes(file.toPath()));
        // More than two values shows progress came in stages; it must also end at exactly 100 and
        // rise strictly, so no value repeats.
        assertTrue(result.progress.size() > 2);
        assertEquals(100, (int) result.progress.get(result.progress.size() - 1));
        for (int i = 1; i < result.progress.size(); i++) {
            assertTrue(result.progress.get(i) > result.progress.get(i - 1));
        }
    }

    @Test
    public void anHttpErrorOrAnUnreachableServerFails() throws Exception {
        Result missing = download(base + "missing.apk", "");
        assertEquals("failed", missing.outcome);

        // With the server stopped, the second request fails to connect instead of getting an HTTP
        // status.
        server.stop(0);
        assertEquals("failed", download(base + "petkits.apk", "").outcome);
    }

    private static Result download(String url, String dir) throws InterruptedException {
        final Result result = new Result();
        final CountDownLatch done = new CountDownLatch(1);
        // Only the success and failure callbacks release the latch; onDownloading only records, so
        // progress before the end never ends the wait.
        DownloadUtil.get().download(url, dir, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path, String name) {
                result.outcome = "success";
                result.path = path;
                result.name = name;
                done.countDown();
            }

            @Override
            public void onDownloading(int progress) {
                result.progress.add(progress);
            }

            @Override
            public void onDownloadFailed() {
                result.outcome = "failed";
                done.countDown();
            }
        });
        // await returns false on timeout, which fails the test instead of hanging when neither
        // final callback fires.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return result;
    }

    private static class Result {
        /**
         * Volatile fields and a copy-on-write list make values written on the callback thread
         * visible to the test thread after the latch opens.
         */
        volatile String outcome;
        volatile String path;
        volatile String name;
        final List<Integer> progress = new CopyOnWriteArrayList<>();
    }
}
