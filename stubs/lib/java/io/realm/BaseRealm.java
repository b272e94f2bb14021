/*
 * Stand-in for Realm Java's io.realm.BaseRealm (realm-android-library), the base of Realm: its
 * configuration, the thread that opened it, and whether it is still open. The object context is
 * part of Realm's generated-proxy machinery, which the stand-in (see Realm.java) does not use.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

import java.util.List;

public abstract class BaseRealm {

    /** Read by Realm's generated proxies only; the stand-in sets no context. */
    static final ThreadLocal<RealmObjectContext> objectContext = new ThreadLocal<RealmObjectContext>();

    final RealmConfiguration configuration;
    final long threadId;
    boolean closed;

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.threadId = Thread.currentThread().getId();
    }

    public String getPath() {
        return configuration.getPath();
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    /** Part of Realm's generated-proxy machinery: members as the proxies call them. */
    static final class RealmObjectContext {

        ColumnInfo getColumnInfo() {
            throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
        }

        BaseRealm getRealm() {
            throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
        }

        Row getRow() {
            throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
        }

        boolean getAcceptDefaultValue() {
            throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
        }

        List<String> getExcludeFields() {
            throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
        }
    }
}
