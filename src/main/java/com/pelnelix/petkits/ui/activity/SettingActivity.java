/*
 * Lists the setting rows and sends each click to the screen or action for that row. On every
 * resume it reshapes the list for the current sign-in state and shows the saved region. Signing
 * out reruns onResume so the rows update at once. Picking a region saves it and asks UserManager
 * for that region's system config, with a loading indicator shown until doFinish is called.
 */
package com.pelnelix.petkits.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelnelix.library.view.ActionSheetDialog;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.Location;
import com.pelnelix.petkits.manager.UserManager;

import java.util.List;

/**
 * Settings: the account's own screens, push, points, the service region, About, and signing in or
 * out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Every clickable row. setting_logout is last and reaches the final branches of onClick, where
     * the action depends on sign-in state.
     */
    private static final int[] ROWS = {R.id.setting_user, R.id.setting_account_security, R.id.setting_password,
            R.id.setting_bind_mobile, R.id.setting_push, R.id.setting_score, R.id.setting_quest, R.id.setting_region,
            R.id.setting_about, R.id.setting_logout};

    public static void start(android.content.Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle(R.string.setting_title);
        for (int id : ROWS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean login = UserManager.isLogin();
        // Rows that need an account; push, region and About stay visible for guests.
        for (int id : new int[]{R.id.setting_user, R.id.setting_account_security, R.id.setting_password,
                R.id.setting_bind_mobile, R.id.setting_score, R.id.setting_quest}) {
            findViewById(id).setVisibility(login ? View.VISIBLE : View.GONE);
        }
        ((TextView) findViewById(R.id.setting_logout)).setText(login ? R.string.setting_label_logout : R.string.setting_label_login);
        // With no saved region, the value is shown empty.
        Location region = UserManager.getInstance().getRegion();
        ((TextView) findViewById(R.id.setting_region_value)).setText(region == null ? "" : region.getName());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_user) {
            UserActivity.start(this);
        } else if (id == R.id.setting_account_security) {
            startActivity(new Intent(this, AccountSecurityActivity.class));
        } else if (id == R.id.setting_password) {
            startActivity(new Intent(this, PasswordModifyActivity.class));
        } else if (id == R.id.setting_bind_mobile) {
            startActivity(new Intent(this, BindMobileActivity.class));
        } else if (id == R.id.setting_push) {
            startActivity(new Intent(this, PushSettingActivity.class));
        } else if (id == R.id.setting_score) {
            startActivity(new Intent(this, MyScoreActivity.class));
        } else if (id == R.id.setting_quest) {
            startActivity(new Intent(this, DailyQuestActivity.class));
        } else if (id == R.id.setting_region) {
            showRegionDialog();
        } else if (id == R.id.setting_about) {
            AboutActivity.start(this);
        } else if (UserManager.isLogin()) {
            UserManager.logout();
            // Called directly so the account rows hide and the label switches to sign-in without
            // leaving the screen.
            onResume();
        } else {
            LoginActivity.start(this);
        }
    }

    /** A new region: its server's config is loaded, then doFinish. */
    private void showRegionDialog() {
        final List<Location> list = UserManager.getInstance().getSystemConfig().getLocations();
        // If the config has no locations, the tap does nothing.
        if (list == null || list.isEmpty()) {
            return;
        }
        // items keeps list order, so the index the dialog passes to onItemClick selects the same
        // Location from list.
        String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).getName();
        }
        Location region = UserManager.getInstance().getRegion();
        new ActionSheetDialog(this)
                .setSheetTitle(R.string.location_label_title)
                .setSheetChoose(region == null ? null : region.getName())
                .setCancelButtonTitle(R.string.sdk_label_cancel)
                .setCancelableOnTouchOutside(true)
                .addItems(items)
                .setItemClickListener(new ActionSheetDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        showLoading();
                        // The region is saved before the config request starts. The loading shown
                        // just above stays until doFinish hides it.
                        UserManager.getInstance().saveRegion(list.get(which));
                        UserManager.getInstance().getSystemConfig(SettingActivity.this);
                    }
                }).showMenu();
    }

    /** The new region's config is in: back to the main screen. */
    public void doFinish() {
        // Hides the loading started in the region dialog before closing.
        hideLoading();
        finish();
    }
}
