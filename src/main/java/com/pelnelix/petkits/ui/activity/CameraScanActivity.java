/*
 * Each time the screen opens, and each time the submit button is tapped, it asks for the CAMERA
 * permission and then starts the system capture screen. The returned picture is searched for a QR
 * code with ZXing, and the code's text is read by Gson as a ShareDevice. A device with both a
 * device id and a serial number is handed to CameraConnectActivity.startBind. Any other result, a
 * denied permission or a missing camera app ends in a short toast.
 */
package com.pelnelix.petkits.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelnelix.library.utils.StringUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.ShareDevice;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Collections;

import rx.functions.Action1;

/**
 * Takes over a camera someone shares: the phone's camera takes a picture of the share QR code shown
 * on the owner's phone (CameraShareActivity), and the device in it is bound to this account.
 */
public class CameraScanActivity extends BaseActivity {

    /**
     * The request code onActivityResult checks, so results of other requests are ignored.
     */
    private static final int REQUEST_PICTURE = 1;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CameraScanActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_scan);
        setTitle(R.string.camera_scan_label_title);
        findViewById(R.id.camera_scan_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        // The capture opens at once on entry. The submit button repeats it after a cancel or an
        // unreadable picture.
        takePicture();
    }

    private void takePicture() {
        // RxPermissions shows the system prompt only when the permission is not yet held, and
        // calls back with the outcome.
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (!granted) {
                    ToastUtils.showShort(getString(R.string.sdk_label_permission));
                    return;
                }
                try {
                    // No EXTRA_OUTPUT is given, so the capture app returns a small preview bitmap
                    // in the result's "data" extra, which onActivityResult reads.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PICTURE);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showShort(getString(R.string.camera_scan_label_no_camera));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or a result without extras, returns quietly, leaving the button to
        // try again.
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        ShareDevice device = readShareDevice((Bitmap) data.getExtras().get("data"));
        // Both the device id and the serial number must be present; a code without them counts as
        // invalid.
        if (device == null || StringUtils.isEmpty(device.getDeviceId()) || StringUtils.isEmpty(device.getSerialNo())) {
            ToastUtils.showShort(getString(R.string.camera_scan_label_invalid));
            return;
        }
        CameraConnectActivity.startBind(this, device);
    }

    /** The share QR code's device (ShareDevice.toJson) in the picture, or null. */
    private static ShareDevice readShareDevice(Bitmap picture) {
        if (picture == null) {
            return null;
        }
        // The pixels are copied as packed ARGB ints, with the row stride equal to the width. A
        // 160×120 preview fills 19200 ints, the layout RGBLuminanceSource expects.
        int width = picture.getWidth(), height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // HybridBinarizer splits the image into black and white by local brightness.
            // TRY_HARDER makes the reader spend more time on a small or blurred picture.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
            // Unreadable JSON throws, and the catch turns that into null like a missing code.
            return new Gson().fromJson(text, ShareDevice.class);
        } catch (Exception e) {
            // no QR code, or not a share code
            return null;
        }
    }
}
