package com.pelnelix.petkits.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnelix.library.ui.WebViewActivity;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiParams;
import com.pelnelix.petkits.bean.User;
import com.pelnelix.petkits.manager.UserManager;

/** The user's points, and the rules that earn them. */
public class MyScoreActivity extends BaseActivity {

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
        setTitle(R.string.setting_label_score);
        User user = UserManager.getUser();
        mScoreTv.setText(user == null || user.getPoints() == null ? "0" : user.getPoints());
    }

    private void showRules() {
        WebViewActivity.start(this, UserManager.getInstance().getSystemConfig().getScoreRuleUrl(),
                ApiParams.generateHeader(), getString(R.string.setting_label_score));
    }

    @OnClick(R.id.score_sign_label)
    public void onScoreSignLabelClicked() {
        showRules();
    }

    @OnClick(R.id.score_invite_label)
    public void onScoreInviteLabelClicked() {
        showRules();
    }

    @OnClick(R.id.score_consumption_label)
    public void onScoreConsumptionLabelClicked() {
        showRules();
    }

    @OnClick(R.id.score_register_label)
    public void onScoreRegisterLabelClicked() {
        showRules();
    }
}
