/*
 * Stand-in for the Realm-generated io.realm.DeviceTypeRealmProxy (Realm's annotation processor writes it
 * for the model class DeviceType): only the static members the checked-in SystemConfigRealmProxy calls,
 * so that it compiles. The stand-in (see Realm.java) does not use proxies.
 */
package io.realm;

import android.util.JsonReader;

import com.pelnelix.petkits.bean.DeviceType;

import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member throws UnsupportedOperationException in this stub, whereas Realm's generated proxy
 * really builds DeviceType objects from JSON, copies or inserts them into the Realm file, and
 * makes detached copies.
 */
public class DeviceTypeRealmProxy {

    public static DeviceType createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public static DeviceType createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public static DeviceType copyOrUpdate(Realm realm, DeviceType object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public static long insert(Realm realm, DeviceType object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public static long insertOrUpdate(Realm realm, DeviceType object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public static DeviceType createDetachedCopy(DeviceType realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }
}
