/*
 * Binds DailyQuestActivity's nine text fields to their layout views and wires each of the four
 * label views to its click handler, keeping the label views so unbind can detach them.
 * Construction must come after setContentView, because the one-argument constructor searches the
 * window's decor view and every lookup is required. unbind reverses both steps and may run only
 * once.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class DailyQuestActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here marks the bindings as already
     * released.
     */
    private DailyQuestActivity target;

    /**
     * References to the clickable labels, kept only so unbind can remove their listeners.
     */
    private View signLabelView;
    private View inviteLabelView;
    private View consumptionLabelView;
    private View registerLabelView;

    @UiThread
    public DailyQuestActivity_ViewBinding(DailyQuestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DailyQuestActivity_ViewBinding(final DailyQuestActivity target, View source) {
        this.target = target;

        // Each required lookup throws with the quoted field description if the id is absent or the
        // view has the wrong type, so a layout change shows up at bind time rather than later as a
        // null pointer.
        target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.my_score, "field 'mScoreTv'", TextView.class);
        target.mSignScore = Utils.findRequiredViewAsType(source, R.id.score_sign_count, "field 'mSignScore'", TextView.class);
        target.mSignDate = Utils.findRequiredViewAsType(source, R.id.score_sign_date, "field 'mSignDate'", TextView.class);
        target.mInviteScore = Utils.findRequiredViewAsType(source, R.id.score_invite_count, "field 'mInviteScore'", TextView.class);
        target.mInviteDate = Utils.findRequiredViewAsType(source, R.id.score_invite_date, "field 'mInviteDate'", TextView.class);
        target.mConsumptionScore = Utils.findRequiredViewAsType(source, R.id.score_consumption_count, "field 'mConsumptionScore'", TextView.class);
        target.mConsumptionDate = Utils.findRequiredViewAsType(source, R.id.score_consumption_date, "field 'mConsumptionDate'", TextView.class);
        target.mRegisterScore = Utils.findRequiredViewAsType(source, R.id.score_register_count, "field 'mRegisterScore'", TextView.class);
        target.mRegisterDate = Utils.findRequiredViewAsType(source, R.id.score_register_date, "field 'mRegisterDate'", TextView.class);
        signLabelView = Utils.findRequiredView(source, R.id.score_sign_label, "method 'onScoreSignLabelClicked'");
        // The listeners call the final constructor parameter, not this.target, so taps would still
        // reach the activity after unbind nulls the field; that is why unbind also removes them.
        signLabelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onScoreSignLabelClicked();
            }
        });
        inviteLabelView = Utils.findRequiredView(source, R.id.score_invite_label, "method 'onScoreInviteLabelClicked'");
        inviteLabelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onScoreInviteLabelClicked();
            }
        });
        consumptionLabelView = Utils.findRequiredView(source, R.id.score_consumption_label, "method 'onScoreConsumptionLabelClicked'");
        consumptionLabelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onScoreConsumptionLabelClicked();
            }
        });
        registerLabelView = Utils.findRequiredView(source, R.id.score_register_label, "method 'onScoreRegisterLabelClicked'");
        registerLabelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onScoreRegisterLabelClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyQuestActivity target = this.target;
        // A second unbind throws here rather than failing later on the already-null label views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared so the activity drops its view references once unbound.
        target.mScoreTv = null;
        target.mSignScore = null;
        target.mSignDate = null;
        target.mInviteScore = null;
        target.mInviteDate = null;
        target.mConsumptionScore = null;
        target.mConsumptionDate = null;
        target.mRegisterScore = null;
        target.mRegisterDate = null;

        // Each listener is removed before its reference is dropped, because afterwards no handle
        // to that view remains.
        signLabelView.setOnClickListener(null);
        signLabelView = null;
        inviteLabelView.setOnClickListener(null);
        inviteLabelView = null;
        consumptionLabelView.setOnClickListener(null);
        consumptionLabelView = null;
        registerLabelView.setOnClickListener(null);
        registerLabelView = null;
    }
}
