/*
 * Stand-in for Realm Java's io.realm.ProxyState (realm-android-library), part of Realm's
 * generated-proxy machinery: only the members the checked-in generated proxy calls, so that it
 * compiles. The stand-in (see Realm.java) does not use proxies.
 */
package io.realm;

import io.realm.internal.Row;

import java.util.List;

/**
 * Every member throws UnsupportedOperationException in this stub, unlike Realm's ProxyState, which
 * keeps a managed object's Realm, row and default-value settings for its generated proxy.
 */
public final class ProxyState<E extends RealmModel> {

    /**
     * Even the constructor throws here, so no proxy holding a ProxyState can be built with this
     * stub; Realm's constructor only keeps the model.
     */
    public ProxyState(E model) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public BaseRealm getRealm$realm() {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public void setRealm$realm(BaseRealm realm) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public Row getRow$realm() {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public void setRow$realm(Row row) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public boolean getAcceptDefaultValue$realm() {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public void setAcceptDefaultValue$realm(boolean acceptDefaultValue) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public List<String> getExcludeFields$realm() {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public void setExcludeFields$realm(List<String> excludeFields) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public boolean isUnderConstruction() {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public void setConstructionFinished() {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    public void checkValidObject(RealmModel value) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }
}
