/*
 * Error side of the schedule read: any throwable goes to FeedersActivity.showErrorDialog, so the
 * failure appears as a dialog.
 */
package com.pelnelix.petkits.ui.activity;

import io.reactivex.functions.Consumer;

class FeedersErrorConsumer implements Consumer<Throwable> {

    final FeedersActivity activity;

    FeedersErrorConsumer(FeedersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable t) {
        activity.showErrorDialog(t);
    }
}
