/*
 * Stand-in for ShareSDK's Platform (MobTech ShareSDK, a social sign-in service that is not served and
 * can't be had here). There is no social network to sign in to: the stand-in's platform is always
 * "installed" and answers showUser with a simulated user of that platform (a stable id per platform,
 * a fresh token per authorisation), through the listener, on a worker thread as the SDK does.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.UUID;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Whether the platform's own app is installed: the stand-in plays that app. */
    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Authorises and reads the signed-in user's profile. */
    public void showUser(String account) {
        new Thread(() -> {
            db.fill(name.toLowerCase() + "-openid-0001", UUID.randomUUID().toString(), name + " user", "", "m");
            HashMap<String, Object> res = new HashMap<>();
            res.put("id", db.getUserId());
            res.put("nickname", db.getUserName());
            if (listener != null) {
                listener.onComplete(this, ACTION_USER_INFOR, res);
            }
        }).start();
    }
}
