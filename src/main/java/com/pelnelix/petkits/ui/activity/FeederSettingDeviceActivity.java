/*
 * Shows a feeder's device info: name, serial number, subtype name, firmware version and LAN IP. It
 * also lets the user rename the device. The device comes from the intent JSON and is replaced by
 * the database copy when one exists, so a name saved by an earlier rename shows. Firmware and IP
 * come from an asynchronous detail query held in a CompositeDisposable that onDestroy clears.
 * Tapping the name opens a reused dialog, and a non-empty name is sent to the server. The returned
 * device replaces mDevice, is written back to the database and updates the name text.
 */
package com.pelnelix.petkits.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.sdk.device.DeviceDetailData;
import com.pelnelix.library.ui.AppDialog;
import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.bean.Feeder;
import com.pelnelix.petkits.db.DatabaseUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class FeederSettingDeviceActivity extends BaseActivity {

    public static final String KEY_DEVICE = "FeederSettingDeviceActivity.KEY_DEVICE";

    @BindView(R.id.device_info_name)
    TextView mNameTv;
    @BindView(R.id.device_info_sn)
    TextView mSNTv;
    @BindView(R.id.device_info_type)
    TextView mTypeTv;
    @BindView(R.id.device_info_firmware)
    TextView mFirmwareTv;
    @BindView(R.id.device_info_lan_ip)
    TextView mIpTv;

    private Feeder mFeeder;
    private Device mDevice;

    private CompositeDisposable mCompositeDisposable;
    private DeviceDetailData mDetailData;
    /**
     * Built on the first tap and kept for later taps, so its input keeps the text last typed
     * rather than being reset to the current name.
     */
    private AppDialog mNameDialog;

    public static void start(Context context, Device device) {
        Intent intent = new Intent(context, FeederSettingDeviceActivity.class);
        intent.putExtra(KEY_DEVICE, device.toJson());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeder_setting_device);
        ButterKnife.bind(this);

        mDevice = Device.fromJson(getIntent().getStringExtra(KEY_DEVICE));
        // If the intent holds no parseable device the screen closes, and mCompositeDisposable
        // stays null, which onDestroy checks.
        if (mDevice == null) {
            finish();
            return;
        }
        // 加载新的device 信息
        Device device = DatabaseUtils.getDevice(mDevice.getId());
        // The intent copy is kept when the database has no row for this id.
        if (device != null) {
            mDevice = device;
        }

        initView();
    }

    private void initView() {
        setTitle(R.string.feeder_setting_info_label_title);
        mFeeder = new Feeder(mDevice);
        mCompositeDisposable = new CompositeDisposable();

        mNameTv.setText(mDevice.getName());
        mSNTv.setText(mDevice.getSerialNo());

        // getDeviceSubType is dereferenced directly, so the device must carry a subtype.
        mTypeTv.setText(mDevice.getDeviceSubType().getName());

        // On success a non-null detail fills firmware and IP; on failure only a log line is
        // written, and both fields keep their current text.
        Disposable disposable = mFeeder.queryDeviceDetail().subscribe(new Consumer<DeviceDetailData>() {
            @Override
            public void accept(DeviceDetailData deviceDetailData) throws Exception {
                mDetailData = deviceDetailData;
                if (mDetailData != null) {
                    mFirmwareTv.setText(mDetailData.getVersion());
                    mIpTv.setText(mDetailData.getIP());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.error("FeederSettingDeviceActivity.queryDeviceDetail->" + throwable.getMessage());
            }
        });
        // Registered so onDestroy disposes the query.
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

    @OnClick(R.id.device_info_name)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.device_info_name) {
            showNameDialog();
        }
    }

    private void showNameDialog() {
        // Example: the first tap inflates the layout and fills the input with the current name; a
        // later tap, even after a rename, shows the same dialog with whatever text the user left
        // there.
        if (mNameDialog == null) {
            View v = getLayoutInflater().inflate(R.layout.dialog_modify_device_name, null);
            final EditText edt = v.findViewById(R.id.dialog_input);
            edt.setText(mDevice.getName());
            mNameDialog = new AppDialog(this)
                    .title(R.string.feeder_setting_hint_name)
                    .view(v)
                    .singleButton(R.string.sdk_label_ok, new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(AppDialog dialog) {
                            // An empty input only shows a toast; a non-empty one starts the
                            // update, and this code dismisses the dialog only in onNext once the
                            // server answers.
                            String name = edt.getText().toString();
                            if (!TextUtils.isEmpty(name)) {
                                updateDeviceName(name);
                            } else {
                                ToastUtils.showShort(getString(R.string.feeder_setting_label_input_name));
                            }
                        }
                    });
        }

        mNameDialog.show();
    }

    /**
     * Sends the device id, serial number and new name to the server; showLoading is paired with
     * hideLoading in onCompleted.
     */
    private void updateDeviceName(String name) {
        showLoading();
        subscribe(ApiService.updateFeeder(new ApiSubscriber<Device>() {
            @Override
            public void onNext(Device result) {
                super.onNext(result);
                // The server's device replaces mDevice, is saved to the database so the next open
                // of this screen loads it, and supplies the name shown.
                mDevice = result;
                DatabaseUtils.updateDevice(result);
                mNameDialog.dismiss();
                mNameTv.setText(result.getName());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Loading is hidden on completion, after onNext has applied the result.
                hideLoading();
            }
        }, mDevice.getId(), mDevice.getSerialNo(), name));
    }
}
