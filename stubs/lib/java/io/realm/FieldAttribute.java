/*
 * Stand-in for Realm Java's io.realm.FieldAttribute (realm-android-library): attributes of a field
 * added in a migration (see RealmObjectSchema.java).
 */
package io.realm;

public enum FieldAttribute {
    REQUIRED
}
