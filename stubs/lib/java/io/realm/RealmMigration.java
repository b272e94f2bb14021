/*
 * Stand-in for Realm Java's io.realm.RealmMigration (realm-android-library): the hook that moves an
 * older Realm file to the current schema. The stand-in (see Realm.java) runs it when a store made
 * with an older schema version is opened with a newer one; the store's fields come from the model
 * classes, so the migration's schema changes have nothing to act on.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
