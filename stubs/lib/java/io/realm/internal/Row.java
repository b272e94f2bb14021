/*
 * Stand-in for Realm Java's io.realm.internal.Row (realm-android-library), part of Realm's
 * generated-proxy machinery: only the members the checked-in generated proxy calls, so that it
 * compiles. The Realm stand-in (see io/realm/Realm.java) does not use proxies.
 */
package io.realm.internal;

public interface Row {

    String getString(long columnIndex);

    boolean getBoolean(long columnIndex);

    OsList getModelList(long columnIndex);

    void setString(long columnIndex, String value);

    void setBoolean(long columnIndex, boolean value);

    void setNull(long columnIndex);

    Table getTable();

    long getIndex();
}
