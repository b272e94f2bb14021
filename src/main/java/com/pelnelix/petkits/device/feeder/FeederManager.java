package com.pelnelix.petkits.device.feeder;

import com.fenmedex.sdk.device.Config;
import com.pelnelix.library.app.AppLibrary;
import com.pelnelix.library.utils.AppUtils;
import com.pelnelix.petkits.api.Environment;

/**
 * Points the feeder SDK at the device relay of the current region (the app's server) with the app's
 * id and key from the manifest.
 */
public class FeederManager {

    private static final FeederManager INSTANCE = new FeederManager();

    public static FeederManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        Config.setServerUrl(Environment.getAppHost());
        Config.setAppId(AppUtils.getMetaData(AppLibrary.getAppContext(), "FEEDER_APP_ID"));
        Config.setAppKey(AppUtils.getMetaData(AppLibrary.getAppContext(), "FEEDER_APP_KEY"));
    }
}
