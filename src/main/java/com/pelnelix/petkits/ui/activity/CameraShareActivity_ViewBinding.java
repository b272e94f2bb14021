/*
 * Connects CameraShareActivity's mQrCodeIv to the qr_code_image view and clears it again on
 * unbind; the one-argument constructor searches the activity window's decor view.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class CameraShareActivity_ViewBinding implements Unbinder {
    private CameraShareActivity target;

    @UiThread
    public CameraShareActivity_ViewBinding(CameraShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraShareActivity_ViewBinding(CameraShareActivity target, View source) {
        this.target = target;

        target.mQrCodeIv = Utils.findRequiredViewAsType(source, R.id.qr_code_image, "field 'mQrCodeIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraShareActivity target = this.target;
        // target doubles as the bound flag: the first unbind nulls it, so a second call throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQrCodeIv = null;
    }
}
