/*
 * Stand-in for Realm Java's io.realm.DynamicRealm (realm-android-library): the schema-level view of
 * a Realm that a RealmMigration is given. See RealmMigration.java.
 */
package io.realm;

public class DynamicRealm {

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return new RealmSchema();
    }
}
