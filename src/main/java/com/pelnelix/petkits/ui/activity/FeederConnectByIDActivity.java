/*
 * Binds a feeder that is already on the network: the user types its ID (serial number) and device
 * password, the feeder checks the password, and the feeder is bound on the server and saved
 * (FeederBindSubscriber).
 */
package com.pelnelix.petkits.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.fenmedex.app.utils.JSONRpc.exception.DeviceOfflineException;
import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.bean.DeviceSubType;
import com.pelnelix.petkits.bean.Feeder;
import com.pelnelix.petkits.utils.StringSecurityUtil;

import io.reactivex.disposables.CompositeDisposable;

public class FeederConnectByIDActivity extends BaseActivity {

    private static final String KEY_SUB_TYPE = "FeederConnectByIDActivity.KEY_SUB_TYPE";

    private EditText mSnEt;
    private EditText mPasswordEt;

    private DeviceSubType mSubType;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /** Finishes the calling activity after starting this one. */
    public static void start(Activity activity, DeviceSubType subType) {
        Intent intent = new Intent(activity, FeederConnectByIDActivity.class);
        intent.putExtra(KEY_SUB_TYPE, subType.toJson());
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeder_connect_by_id);
        mSubType = DeviceSubType.fromJson(getIntent().getStringExtra(KEY_SUB_TYPE));
        if (mSubType == null) {
            finish();
            return;
        }
        setTitle(R.string.feeder_id_label_title);
        mSnEt = findViewById(R.id.feeder_id_sn);
        mPasswordEt = findViewById(R.id.feeder_id_password);
        findViewById(R.id.feeder_id_submit).setOnClickListener(v -> bind());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisposables.clear();
    }

    private void bind() {
        final String sn = mSnEt.getText().toString().trim();
        final String password = mPasswordEt.getText().toString();
        if (TextUtils.isEmpty(sn)) {
            ToastUtils.showShort(getString(R.string.feeder_id_hint_sn));
            return;
        }
        if (!StringSecurityUtil.isPassword(password)) {
            ToastUtils.showShort(getString(R.string.login_error_input_password));
            return;
        }
        showLoading();
        mDisposables.add(new Feeder(mSubType, sn).isDevicePasswordCorrect(password).subscribe(correct -> {
            if (correct) {
                subscribe(ApiService.bindDevice(new FeederBindSubscriber(this),
                        mSubType.getId(), mSubType.getName(), sn, password, true));
            } else {
                hideLoading();
                ToastUtils.showLong(getString(R.string.password_label_error_password));
            }
        }, t -> {
            LogUtils.error("FeederConnectByIDActivity->" + t);
            hideLoading();
            ToastUtils.showLong(getString(t instanceof DeviceOfflineException
                    ? R.string.feeder_label_offline : R.string.sdk_label_submit_fail));
        }));
    }
}
