/*
 * Stand-in for Realm Java's io.realm.RealmQuery (realm-android-library): a query over one class
 * in the in-memory store of the Realm stand-in (see Realm.java), answered from what was stored.
 */
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmQuery<E extends RealmModel> {

    private final RealmStore store;
    private final Class<E> clazz;
    private final Map<String, Object> equalTo = new LinkedHashMap<String, Object>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        equalTo.put(fieldName, value);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<E>();
        for (E object : store.all(clazz)) {
            if (matches(object)) {
                found.add(object);
            }
        }
        return new RealmResults<E>(store, found);
    }

    /** The first object found, or null. */
    public E findFirst() {
        for (E object : store.all(clazz)) {
            if (matches(object)) {
                return object;
            }
        }
        return null;
    }

    private boolean matches(E object) {
        for (Map.Entry<String, Object> condition : equalTo.entrySet()) {
            Object value = RealmStore.get(object, condition.getKey());
            if (value == null ? condition.getValue() != null : !value.equals(condition.getValue())) {
                return false;
            }
        }
        return true;
    }
}
