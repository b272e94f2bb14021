/*
 * Lets the user move a camera onto another Wi-Fi network. While the screen is in the foreground it
 * holds a connection through the CameraManager's shared Camera, and it drops that connection when
 * the screen leaves. Tapping search asks the camera for the access points it can see; the callback
 * result is posted to mHandler and shown in a DialogPlus list. Picking an entry stores it in
 * mWifiAp and shows its SSID. Submit then sends that SSID, its encryption type and the typed
 * password to the camera, and toasts the outcome.
 */
package com.pelnelix.petkits.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritarel.Camera;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.pelnelix.library.utils.DimenUtil;
import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.library.utils.StringUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.device.camera.CameraManager;

public class CameraSettingNetworkActivity extends BaseActivity {

    /**
     * Intent extra key under which start stores the device as JSON and onCreate reads it back.
     */
    private static final String KEY_DEVICE = "CameraSettingNetworkActivity.KEY_DEVICE";

    @BindView(R.id.camera_setting_wifi_ssid)
    TextView mLabelTv;
    @BindView(R.id.camera_setting_wifi_password)
    EditText mPasswordEdt;
    @BindView(R.id.camera_setting_wifi_input_type)
    CheckBox mInputTypeCb;

    private Device mDevice;
    /**
     * Access point picked from the scan dialog. It stays null until the user taps a row, and
     * onSubmitClicked refuses to send anything while it is null.
     */
    private Camera.wifiAp mWifiAp;

    /** 所支持wifi */
    private WiFiAdapter mWiFiAdapter;
    /**
     * Built on the first non-empty scan and kept afterwards, so later scans only swap the
     * adapter's array and show the same dialog again.
     */
    private DialogPlus mWiFiDialog;

    /**
     * The device is passed as its JSON string, which onCreate parses back.
     */
    public static void start(Context context, Device device) {
        Intent starter = new Intent(context, CameraSettingNetworkActivity.class);
        starter.putExtra(KEY_DEVICE, device.toJson());
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_setting_network);
        ButterKnife.bind(this);
        setTitle(R.string.camera_setting_network_label_title);

