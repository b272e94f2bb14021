/*
 * No-op implementation of both callbacks; subclasses can override either one.
 */
package com.pelnelix.petkits.manager;

public class UserAccessSubscriber implements IUserAccessSubscriber {
    @Override
    public void onLogin() {
    }

    @Override
    public void onLogout() {

    }
}
