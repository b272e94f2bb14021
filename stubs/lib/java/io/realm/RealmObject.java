/*
 * Stand-in for Realm Java's io.realm.RealmObject (realm-android-library), the base class of the
 * app's stored beans. The stand-in (see Realm.java) hands out the beans themselves, never generated
 * proxies, so only a proxy counts as managed.
 */
package io.realm;

import io.realm.internal.RealmObjectProxy;

public abstract class RealmObject implements RealmModel {

    public static <E extends RealmModel> boolean isManaged(E object) {
        return object instanceof RealmObjectProxy;
    }

    /** The stand-in never invalidates an object. */
    public static <E extends RealmModel> boolean isValid(E object) {
        return true;
    }
}
