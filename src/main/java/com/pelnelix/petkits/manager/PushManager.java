/*
 * Wraps the push SDK's own PushManager singleton and keeps the user's push preferences. init
 * registers PushService with the SDK, and startService registers PushIntentService and turns push
 * on only when the stored switch allows it. The on/off switch and the ring and vibrate flags live
 * in PreferenceUtils under the public BACKUP_KEY_* keys, and each reads as true until it is first
 * written. Only setTurnedOn acts on the SDK right away; the ring and vibrate setters just persist
 * their flag.
 */
package com.pelnelix.petkits.manager;

import android.content.Context;

import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.library.utils.PreferenceUtils;
import com.pelnelix.petkits.App;
import com.pelnelix.petkits.service.PushIntentService;
import com.pelnelix.petkits.service.PushService;

public class PushManager {
    private static PushManager instance;
    public static final String BACKUP_KEY_PUSH = "BACKUP_KEY_PUSH";
    public static final String BACKUP_KEY_PUSH_RING = "BACKUP_KEY_PUSH_RING";
    public static final String BACKUP_KEY_PUSH_VIBRATE = "BACKUP_KEY_PUSH_VIBRATE";

    /**
     * The instance is created lazily under the class lock, so concurrent first calls all get the
     * same object.
     */
    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    private PushManager() {}

    public void init(Context context) {
        com.igexin.sdk.PushManager.getInstance().initialize(context, PushService.class);
    }

    public void startService(Context context) {
        LogUtils.info("MyPushManager", "startService->" + context);
        com.igexin.sdk.PushManager.getInstance().registerPushIntentService(context, PushIntentService.class);
        // With no stored switch the default is true, so a fresh install turns push on here.
        if (isTurnedOn()) {
            com.igexin.sdk.PushManager.getInstance().turnOnPush(App.getContext());
        }
    }

    public void stopService(Context context) {
        LogUtils.info("MyPushManager", "stopService->" + context);
        com.igexin.sdk.PushManager.getInstance().stopService(context);
    }

    public String getClientid(Context context) {
        return com.igexin.sdk.PushManager.getInstance().getClientid(context);
    }

    public boolean isTurnedOn() {
        return PreferenceUtils.getInstance().getBoolean(BACKUP_KEY_PUSH, true);
    }

    public void setTurnedOn(boolean turnedOn) {
        // The preference is written before the SDK call, so isTurnedOn and the next startService
        // already reflect this choice.
        PreferenceUtils.getInstance().put(BACKUP_KEY_PUSH, turnedOn);
        if (turnedOn) {
            com.igexin.sdk.PushManager.getInstance().turnOnPush(App.getContext());
        } else {
            com.igexin.sdk.PushManager.getInstance().turnOffPush(App.getContext());
        }
    }

    public boolean isRingChecked() {
        return PreferenceUtils.getInstance().getBoolean(BACKUP_KEY_PUSH_RING, true);
    }

    public void setRingChecked(boolean checked) {
        PreferenceUtils.getInstance().put(BACKUP_KEY_PUSH_RING, checked);
    }

    public boolean isVibrateChecked() {
        return PreferenceUtils.getInstance().getBoolean(BACKUP_KEY_PUSH_VIBRATE, true);
    }

    public void setVibrateChecked(boolean checked) {
        PreferenceUtils.getInstance().put(BACKUP_KEY_PUSH_VIBRATE, checked);
    }
}
