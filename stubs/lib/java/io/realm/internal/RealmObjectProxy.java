/*
 * Stand-in for Realm Java's io.realm.internal.RealmObjectProxy (realm-android-library), part of Realm's
 * generated-proxy machinery: only the members the checked-in generated proxy calls, so that it
 * compiles. The Realm stand-in (see io/realm/Realm.java) does not use proxies.
 */
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

public interface RealmObjectProxy {

    void realm$injectObjectContext();

    ProxyState<?> realmGet$proxyState();

    class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
