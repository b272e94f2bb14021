/*
 * Stand-in for Realm Java's io.realm.RealmObjectSchema (realm-android-library): the schema of one
 * class. See RealmSchema.java: the stand-in's store takes its fields from the model classes, so
 * these changes have nothing to act on.
 */
package io.realm;

public class RealmObjectSchema {

    RealmObjectSchema() {
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return this;
    }
}
