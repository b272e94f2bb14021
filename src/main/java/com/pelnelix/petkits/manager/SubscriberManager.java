/*
 * Keeps an in-memory list of login and logout subscribers and fans each onLogin or onLogout call
 * out to all of them. It implements the same interface itself, so callers such as
 * UserManager.logout notify every subscriber through this one object. Before each broadcast it
 * prunes null entries and subscribers that are, or whose View context is, a finishing Activity.
 */
package com.pelnelix.petkits.manager;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SubscriberManager implements IUserAccessSubscriber {
    /**
     * Duplicates are allowed: a subscriber added twice is notified twice and needs two remove
     * calls, because List.remove drops only the first match.
     */
    private List<IUserAccessSubscriber> mSubscribers = new ArrayList<>();

    public static SubscriberManager getInstance() {
        return InstanceHolder.mInstance;
    }

    /**
     * The holder class is initialized on the first getInstance call, and the JVM makes that
     * initialization thread-safe.
     */
    private static class InstanceHolder {
        private static SubscriberManager mInstance = new SubscriberManager();
    }

    private SubscriberManager() {
    }

    public void add(IUserAccessSubscriber subscriber) {
        mSubscribers.add(subscriber);
    }

    public void remove(IUserAccessSubscriber subscriber) {
        mSubscribers.remove(subscriber);
    }

    @Override
    public void onLogin() {
        if (mSubscribers.size() == 0) {
            return;
        }
        checkSubscriberValidate();

        // Iterates over a copy, here and in onLogout, because the ArrayList iterator is fail-fast:
        // a subscriber that adds or removes a registration inside its callback would otherwise
        // cause a ConcurrentModificationException.
        for (IUserAccessSubscriber subscriber : new ArrayList<>(mSubscribers)) {
            if (subscriber != null) {
                subscriber.onLogin();
            }
        }
    }

    @Override
    public void onLogout() {
        if (mSubscribers.size() == 0) {
            return;
        }
        checkSubscriberValidate();

        for (IUserAccessSubscriber subscriber : new ArrayList<>(mSubscribers)) {
            if (subscriber != null) {
                subscriber.onLogout();
            }
        }
    }

    // Drops null subscribers and those bound to a finishing Activity
    private void checkSubscriberValidate() {
        try {
            for (int i = 0; i < mSubscribers.size(); i++) {
                IUserAccessSubscriber subscriber = mSubscribers.get(i);
                if (subscriber == null) {
                    mSubscribers.remove(i);
                    // Stepping i back re-examines the slot the next element just shifted into. For
                    // example, removing index 2 of [a, b, null, c] moves c to index 2, which is
                    // checked next.
                    i--;
                    continue;
                }

                if (subscriber instanceof Activity) {
                    Activity activity = (Activity) subscriber;
                    if (activity.isFinishing()) {
                        mSubscribers.remove(i);
                        i--;
                        continue;
                    }
                }

                if (subscriber instanceof View) {
                    View view = (View) subscriber;
                    if (view.getContext() instanceof Activity) {
                        Activity activity = (Activity) view.getContext();
                        if (activity.isFinishing()) {
                            mSubscribers.remove(i);
                            i--;
                            continue;
                        }
                    }
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void clear() {
        mSubscribers.clear();
    }
}
