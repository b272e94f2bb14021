/*
 * Stand-in for Realm Java's io.realm.RealmFieldType (realm-android-library): the column types that
 * the checked-in generated proxy names. The stand-in (see Realm.java) does not use them.
 */
package io.realm;

public enum RealmFieldType {
    STRING,
    BOOLEAN,
    LIST
}
