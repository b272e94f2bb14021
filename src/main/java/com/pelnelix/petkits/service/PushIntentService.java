package com.pelnelix.petkits.service;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.petkits.manager.UserManager;

/** What the push SDK reports to the app: this installation's client id. */
public class PushIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        LogUtils.info("PushIntentService", "clientId=" + clientId);
        UserManager.getInstance().setClientId(clientId);
    }
}
