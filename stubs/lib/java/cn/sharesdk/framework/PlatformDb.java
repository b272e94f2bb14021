/*
 * Stand-in for ShareSDK's PlatformDb (see Platform): the authorised user of a platform.
 */
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDb {

    /**
     * These values live only in memory and are lost when the process ends, unlike ShareSDK, which
     * stores authorisations on the device.
     */
    private String userId, token, userName, userIcon, userGender;

    synchronized void fill(String userId, String token, String userName, String userIcon, String userGender) {
        this.userId = userId;
        this.token = token;
        this.userName = userName;
        this.userIcon = userIcon;
        this.userGender = userGender;
    }

    synchronized void clear() {
        fill(null, null, null, null, null);
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized String getUserName() {
        return userName;
    }

    public synchronized String getUserIcon() {
        return userIcon;
    }

    public synchronized String getUserGender() {
        return userGender;
    }

    public synchronized String exportData() {
        try {
            return new JSONObject().put("userID", userId).put("token", token).put("nickname", userName)
                    .put("icon", userIcon).put("gender", userGender).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
