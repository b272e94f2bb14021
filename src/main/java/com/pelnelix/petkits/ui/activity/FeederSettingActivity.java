/*
 * Shows a feeder's settings screen. The device arrives as JSON in the launching intent, and a
 * Feeder built from it queries the device detail asynchronously. The firmware version is shown
 * once the detail arrives. The subscription sits in a CompositeDisposable that onDestroy clears,
 * so a result that arrives late does not touch a destroyed screen. Clicks on the three labels go
 * through one handler. Two of them open other screens for the same device. The version label shows
 * a "latest version" toast only after a detail has loaded with a version and no newer version.
 */
package com.pelnelix.petkits.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.sdk.device.DeviceDetailData;
import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.bean.Feeder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class FeederSettingActivity extends BaseActivity {

    /**
     * Intent extra key under which start stores the Device.toJson string; onCreate parses it back
     * with Device.fromJson.
     */
    public static final String KEY_DEVICE = "FeederSettingActivity.KEY_DEVICE";

    @BindView(R.id.feeder_setting_version)
    TextView mVersionTv;

    private Feeder mFeeder;
    private Device mDevice;

    private CompositeDisposable mCompositeDisposable;
    /**
     * Last detail received from the device, null until the query succeeds; the version-label click
     * checks it before use.
     */
    private DeviceDetailData mDetailData;

    public static void start(Context context, Device device) {
        Intent intent = new Intent(context, FeederSettingActivity.class);
        // device must be non-null here, because it is serialized before the activity is launched.
        intent.putExtra(KEY_DEVICE, device.toJson());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeder_setting);
        ButterKnife.bind(this);
        mDevice = Device.fromJson(getIntent().getStringExtra(KEY_DEVICE));
        // When fromJson yields null the screen closes before initView, so mFeeder and
        // mCompositeDisposable stay null.
        if (mDevice == null) {
            finish();
            return;
        }

        initView();
    }

    private void initView() {
        setTitle(R.string.feeder_setting_label_title);
        mFeeder = new Feeder(mDevice);
        mCompositeDisposable = new CompositeDisposable();

        // Success updates the version text only for a non-null detail with a non-empty version,
        // otherwise the text is left unchanged; failure logs the message and shows "--".
        Disposable disposable = mFeeder.queryDeviceDetail().subscribe(new Consumer<DeviceDetailData>() {
            @Override
            public void accept(DeviceDetailData deviceDetailData) throws Exception {
                mDetailData = deviceDetailData;
                if (mDetailData != null && !TextUtils.isEmpty(mDetailData.getVersion())) {
                    mVersionTv.setText(mDetailData.getVersion());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.error("FeederSettingActivity.queryDeviceDetail->" + throwable.getMessage());
                mVersionTv.setText("--");
            }
        });
        // Registering the subscription here lets onDestroy dispose the query.
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Not created when the activity finished early in onCreate
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * All three ids share this handler, and the switch on the view id picks the action.
     */
    @OnClick({R.id.feeder_setting_device_label, R.id.feeder_setting_version_label, R.id.feeder_setting_change_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.feeder_setting_device_label:
                FeederSettingDeviceActivity.start(this, mDevice);
                break;
            case R.id.feeder_setting_version_label:
                // Taps before the query finishes, or after it fails or returns no version, do
                // nothing.
                if (mDetailData == null || TextUtils.isEmpty(mDetailData.getVersion())) {
                    return;
                }

                // Example: version "x" with newVersion "y" returns silently; version "x" with an
                // empty newVersion shows the latest-version toast.
                if (!TextUtils.isEmpty(mDetailData.getNewVersion())) {
                    // A newer version is available
                    return;
                }

                ToastUtils.showShort(getString(R.string.feeder_setting_label_lastest_version));
                break;
            case R.id.feeder_setting_change_password:
                FeederModifyPasswordActivity.start(this, mDevice);
                break;
        }
    }
}
