/*
 * Stand-in for Realm Java's io.realm.RealmMigration (realm-android-library): the hook that moves an
 * older Realm file to the current schema. The stand-in's stores (see Realm.java) are never older
 * than the model classes, so no migration is ever run.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
