/*
 * Stand-in for Realm Java's io.realm.RealmResults (realm-android-library): the objects a query
 * found in the in-memory store of the Realm stand-in (see Realm.java). They are the stored objects
 * themselves, so, as with Realm's managed objects, a change made to one in a transaction is saved.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final RealmStore store;
    private final List<E> objects;

    RealmResults(RealmStore store, List<E> objects) {
        this.store = store;
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public E first() {
        return objects.get(0);
    }

    /** Deletes the found objects from the store; true if there were any. */
    public boolean deleteAllFromRealm() {
        if (objects.isEmpty()) {
            return false;
        }
        for (E object : new ArrayList<E>(objects)) {
            store.remove((RealmModel) object);
        }
        objects.clear();
        return true;
    }
}
