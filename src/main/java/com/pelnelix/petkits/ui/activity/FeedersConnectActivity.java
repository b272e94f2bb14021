/*
 * Shows the reset guide for one feeder subtype before Wi-Fi setup. The subtype id comes from the
 * intent and is looked up in the database, and an unknown id closes the screen. The F1, F2 and F3
 * subtypes each get their own image and texts. The submit view stays disabled until the user
 * checks the light-tips button; after that it opens Wi-Fi setup for the subtype. Any options menu
 * item opens the connect-by-ID screen instead.
 */
package com.pelnelix.petkits.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.DeviceSubType;
import com.pelnelix.petkits.db.DatabaseUtils;

public class FeedersConnectActivity extends BaseActivity {
    /**
     * Extra holding the subtype id, read in onCreate and resolved through
     * DatabaseUtils.getDeviceSubType.
     */
    private static final String KEY_TYPE_ID = "FeedersConnectActivity.KEY_TYPE_ID";

    @BindView(R.id.feeder_reset_tips)
    TextView mTipsTv;
    @BindView(R.id.feeder_reset_light_tips)
    RadioButton mLightTipsRb;
    @BindView(R.id.feeder_reset_icon)
    ImageView mIconIv;
    @BindView(R.id.feeder_reset_submit)
    View mSubmitView;

    private DeviceSubType mSubType;

    /**
     * Takes an Activity rather than a Context because it finishes the caller after launching,
     * which removes the calling screen from the back stack.
     */
    public static void start(Activity context, String typeId) {
        Intent intent = new Intent(context, FeedersConnectActivity.class);
        intent.putExtra(KEY_TYPE_ID, typeId);
        context.startActivity(intent);
        context.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeder_connect);
        ButterKnife.bind(this);

        String typeId = getIntent().getStringExtra(KEY_TYPE_ID);
        mSubType = DatabaseUtils.getDeviceSubType(typeId);
        // An id missing from the intent or the database closes the screen before initView, which
        // would dereference mSubType.
        if (mSubType == null) {
            finish();
            return;
        }
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feeder_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // There is no id check: every selected item, whatever its id, opens the connect-by-ID
        // screen.
        FeederConnectByIDActivity.start(this, mSubType);
        return super.onOptionsItemSelected(item);
    }


    private void initView() {
        // The title format string receives the subtype name as its argument.
        setTitle(String.format(getString(R.string.feeder_reset_label_title), mSubType.getName()));

        // A subtype other than F1, F2 or F3 keeps the image and texts the layout already has.
        if (mSubType.isFeederF1()) {
            mIconIv.setImageResource(R.drawable.ic_device_f1_guide);
            mTipsTv.setText(R.string.feeder_f1_reset_label_tips);
            mLightTipsRb.setText(R.string.feeder_f1_reset_label_light_tips);
        } else if (mSubType.isFeederF2()) {
            mIconIv.setImageResource(R.drawable.ic_device_f2_guide);
            mTipsTv.setText(R.string.feeder_f2_reset_label_tips);
            mLightTipsRb.setText(R.string.feeder_f2_reset_label_light_tips);
        } else if (mSubType.isFeederF3()) {
            mIconIv.setImageResource(R.drawable.ic_device_f3_guide);
            mTipsTv.setText(R.string.feeder_f3_reset_label_tips);
            mLightTipsRb.setText(R.string.feeder_f3_reset_label_light_tips);
        }

        // Submit starts disabled, and the listener below is the only place that enables it.
        mSubmitView.setBackgroundResource(R.drawable.bg_corners_disable);
        mSubmitView.setEnabled(false);
        mLightTipsRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: checking the button switches to the blue background and enables submit;
                // unchecking restores the disabled look and state.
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

    /**
     * Opens the Wi-Fi setup for the selected device type.
     */
    @OnClick(R.id.feeder_reset_submit)
    void go2WiFiConnect(View v) {
        // Only the subtype id is passed on; a disabled view gets no clicks, so this runs only
        // after the light tips were confirmed.
        FeedersWiFiConnectActivity.start(this, mSubType.getId());
    }
}
