/*
 * Realm-stored flag for the app's first launch; a new record holds false until setFirst sets it.
 */
package com.pelnelix.petkits.bean;

import io.realm.RealmObject;

/** 标识是否第一次打开程序 */
public class FirstOpen extends RealmObject {

    private boolean isFirst;

    public FirstOpen() {
        this.isFirst = false;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }
}
