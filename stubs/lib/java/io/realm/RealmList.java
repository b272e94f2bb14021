/*
 * Stand-in for Realm Java's io.realm.RealmList (realm-android-library): a to-many link of a stored
 * bean. In the stand-in (see Realm.java) every list is a plain in-memory list; the store keeps its
 * own copy of each list it is given.
 */
package io.realm;

import io.realm.internal.OsList;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    /** Used by Realm's generated proxies only, which the stand-in does not use. */
    RealmList(Class<E> clazz, OsList osList, BaseRealm realm) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public boolean isManaged() {
        return false;
    }
}
