/*
 * Shows push notification settings stored in the PushManager singleton: a master on/off switch and
 * ring and vibration switches. initData copies the stored values into the switches before initView
 * adds listeners, so those first setChecked calls write nothing back. Turning the master switch on
 * or off shows or hides the ring and vibration rows.
 */
package com.pelnelix.petkits.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.suke.widget.SwitchButton;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.manager.PushManager;

public class PushSettingActivity extends BaseActivity {
    @BindView(R.id.push_notify_switch)
    SwitchButton mNotifySwitch;
    @BindView(R.id.push_ring_label)
    View mRingView;
    @BindView(R.id.push_ring_switch)
    SwitchButton mRingSwitch;
    @BindView(R.id.push_vibration_label)
    View mVibrateView;
    @BindView(R.id.push_vibration_switch)
    SwitchButton mVibrateSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting);
        setTitle(R.string.push_label_title);
        ButterKnife.bind(this);

        // This order matters: if initView ran first, loading the stored values would fire the
        // listeners.
        initData();
        initView();
    }

    private void initData() {
        mNotifySwitch.setChecked(PushManager.getInstance().isTurnedOn());
        mRingSwitch.setChecked(PushManager.getInstance().isRingChecked());
        mVibrateSwitch.setChecked(PushManager.getInstance().isVibrateChecked());

        // When push is off the ring and vibration rows start hidden, but their stored values are
        // still loaded into the switches.
        if (!PushManager.getInstance().isTurnedOn()) {
            hideSetting();
        }
    }

    private void initView() {
        // Each change is written straight to PushManager; there is no save step.
        mRingSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                PushManager.getInstance().setRingChecked(isChecked);
            }
        });

        mVibrateSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                PushManager.getInstance().setVibrateChecked(isChecked);
            }
        });

        mNotifySwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Only the on/off flag is stored here; the ring and vibration values stay as they
                // are and reappear when push is switched back on.
                PushManager.getInstance().setTurnedOn(isChecked);
                if (isChecked) {
                    showSetting();
                } else {
                    hideSetting();
                }
            }
        });
    }

    private void showSetting() {
        mRingView.setVisibility(View.VISIBLE);
        mRingSwitch.setVisibility(View.VISIBLE);
        mVibrateView.setVisibility(View.VISIBLE);
        mVibrateSwitch.setVisibility(View.VISIBLE);
    }

    private void hideSetting() {
        // INVISIBLE keeps the rows' space in the layout, so hiding them does not move the other
        // views.
        mRingView.setVisibility(View.INVISIBLE);
        mRingSwitch.setVisibility(View.INVISIBLE);
        mVibrateView.setVisibility(View.INVISIBLE);
        mVibrateSwitch.setVisibility(View.INVISIBLE);
    }


}
