/*
 * Realm-stored first-login flag; a new record starts as false until setFirstLogin sets it.
 */
package com.pelnelix.petkits.bean;

import io.realm.RealmObject;

/** 标识是否是首次登录 */
public class FirstLogin extends RealmObject {

    private boolean isFirstLogin;


    public FirstLogin() {
        isFirstLogin = false;
    }

    public boolean isFirstLogin() {
        return isFirstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        isFirstLogin = firstLogin;
    }
}
