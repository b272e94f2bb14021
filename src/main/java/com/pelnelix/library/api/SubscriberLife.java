/*
 * Contract for objects that collect RxJava subscriptions and release them all together.
 */
package com.pelnelix.library.api;

import rx.Subscription;

public interface SubscriberLife {
    void subscribe(Subscription subscription);
    void unSubscribe();
}
