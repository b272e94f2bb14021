/*
 * Shows a QR code that encodes a device for sharing. start serializes the Device to JSON in the
 * intent, and onCreate parses it back and wraps it in a ShareDevice. initData then encodes that
 * wrapper's JSON into a 400 by 400 QR bitmap, with the launcher icon passed as the logo, and shows
 * it in the bound ImageView.
 */
package com.pelnelix.petkits.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.bean.ShareDevice;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

public class CameraShareActivity extends BaseActivity {

    /**
     * Extra key under which start stores the JSON string that onCreate reads back with
     * Device.fromJson.
     */
    private static final String KEY_DEVICE = "CameraShareActivity.KEY_DEVICE";

    @BindView(R.id.qr_code_image)
    ImageView mQrCodeIv;

    private ShareDevice mDevice;

    public static void start(Context context, Device device) {
        Intent intent = new Intent(context, CameraShareActivity.class);
        intent.putExtra(KEY_DEVICE, device.toJson());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_share_qrcode);
        ButterKnife.bind(this);
        setTitle(R.string.camera_share_code_label_title);
        Device device = Device.fromJson(getIntent().getStringExtra(KEY_DEVICE));
        // If parsing gives null, the screen closes before initData, which would otherwise
        // dereference mDevice.
        if (device == null) {
            finish();
            return;
        }
        mDevice = new ShareDevice(device);
        initData();
    }

    private void initData() {
        String content = mDevice.toJson();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Bitmap qrCodeBitmap = EncodingUtils.createQRCode(content, 400, 400, bitmap);
        mQrCodeIv.setImageBitmap(qrCodeBitmap);
    }

}
