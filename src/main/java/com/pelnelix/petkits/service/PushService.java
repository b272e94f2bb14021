package com.pelnelix.petkits.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service the push SDK runs in, in its own process (com.petwant:pushservice). */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
