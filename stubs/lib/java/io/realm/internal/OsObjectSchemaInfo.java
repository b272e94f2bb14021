/*
 * Stand-in for Realm Java's io.realm.internal.OsObjectSchemaInfo (realm-android-library), part of Realm's
 * generated-proxy machinery: only the members the checked-in generated proxy calls, so that it
 * compiles. The Realm stand-in (see io/realm/Realm.java) does not use proxies.
 */
package io.realm.internal;

import io.realm.RealmFieldType;

public class OsObjectSchemaInfo {

    private OsObjectSchemaInfo() {
    }

    public static class Builder {

        public Builder(String className, int persistedPropertyCapacity, int computedPropertyCapacity) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
        }

        public Builder addPersistedProperty(String name, RealmFieldType type, boolean isPrimaryKey,
                boolean isIndexed, boolean isRequired) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
        }

        public Builder addPersistedLinkProperty(String name, RealmFieldType type, String linkedClassName) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
        }

        public OsObjectSchemaInfo build() {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
        }
    }
}
