/*
 * Process-wide static settings for the SDK: app id, app key and server URL. Each getter returns
 * null until its setter succeeds, and a setter that throws RuntimeException on invalid input
 * leaves the stored value as it was.
 */
package com.fenmedex.sdk.device;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

public class Config {
    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        if (TextUtils.isEmpty(appId)) {
            throw new RuntimeException("不能为空");
        }
        Config.appId = appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            throw new RuntimeException("不能为空");
        }
        Config.appKey = appKey;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String serverUrl) {
        // Only http or https URLs pass, and the trailing-slash check below also rejects a base
        // whose path lacks a final slash.
        if (!(URLUtil.isHttpUrl(serverUrl) || URLUtil.isHttpsUrl(serverUrl))) {
            throw new RuntimeException("url格式错误");
        }

        if (!serverUrl.endsWith("/")) {
            throw new RuntimeException("服务器地址必须以/结尾");
        }

        Config.serverUrl = serverUrl;
    }

    public static String getServerHost(){
        // Parses the stored URL, so setServerUrl must have succeeded first.
        return Uri.parse(getServerUrl()).getHost();
    }

    private static String appId;
    private static String appKey;
    private static String serverUrl;
}
