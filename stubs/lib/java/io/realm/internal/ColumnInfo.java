/*
 * Stand-in for Realm Java's io.realm.internal.ColumnInfo (realm-android-library), part of Realm's
 * generated-proxy machinery: only the members the checked-in generated proxy calls, so that it
 * compiles. The Realm stand-in (see io/realm/Realm.java) does not use proxies.
 */
package io.realm.internal;

public abstract class ColumnInfo {

    protected ColumnInfo(int columnCount) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    protected ColumnInfo(ColumnInfo src, boolean mutable) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    protected final long addColumnDetails(String columnName, OsObjectSchemaInfo objectSchemaInfo) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    protected abstract ColumnInfo copy(boolean mutable);

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