        mDevice = Device.fromJson(getIntent().getStringExtra(KEY_DEVICE));
        // When parsing yields null the screen closes before initView. Every later method
        // dereferences mDevice without a check, and a screen finished in onCreate does not reach
        // onResume.
        if (mDevice == null) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        // The checkbox switches the password between clear text and masked. After each swap the
        // cursor is moved back to the end of the text, so typing continues after the last
        // character.
        mInputTypeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    //调用setTransformationMethod()来实现
                    mPasswordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPasswordEdt.setSelection(mPasswordEdt.getText().toString().length());
                }else{
                    mPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPasswordEdt.setSelection(mPasswordEdt.getText().toString().length());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connecting on every resume and disconnecting on every pause keeps a connection open only
        // while the screen is visible, and a return from the background reconnects.
        connectCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        disconnectCamera();
    }

    private void connectCamera() {
        LogUtils.info("connectCamera：" + mDevice.getSerialNo());
        // An empty stored account falls back to the "admin" login, and the stored password is
        // passed as it is. Online only forwards a message code to mHandler, so any view work
        // happens on the handler's thread.
        CameraManager.getInstance().getCamera().connect(
                StringUtils.isEmpty(mDevice.getAccount()) ? "admin" : mDevice.getAccount(),
                mDevice.getPassword(), new Camera.onOffLineCallback() {
                    @Override
                    public void Online(Camera camera, int status) {
                        LogUtils.info("connectCamera: status=" + status);
                        // Any non-zero status counts as failure (1002, which shows a toast). Only
                        // 0 counts as success (1001, on which the handler takes no action).
                        if (status != 0) {
                            mHandler.sendEmptyMessage(1002);
                        } else {
                            mHandler.sendEmptyMessage(1001);
                        }
                    }

                    @Override
                    public void Offline(Camera camera) {
                        LogUtils.debug("camera offline");
                    }
                });
    }

    private void disconnectCamera() {
        LogUtils.info("disconnectCamera：" + mDevice.getSerialNo());
        if (CameraManager.getInstance().getCamera() != null) {
            CameraManager.getInstance().getCamera().disconnect();
        }
    }

    /**
     * Created as a field while the activity is constructed, so it runs on the main thread's
     * looper. Message 1010 carries the scanned access-point array in obj.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:      // 连接成功
                    break;
                case 1002:
                    Toast.makeText(CameraSettingNetworkActivity.this, "连接失败!", Toast.LENGTH_LONG).show();
                    break;
                case 1010:
                    showWifiDialog((Camera.wifiAp[]) msg.obj);
                    break;
                default:;
            }
        }
    };

    private void listWifiAp() {
        CameraManager.getInstance().getCamera().listWifiAp(new Camera.listWifiApCallback() {
            @Override
            public void listWifiAp(Camera.wifiAp[] wifiAps) {
                 // The array goes through the handler so that the dialog is built on the main
                 // thread rather than inside the camera callback.
                 mHandler.sendMessage(mHandler.obtainMessage(1010, wifiAps));
            }
        });
    }

    private void showWifiDialog(Camera.wifiAp[] wifiAps) {
        // A null or empty scan result shows nothing, and leaves any existing dialog and the
        // previous selection untouched.
        if (wifiAps == null || wifiAps.length <= 0) {
            return;
        }
        if (mWiFiDialog == null) {
            mWiFiAdapter = new WiFiAdapter(wifiAps);
            mWiFiDialog = DialogPlus.newDialog(this)
                    .setAdapter(mWiFiAdapter)
                    .setContentHolder(new ListHolder())
                    .setExpanded(true)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            // The item is what WiFiAdapter.getItem returned for the tapped row;
                            // keeping it preserves both its ssid and its enctype for submit.
                            mWifiAp = (Camera.wifiAp) item;
                            mLabelTv.setText(mWifiAp.ssid);
                            dialog.dismiss();
                        }
                    })
                    .create();
        } else {
            mWiFiAdapter.refresh(wifiAps);
        }
        mWiFiDialog.show();
    }

    @OnClick(R.id.camera_setting_wifi_search)
    void onSearchWiFi() {
        listWifiAp();
    }

    @OnClick(R.id.camera_setting_submit)
    void onSubmitClicked() {
        // Both checks must pass before anything is sent: a chosen access point and a non-empty
        // password. A network without a password can never be submitted from here.
        if (mWifiAp == null) {
            ToastUtils.showShort(getString(R.string.camera_wifi_label_err_ssid));
            return;
        }
        String password = mPasswordEdt.getText().toString();
        if (StringUtils.isEmpty(password)) {
            ToastUtils.showShort(getString(R.string.camera_wifi_label_err_password));
            return;
        }
        // The encryption type comes from the scan entry rather than from the user. The callback
        // only logs and toasts the boolean result.
        CameraManager.getInstance().getCamera().setWifiAp(mWifiAp.ssid, password, mWifiAp.enctype, new Camera.successCallback(){
            @Override
            public void success(boolean ok) {
                    LogUtils.info("NetworkSettingActivity: ssid=" + mWifiAp.ssid + "; result=" + ok);
                    if(ok){
                        ToastUtils.showShort(getString(R.string.camera_setting_label_success));
                    }else{
                        ToastUtils.showShort(getString(R.string.camera_setting_label_fail));
                    }
            }
        });
    }

    /**
     * WiFi列表
     */
    class WiFiAdapter extends BaseAdapter {

        /**
         * Replaced wholesale by refresh. getCount reads its length, so it must not be null;
         * showWifiDialog filters null before it gets here.
         */
        private Camera.wifiAp[] mList;

        /**
         * Row padding computed once per adapter: 10 dp left and right, 15 dp top and bottom.
         */
        int px15 = DimenUtil.dip2px(15);
        int px10 = DimenUtil.dip2px(10);

        public WiFiAdapter(Camera.wifiAp[] list) {
            mList = list;
        }

        public void refresh(Camera.wifiAp[] list) {
            mList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.length;
        }

        @Override
        public Camera.wifiAp getItem(int position) {
            return mList[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built only when there is no recycled row. A recycled row is cast
            // back to the TextView made here and just gets the new SSID.
            if (convertView == null) {
                TextView tv = new TextView(CameraSettingNetworkActivity.this);
                tv.setPadding(px10, px15, px10, px15);
                tv.setTextSize(15);
                tv.setText(getItem(position).ssid);
                return tv;
            }
            ((TextView) convertView).setText(getItem(position).ssid);
            return convertView;
        }
    }
}
