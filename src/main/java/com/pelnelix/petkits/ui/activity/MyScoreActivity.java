/*
 * Reuses the daily-quest screen with a points title and the user's point total. Each of its four
 * score labels opens one rules page.
 */
package com.pelnelix.petkits.ui.activity;

import android.os.Bundle;

import com.pelnelix.library.ui.WebViewActivity;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiParams;
import com.pelnelix.petkits.bean.User;
import com.pelnelix.petkits.manager.UserManager;

/** The user's points on the daily quests' page, and the rules that earn them. */
public class MyScoreActivity extends DailyQuestActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting_label_score);
        User user = UserManager.getUser();
        // Shows "0" both for a guest and for a user whose points are null.
        mScoreTv.setText(user == null || user.getPoints() == null ? "0" : user.getPoints());
    }

    private void showRules() {
        // Opens the rules URL from the system config with the API request header, titled like this
        // screen.
        WebViewActivity.start(this, UserManager.getInstance().getSystemConfig().getScoreRuleUrl(),
                ApiParams.generateHeader(), getString(R.string.setting_label_score));
    }

    @Override
    public void onScoreSignLabelClicked() {
        showRules();
    }

    @Override
    public void onScoreInviteLabelClicked() {
        showRules();
    }

    @Override
    public void onScoreConsumptionLabelClicked() {
        showRules();
    }

    @Override
    public void onScoreRegisterLabelClicked() {
        showRules();
    }
}
