/*
 * Stand-in for Realm Java's io.realm.RealmSchema (realm-android-library): the classes of a Realm.
 * The stand-in's store (see Realm.java) takes its fields from the model classes themselves, so a
 * schema here has nothing to change.
 */
package io.realm;

import io.realm.internal.ColumnInfo;

public class RealmSchema {

    RealmSchema() {
    }

    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema();
    }

    public RealmObjectSchema create(String className) {
        return new RealmObjectSchema();
    }

    /** Used by Realm's generated proxies only. */
    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }
}
