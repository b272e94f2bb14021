/*
 * Collects RxJava subscriptions registered by a holder so that onDestroy can cancel them all at
 * once.
 */
package com.pelnelix.petkits.view;

import com.pelnelix.library.api.SubscriberLife;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class BaseHolder implements SubscriberLife {
    List<Subscription> mSubscribers;

    public BaseHolder() {
        mSubscribers = new ArrayList<Subscription>();
    }

    public void onDestroy() {
        unSubscribe();
    }

    @Override
    public void subscribe(Subscription subscription) {
        mSubscribers.add(subscription);
    }

    @Override
    public void unSubscribe() {
        // Null entries and subscriptions that have already ended are skipped.
        for (Subscription subscription : mSubscribers) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }
}
