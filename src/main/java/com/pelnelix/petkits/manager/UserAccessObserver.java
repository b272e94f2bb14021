/*
 * Static entry points that add, remove or clear subscribers in the shared SubscriberManager
 * registry.
 */
package com.pelnelix.petkits.manager;

public class UserAccessObserver {
    public static void subscribe(IUserAccessSubscriber subscriber) {
        SubscriberManager.getInstance().add(subscriber);
    }

    /**
     * Removes only the first matching registration.
     */
    public static void unSubscribe(IUserAccessSubscriber subscriber) {
        SubscriberManager.getInstance().remove(subscriber);
    }

    public static void unSubscribeAll() {
        SubscriberManager.getInstance().clear();
    }
}
