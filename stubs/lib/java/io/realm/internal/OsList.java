/*
 * Stand-in for Realm Java's io.realm.internal.OsList (realm-android-library), part of Realm's
 * generated-proxy machinery: only the members the checked-in generated proxy calls, so that it
 * compiles. The Realm stand-in (see io/realm/Realm.java) does not use proxies.
 */
package io.realm.internal;

public class OsList {

    public OsList(UncheckedRow row, long columnIndex) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public long size() {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public void addRow(long rowIndex) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public void setRow(long pos, long rowIndex) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public void removeAll() {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }
}
