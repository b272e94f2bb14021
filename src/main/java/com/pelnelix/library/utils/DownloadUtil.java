/*
 * download builds the request, queues it, and writes the response body to a file. The file is
 * named after the URL's last path segment and sits under the app's files directory. Progress is
 * reported while writing, then either success or failure, but not both. A malformed URL fails at
 * once on the caller's thread. A failed write deletes the partly written file. A later download of
 * the same name overwrites the earlier file.
 */
package com.pelnelix.library.utils;

import android.content.Context;

import com.pelnelix.library.app.AppLibrary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads a URL to a file on OkHttp's worker threads; the listener is called there too. */
public class DownloadUtil {

    /**
     * The single instance is made lazily; get is synchronized so two threads can't each make one.
     */
    private static DownloadUtil sInstance;
    /**
     * One OkHttpClient serves all downloads, so its connection pool and threads are reused.
     */
    private final OkHttpClient mClient = new OkHttpClient();

    public static synchronized DownloadUtil get() {
        if (sInstance == null) {
            sInstance = new DownloadUtil();
        }
        return sInstance;
    }

    /**
     * @param url     what to download
     * @param saveDir sub-directory of the app's files directory ("" for the directory itself)
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        final Request request;
        try {
            // Request.Builder.url throws for a malformed URL. Catching it sends the listener a
            // failure instead of throwing to the caller.
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            LogUtils.error("download " + url + ": " + e);
            listener.onDownloadFailed();
            return;
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.error("download " + url + ": " + e);
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Declared outside the try so the catch can delete a partly written file.
                File file = null;
                // try-with-resources closes the body on every path, which frees the connection.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // Error statuses such as 404 count as failures, so the error page is never
                        // saved as the file.
                        throw new IOException("HTTP " + response.code());
                    }
                    file = new File(dir(saveDir), nameOf(request));
                    save(body, file, listener);
                } catch (IOException | RuntimeException e) {
                    LogUtils.error("download " + url + ": " + e);
                    if (file != null) {
                        file.delete();
                    }
                    listener.onDownloadFailed();
                    return;
                }
                // Reached only after save has finished and the body has been closed.
                listener.onDownloadSuccess(file.getAbsolutePath(), file.getName());
            }
        });
    }

    private static void save(ResponseBody body, File file, OnDownloadListener listener) throws IOException {
        long total = body.contentLength();
        long sum = 0;
        // Starts at -1 so that the first computed percentage, even 0, gets reported.
        int reported = -1;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                // contentLength is -1 when the length is unknown. Then there are no intermediate
                // reports, only the final 100.
                if (total > 0) {
                    // The percentage is computed in long arithmetic: 4096 of 10000 bytes gives 40.
                    // Each distinct percentage is reported only once.
                    int progress = (int) (sum * 100 / total);
                    if (progress != reported) {
                        reported = progress;
                        listener.onDownloading(progress);
                    }
                }
            }
        }
        // Makes 100 the last report, even when the length was unknown.
        if (reported != 100) {
            listener.onDownloading(100);
        }
    }

    private static File dir(String saveDir) throws IOException {
        Context context = AppLibrary.getAppContext();
        // getExternalFilesDir is null when that storage is unavailable, and the internal files
        // directory is used instead.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = StringUtils.isEmpty(saveDir) ? base : new File(base, saveDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return dir;
    }

    /** The last segment of the URL's path. */
    private static String nameOf(Request request) {
        String name = "";
        for (String segment : request.url().pathSegments()) {
            if (!segment.isEmpty()) {
                name = segment;
            }
        }
        return name.isEmpty() ? "download" : name;
    }

    public interface OnDownloadListener {

        /**
         * @param path the downloaded file's full path
         * @param name its file name
         */
        void onDownloadSuccess(String path, String name);

        /** @param progress 0..100 */
        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
