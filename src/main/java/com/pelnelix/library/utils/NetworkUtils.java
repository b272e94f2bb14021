/*
 * Checks connectivity in two ways: whether the phone reports a connected network, and whether a
 * host answers an HTTP HEAD request within the timeouts.
 */
package com.pelnelix.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtils {

    /**
     * The timeout is in milliseconds and applies to both connecting and reading, so each can wait
     * up to 5 seconds.
     */
    private static final int TIMEOUT = 5000;

    /** True when the phone has a connected network. */
    public static boolean isNetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when the host answers HTTP at all. Blocks: call it off the main thread. */
    public static boolean isUrlAvailable(String host) {
        if (StringUtils.isEmpty(host)) {
            return false;
        }
        // A host given without a scheme is tried over plain http.
        String url = host.contains("://") ? host : "http://" + host;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("HEAD");
            // Any status counts as reachable, even 404 or 500. getResponseCode gives -1 only when
            // the reply is not valid HTTP.
            return connection.getResponseCode() > 0;
        } catch (IOException | RuntimeException e) {
            LogUtils.warn("isUrlAvailable " + url + ": " + e);
            return false;
        } finally {
            if (connection != null) {
                // Disconnecting in finally releases the connection whatever the outcome.
                connection.disconnect();
            }
        }
    }
}
