/*
 * Wraps one private preferences file named "preferences" behind a shared instance. init must run
 * with a Context before any getter, put or remove, because they all use mPreferences, which stays
 * null until then. Writes go through apply, so they are committed in the background and the call
 * returns at once.
 */
package com.pelnelix.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's SharedPreferences. */
public class PreferenceUtils {

    private static final PreferenceUtils INSTANCE = new PreferenceUtils();
    private SharedPreferences mPreferences;

    public static PreferenceUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return mPreferences.getBoolean(key, def);
    }

    /**
     * A missing key reads as 0.
     */
    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    /**
     * A missing key reads as null.
     */
    public String getString(String key) {
        return mPreferences.getString(key, null);
    }

    public void put(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
