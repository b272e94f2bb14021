/*
 * Runs the app's start-up calls in a fixed order, beginning by keeping the application as a static
 * context so later steps can reach it. It then sets the image and video folder paths under the
 * app's external files directory.
 */
package com.pelnelix.petkits;

import android.app.Application;
import android.content.Context;

import com.pelnelix.library.app.AppLibrary;
import com.pelnelix.petkits.api.Environment;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.device.feeder.FeederManager;
import com.pelnelix.petkits.manager.PushManager;
import com.pelnelix.petkits.manager.UserManager;

import java.io.File;

public class App extends Application {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because getContext returns null until this line runs.
        sContext = this;
        AppLibrary.onCreate(this);
        new DatabaseUtils().initDatabase();
        UserManager.getInstance().restore();
        Environment.initConfig();
        FeederManager.getInstance().init();
        PushManager.getInstance().init(this);
        Globals.PATH_IMAGE = new File(getExternalFilesDir(null), "image").getPath();
        Globals.PATH_VIDEO = new File(getExternalFilesDir(null), "video").getPath();
    }
}
