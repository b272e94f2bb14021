package com.pelnelix.petkits.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnelix.library.utils.StringUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.R;

import java.util.List;

/**
 * The Wi-Fi the camera should join: the one the phone is on, with the password the user types. The
 * name, password and encryption type go on to the provisioning QR code.
 */
public class CameraSelectWiFiActivity extends BaseActivity {

    /** Encryption types as the camera counts them. */
    private static final int TYPE_OPEN = 0, TYPE_WPA = 1, TYPE_WEP = 2;

    private TextView mSsidTv;
    private EditText mPasswordEdt;
    private String mSsid;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CameraSelectWiFiActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_select_wifi);
        setTitle(R.string.camera_select_wifi_label_title);
        mSsidTv = findViewById(R.id.camera_wifi_ssid);
        mPasswordEdt = findViewById(R.id.camera_wifi_password);
        findViewById(R.id.camera_wifi_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the user may have switched the phone to another Wi-Fi meanwhile
        WifiInfo info = wifiManager().getConnectionInfo();
        mSsid = info == null ? null : info.getSSID();
        if (mSsid != null && mSsid.length() > 1 && mSsid.startsWith("\"") && mSsid.endsWith("\"")) {
            mSsid = mSsid.substring(1, mSsid.length() - 1);
        }
        if (StringUtils.isEmpty(mSsid) || WifiManager.UNKNOWN_SSID.equals(mSsid)) {
            mSsid = null;
            mSsidTv.setText(R.string.camera_select_wifi_hint_ssid);
        } else {
            mSsidTv.setText(mSsid);
        }
    }

    private void onSubmit() {
        if (mSsid == null) {
            ToastUtils.showShort(getString(R.string.camera_wifi_label_err_ssid));
            return;
        }
        CameraQrCodeActivity.start(this, mSsid, mPasswordEdt.getText().toString(), wifiType());
    }

    /** The encryption of the phone's Wi-Fi, from the phone's last scan (WPA when it is not there). */
    private int wifiType() {
        List<ScanResult> results = wifiManager().getScanResults();
        for (int i = 0; results != null && i < results.size(); i++) {
            ScanResult result = results.get(i);
            if (mSsid.equals(result.SSID)) {
                if (result.capabilities.contains("WEP")) {
                    return TYPE_WEP;
                }
                return result.capabilities.contains("WPA") || result.capabilities.contains("RSN") ? TYPE_WPA : TYPE_OPEN;
            }
        }
        return TYPE_WPA;
    }

    private WifiManager wifiManager() {
        return (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
