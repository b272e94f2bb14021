/*
 * Reset-instructions step before Wi-Fi setup. The device subtype is loaded from the local database
 * by the type id extra, and the screen finishes if none is found. The submit button starts
 * disabled and is enabled only after the user checks the light-tips radio button. It then opens
 * CameraSelectWiFiActivity, and a menu item opens CameraScanActivity.
 */
package com.pelnelix.petkits.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.DeviceSubType;
import com.pelnelix.petkits.db.DatabaseUtils;

/**
 * 摄像机复位
 */
public class CameraResetActivity extends BaseActivity {
    private static final String KEY_TYPE_ID = "CameraResetActivity.KEY_TYPE_ID";

    @BindView(R.id.camera_reset_light_tips)
    RadioButton mLightTipsRb;
    @BindView(R.id.camera_reset_submit)
    View mSubmitView;

    private DeviceSubType mSubType;

    /**
     * Finishes the calling activity after starting this one.
     */
    public static void start(Activity activity, String typeId) {
        Intent intent = new Intent(activity, CameraResetActivity.class);
        intent.putExtra(KEY_TYPE_ID, typeId);
        activity.startActivity(intent);

        activity.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_reset);
        ButterKnife.bind(this);

        String typeId = getIntent().getStringExtra(KEY_TYPE_ID);
        // A missing extra or an unknown type id gives a null subtype, which closes the screen.
        // That check is needed because initView reads the subtype name for the title.
        mSubType = DatabaseUtils.getDeviceSubType(typeId);
        if (mSubType == null) {
            finish();
            return;
        }

        initView();
    }

    private void initView() {
        setTitle(String.format(getString(R.string.camera_reset_label_title), mSubType.getName()));

        // The button starts greyed out and disabled, so the checked listener is the only way to
        // enable it.
        mSubmitView.setBackgroundResource(R.drawable.bg_corners_disable);
        mSubmitView.setEnabled(false);

        // A standalone RadioButton cannot be unchecked by tapping it again, so from the UI the
        // button only ever goes from disabled to enabled. The else branch covers programmatic
        // unchecking.
        mLightTipsRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSubmitView.setBackgroundResource(R.drawable.bg_corners_blue);
                    mSubmitView.setEnabled(true);
                } else {
                    mSubmitView.setBackgroundResource(R.drawable.bg_corners_disable);
                    mSubmitView.setEnabled(false);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_camera_connect, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the scan screen but still returns the superclass result, so the item is not
        // reported as consumed here.
        if (item.getItemId() == R.id.menu_camera_share) {
            CameraScanActivity.start(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.camera_reset_submit)
    void go2WiFiConnect(View view) {
        // Reachable only while the radio button is checked, because the submit view stays disabled
        // until then.
        CameraSelectWiFiActivity.start(this);
    }
}
