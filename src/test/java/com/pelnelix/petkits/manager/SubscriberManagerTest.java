/*
 * Checks that a login subscriber which unsubscribes inside its own onLogin callback does not stop
 * SubscriberManager from delivering the login to the subscriber registered after it. The manager
 * is a singleton, so tearDown clears it to keep these registrations out of other tests.
 */
package com.pelnelix.petkits.manager;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class SubscriberManagerTest {

    @After
    public void tearDown() {
        SubscriberManager.getInstance().clear();
    }

    @Test
    public void aSubscriberLeavingInItsCallbackLetsTheOthersHearTheLogin() {
        // A one-element array lets the anonymous subscriber set a flag that the test method can
        // read afterwards.
        boolean[] heard = new boolean[1];
        UserAccessObserver.subscribe(new IUserAccessSubscriber() {
            @Override
            public void onLogin() {
                UserAccessObserver.unSubscribe(this);
            }

            @Override
            public void onLogout() {
            }
        });
        UserAccessObserver.subscribe(new IUserAccessSubscriber() {
            @Override
            public void onLogin() {
                heard[0] = true;
            }

            @Override
            public void onLogout() {
            }
        });

        SubscriberManager.getInstance().onLogin();
        assertTrue(heard[0]);
    }
}
