/*
 * Stand-in for Realm Java's io.realm.internal.UncheckedRow (realm-android-library), part of Realm's
 * generated-proxy machinery: only the members the checked-in generated proxy calls, so that it
 * compiles. The Realm stand-in (see io/realm/Realm.java) does not use proxies.
 */
package io.realm.internal;

public class UncheckedRow {

    private UncheckedRow() {
    }
}
