/*
 * Stand-in for Espressif's EsptouchTask (lib-esptouch-android, not served by the registry).
 * The real task broadcasts the Wi-Fi credentials to an unconfigured device from the phone's radio;
 * a JVM has no such radio. This stand-in keeps the credentials of the running task where a simulated
 * device (stubs/server) can read them, and does nothing else: the SDK learns of success from the
 * device's own UDP message, not from this task's results.
 */
package com.espressif.iot.esptouch;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EsptouchTask {

    /** The task that is broadcasting now, or null. */
    public static volatile EsptouchTask current;

    public final String ssid;
    public final String bssid;
    public final String password;

    public EsptouchTask(String ssid, String bssid, String password, Context context) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.password = password;
    }

    public List<Object> executeForResults(int expectTaskResultCount) {
        current = this;
        return new ArrayList<>();
    }

    public void interrupt() {
        if (current == this) {
            current = null;
        }
    }
}
