/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk, a push service that is not served and
 * can't be had here). There is no push cloud: the stand-in starts the app's push service, gives this
 * installation a client id (kept in SharedPreferences) and hands it to the app's intent service, and
 * keeps whether push is on. No message ever arrives from it.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<?> serviceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> serviceClass) {
        this.serviceClass = serviceClass;
        context.startService(new Intent(context, serviceClass));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        context.startService(new Intent(context, intentService)
                .setAction(GTIntentService.ACTION_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(context)));
    }

    /** No push cloud to tell: the app keeps the switch itself. */
    public void turnOnPush(Context context) {
    }

    public void turnOffPush(Context context) {
    }

    public void stopService(Context context) {
        if (serviceClass != null) {
            context.stopService(new Intent(context, serviceClass));
        }
    }

    public String getClientid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("push_sdk", Context.MODE_PRIVATE);
        String id = preferences.getString("client_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("client_id", id).apply();
        }
        return id;
    }
}
