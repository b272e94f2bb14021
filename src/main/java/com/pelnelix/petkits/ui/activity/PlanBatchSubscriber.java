/*
 * Receives the server's answer to the plan batch upload. A success needs no action, and errors go
 * to the ApiSubscriber base handling.
 */
package com.pelnelix.petkits.ui.activity;

import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.result.ErrorResult;
import com.pelnelix.petkits.result.SuccessResult;

class PlanBatchSubscriber extends ApiSubscriber<SuccessResult> {
    private final FeedersPlanConsumer owner;

    PlanBatchSubscriber(FeedersPlanConsumer owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ErrorResult e) {
        super.onError(e);
    }

    @Override
    public void onNext(SuccessResult result) { }
}
