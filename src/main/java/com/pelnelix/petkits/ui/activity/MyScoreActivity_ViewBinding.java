/*
 * Wires a MyScoreActivity to its layout. The constructor looks up nine required TextViews and
 * stores them in the activity's fields. It then finds four label views and attaches debounced
 * click listeners that forward to the activity's handler methods. The label views are kept so that
 * unbind can detach their listeners, and unbind may run only once; after it, every field it
 * touched is null.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class MyScoreActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value here marks the bindings as
     * already released.
     */
    private MyScoreActivity target;

    /**
     * Label views are kept only so unbind can remove the click listeners set on them.
     */
    private View view2131296352;
    private View view2131296378;
    private View view2131296369;
    private View view2131296364;

    public MyScoreActivity_ViewBinding(MyScoreActivity target) {
        // Uses the window's decor view as the search root, so every id must exist somewhere in the
        // activity's current content when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MyScoreActivity_ViewBinding(final MyScoreActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws an exception naming the field if the id is missing or the view
        // is not a TextView, so the field is never silently left null.
        target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.my_score, "field 'mScoreTv'", TextView.class);
        target.mSignScore = Utils.findRequiredViewAsType(source, R.id.score_sign_count, "field 'mSignScore'", TextView.class);
        target.mSignDate = Utils.findRequiredViewAsType(source, R.id.score_sign_date, "field 'mSignDate'", TextView.class);
        target.mInviteScore = Utils.findRequiredViewAsType(source, R.id.score_invite_count, "field 'mInviteScore'", TextView.class);
        target.mInviteDate = Utils.findRequiredViewAsType(source, R.id.score_invite_date, "field 'mInviteDate'", TextView.class);
        target.mConsumptionScore = Utils.findRequiredViewAsType(source, R.id.score_consumption_count, "field 'mConsumptionScore'", TextView.class);
        target.mConsumptionDate = Utils.findRequiredViewAsType(source, R.id.score_consumption_date, "field 'mConsumptionDate'", TextView.class);
        target.mRegisterScore = Utils.findRequiredViewAsType(source, R.id.score_register_count, "field 'mRegisterScore'", TextView.class);
        target.mRegisterDate = Utils.findRequiredViewAsType(source, R.id.score_register_date, "field 'mRegisterDate'", TextView.class);
        // One local variable is reused for all four labels; copying it into a field before it is
        // reassigned is what lets unbind reach each label later.
        view = Utils.findRequiredView(source, R.id.score_sign_label, "method 'onScoreSignLabelClicked'");
        view2131296378 = view;
        // The debouncing listener ignores repeat clicks that arrive before it re-enables itself,
        // so a quick double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onScoreSignLabelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.score_invite_label, "method 'onScoreInviteLabelClicked'");
        view2131296369 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onScoreInviteLabelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.score_consumption_label, "method 'onScoreConsumptionLabelClicked'");
        view2131296364 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onScoreConsumptionLabelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.score_register_label, "method 'onScoreRegisterLabelClicked'");
        view2131296352 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onScoreRegisterLabelClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MyScoreActivity target = this.target;
        // A second call throws instead of doing nothing, because the first call already set target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScoreTv = null;
        target.mSignScore = null;
        target.mSignDate = null;
        target.mInviteScore = null;
        target.mInviteDate = null;
        target.mConsumptionScore = null;
        target.mConsumptionDate = null;
        target.mRegisterScore = null;
        target.mRegisterDate = null;

        // Listeners are removed before the references are dropped, so the anonymous listeners,
        // which capture the activity, no longer keep it reachable from the views.
        view2131296378.setOnClickListener(null);
        view2131296378 = null;
        view2131296369.setOnClickListener(null);
        view2131296369 = null;
        view2131296364.setOnClickListener(null);
        view2131296364 = null;
        view2131296352.setOnClickListener(null);
        view2131296352 = null;
    }
}
