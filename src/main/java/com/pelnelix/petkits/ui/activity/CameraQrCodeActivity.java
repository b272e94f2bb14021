/*
 * Builds a QR code that holds the Wi-Fi credentials, the type, a time-offset value, a generated
 * account string and the KHJ_APPKEY metadata, all formatted by camera_wifi_qrcode_format. The code
 * is sized to the screen width. The submit button passes the same account string to
 * CameraConnectActivity, which uses it to poll for the camera's uid.
 */
package com.pelnelix.petkits.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnelix.library.utils.AppUtils;
import com.pelnelix.library.utils.I18NUtils;
import com.pelnelix.library.utils.StringUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.manager.UserManager;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

/**
 * 摄像机连接二维码
 */
public class CameraQrCodeActivity extends BaseActivity {
    /**
     * Extra keys set by start. SSID and password are read back without checks, so null values go
     * into the QR content unchanged.
     */
    private static final String KEY_SSID = "CameraQrCodeActivity.KEY_SSID";
    private static final String KEY_PSWD = "CameraQrCodeActivity.KEY_PSWD";
    private static final String KEY_TYPE = "CameraQrCodeActivity.KEY_TYPE";

    @BindView(R.id.camera_connect_qrcode)
    ImageView mQrcodeView;

    private String mWifiSsid;
    private String mWifiPassword;
    private int mWifiType;

    /**
     * The user's uid followed by StringUtils.getRandom(6). The same value goes into the QR code
     * and to CameraConnectActivity, and that is what links the two steps.
     */
    private String mAccount;

    public static void start(Activity activity, String ssid, String password, int type) {
        Intent intent = new Intent(activity, CameraQrCodeActivity.class);
        intent.putExtra(KEY_SSID, ssid);
        intent.putExtra(KEY_PSWD, password);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivity(intent);

        activity.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_qrcode);
        ButterKnife.bind(this);

        mWifiSsid = getIntent().getStringExtra(KEY_SSID);
        mWifiPassword = getIntent().getStringExtra(KEY_PSWD);
        // Falls back to type 1 when the caller gave no type.
        mWifiType = getIntent().getIntExtra(KEY_TYPE, 1);

        setTitle(R.string.camera_qrcode_label_title);

        initData();
    }

    private void initData() {
        mAccount = UserManager.getUid() + StringUtils.getRandom(6);
        // The format arguments follow this order: SSID, password, type as text,
        // I18NUtils.getOffsetMin() as text, account, then the KHJ_APPKEY manifest metadata. The
        // string resource must use the same order.
        String content = String.format(getString(R.string.camera_wifi_qrcode_format),
                mWifiSsid, mWifiPassword, String.valueOf(mWifiType),
                String.valueOf(I18NUtils.getOffsetMin()), mAccount, AppUtils.getMetaData(this, "KHJ_APPKEY"));
        //得到窗口的管理器
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Only the screen width is used. It is passed as both width and height, so the QR bitmap
        // is a square that spans the screen.
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        //窗口的宽度
        int screenWidth = metrics.widthPixels;

        // The launcher icon is passed along with the content, and the resulting bitmap is shown as
        // the whole QR image.
        Bitmap bitmap = EncodingUtils.createQRCode(content, screenWidth, screenWidth, 1,
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        mQrcodeView.setImageBitmap(bitmap);
    }

    @OnClick(R.id.camera_qrcode_submit)
    void go2Connecting(View view) {
        // CameraConnectActivity.start also finishes this screen, so Back will not show the same QR
        // code again.
        CameraConnectActivity.start(this, mAccount);
    }
}
