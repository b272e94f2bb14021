/*
 * Puts a reset feeder on the phone's Wi-Fi and binds it to the account. The Wi-Fi name (the
 * phone's current network) and password go out through the device SDK's Wi-Fi setup, which hears
 * the feeder's serial number over UDP once it is on the network. The feeder's password is then
 * checked (a reset feeder has the default one), and the feeder is bound on the server and saved
 * (FeederBindSubscriber).
 */
package com.pelnelix.petkits.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.fenmedex.app.utils.JSONRpc.exception.DeviceOfflineException;
import com.fenmedex.sdk.device.DeviceUtils;
import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.bean.DeviceSubType;
import com.pelnelix.petkits.bean.Feeder;
import com.pelnelix.petkits.db.DatabaseUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class FeedersWiFiConnectActivity extends BaseActivity {

    private static final String KEY_TYPE_ID = "FeedersWiFiConnectActivity.KEY_TYPE_ID";
    /** A reset feeder's password (the one Device.getPassword gives when none is stored). */
    private static final String DEFAULT_PASSWORD = "123456";
    /** How long the feeder may take to join the network and say so. */
    private static final int TIMEOUT_SECONDS = 90;

    private EditText mSsidEt;
    private EditText mPasswordEt;

    private DeviceSubType mSubType;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /** Finishes the calling activity after starting this one. */
    public static void start(Activity activity, String typeId) {
        Intent intent = new Intent(activity, FeedersWiFiConnectActivity.class);
        intent.putExtra(KEY_TYPE_ID, typeId);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeder_wifi_connect);
        mSubType = DatabaseUtils.getDeviceSubType(getIntent().getStringExtra(KEY_TYPE_ID));
        if (mSubType == null) {
            finish();
            return;
        }
        setTitle(R.string.feeder_wifi_label_title);
        mSsidEt = findViewById(R.id.feeder_wifi_ssid);
        mPasswordEt = findViewById(R.id.feeder_wifi_password);
        mSsidEt.setText(currentSsid());
        findViewById(R.id.feeder_wifi_submit).setOnClickListener(v -> connect());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stops the Wi-Fi setup broadcast and the UDP listener
        mDisposables.clear();
    }

    /** The network the phone is on ("" when it can't be read). */
    private String currentSsid() {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // 系统给出的名字带引号
        return ssid.replaceAll("^\"|\"$", "");
    }

    private void connect() {
        String ssid = mSsidEt.getText().toString();
        if (TextUtils.isEmpty(ssid)) {
            ToastUtils.showShort(getString(R.string.feeder_wifi_hint_ssid));
            return;
        }
        showLoading(getString(R.string.feeder_wifi_label_connecting));
        // the setup never ends by itself: the first feeder that answers ends it
        mDisposables.add(DeviceUtils.wifiConfig(this, ssid, mPasswordEt.getText().toString())
                .firstElement()
                .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(this::checkPassword, this::showError));
    }

    private void checkPassword(String sn) {
        LogUtils.info("FeedersWiFiConnectActivity.sn=" + sn);
        mDisposables.add(new Feeder(mSubType, sn).isDevicePasswordCorrect(DEFAULT_PASSWORD).subscribe(correct -> {
            if (correct) {
                subscribe(ApiService.bindDevice(new FeederBindSubscriber(this),
                        mSubType.getId(), mSubType.getName(), sn, DEFAULT_PASSWORD, true));
            } else {
                hideLoading();
                ToastUtils.showLong(getString(R.string.password_label_error_password));
            }
        }, this::showError));
    }

    private void showError(Throwable t) {
        LogUtils.error("FeedersWiFiConnectActivity->" + t);
        hideLoading();
        if (t instanceof TimeoutException) {
            ToastUtils.showLong(getString(R.string.feeder_wifi_label_fail));
        } else if (t instanceof DeviceOfflineException) {
            ToastUtils.showLong(getString(R.string.feeder_label_offline));
        } else {
            ToastUtils.showLong(getString(R.string.sdk_label_submit_fail));
        }
    }
}
