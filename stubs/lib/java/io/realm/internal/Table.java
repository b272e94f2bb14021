/*
 * Stand-in for Realm Java's io.realm.internal.Table (realm-android-library), part of Realm's
 * generated-proxy machinery: only the members the checked-in generated proxy calls, so that it
 * compiles. The Realm stand-in (see io/realm/Realm.java) does not use proxies.
 */
package io.realm.internal;

/**
 * Every member here throws UnsupportedOperationException, unlike Realm's Table, which returns its
 * native pointer, name or rows and writes cell values into the native table.
 */
public class Table {

    private Table() {
    }

    public long getNativePtr() {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public String getName() {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public UncheckedRow getUncheckedRow(long rowIndex) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public void setBoolean(long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public void setNull(long columnIndex, long rowIndex, boolean isDefault) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public static void nativeSetString(long nativeTablePtr, long columnIndex, long rowIndex, String value,
            boolean isDefault) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public static void nativeSetBoolean(long nativeTablePtr, long columnIndex, long rowIndex, boolean value,
            boolean isDefault) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public static void nativeSetNull(long nativeTablePtr, long columnIndex, long rowIndex, boolean isDefault) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }
}
