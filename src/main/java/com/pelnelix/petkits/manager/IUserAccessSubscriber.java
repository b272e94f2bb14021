/*
 * Receives notifications when the user logs in or logs out.
 */
package com.pelnelix.petkits.manager;

public interface IUserAccessSubscriber {
    void onLogin();

    void onLogout();
}
