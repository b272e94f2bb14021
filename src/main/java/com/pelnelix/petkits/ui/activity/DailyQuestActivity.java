/*
 * Shows a score total and, for sign-in, invitation, consumption and registration, a score view and
 * a date view each. onCreate inflates activity_my_score, binds the views and sets the title. The
 * four label click handlers are reached through the binding class when their labels are tapped.
 */
package com.pelnelix.petkits.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnelix.petkits.R;

public class DailyQuestActivity extends BaseActivity {

    @BindView(R.id.my_score)
    TextView mScoreTv;
    @BindView(R.id.score_sign_count)
    TextView mSignScore;
    @BindView(R.id.score_sign_date)
    TextView mSignDate;
    @BindView(R.id.score_invite_count)
    TextView mInviteScore;
    @BindView(R.id.score_invite_date)
    TextView mInviteDate;
    @BindView(R.id.score_consumption_count)
    TextView mConsumptionScore;
    @BindView(R.id.score_consumption_date)
    TextView mConsumptionDate;
    @BindView(R.id.score_register_count)
    TextView mRegisterScore;
    @BindView(R.id.score_register_date)
    TextView mRegisterDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_score);
        ButterKnife.bind(this);
        // The title is passed as a literal string rather than a string resource id.
        setTitle("每日任务");
    }

    @OnClick(R.id.score_sign_label)
    public void onScoreSignLabelClicked() {

    }

    @OnClick(R.id.score_invite_label)
    public void onScoreInviteLabelClicked() {

    }

    @OnClick(R.id.score_consumption_label)
    public void onScoreConsumptionLabelClicked() {

    }

    @OnClick(R.id.score_register_label)
    public void onScoreRegisterLabelClicked() {

    }
}
