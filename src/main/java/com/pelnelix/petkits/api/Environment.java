/*
 * Keeps the base URL that ApiManager and FeederManager build their clients against.
 */
package com.pelnelix.petkits.api;

import com.pelnelix.petkits.bean.Location;
import com.pelnelix.petkits.device.feeder.FeederManager;
import com.pelnelix.petkits.manager.UserManager;

public class Environment {

    private static final String URL_SIT = "http://staging.example/";
    private static final String URL_PRD = "http://service.example:8080/";

    private static String APP_URL;

    /** The server to use before a region is chosen: the setting petkits.server, else the production one. */
    public static void initConfig() {
        APP_URL = System.getProperty("petkits.server", URL_PRD);
        // A saved region overrides the setting; if the region's host is null, the exception below
        // is thrown.
        Location region = UserManager.getInstance().getRegion();
        if(region != null){
            APP_URL = region.getHost();
        }
        if (APP_URL == null) {
            throw new IllegalStateException("不支持当前环境,请选择SIT或PRD");
        }
    }


    /**
     * initConfig must come first, because both init calls read getAppHost.
     */
    public static void reloadConfig() {
        initConfig();
        ApiManager.getInstance().init();
        FeederManager.getInstance().init();
    }
    public static String getAppHost() {
        return APP_URL;
    }

}
