/*
 * Stand-in for Realm Java's io.realm.RealmModel (realm-android-library): the marker of the classes
 * the Realm stand-in (see Realm.java) stores.
 */
package io.realm;

public interface RealmModel {
}
