/*
 * Connects CameraQrCodeActivity's QR image view and routes its submit button to go2Connecting,
 * with debounced clicks. unbind clears the field and detaches the listener.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class CameraQrCodeActivity_ViewBinding implements Unbinder {
    private CameraQrCodeActivity target;

    /**
     * Submit view kept only so unbind can remove its click listener.
     */
    private View view7f0900b4;

    @UiThread
    public CameraQrCodeActivity_ViewBinding(CameraQrCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraQrCodeActivity_ViewBinding(final CameraQrCodeActivity target, View source) {
        this.target = target;

        View view;
        target.mQrcodeView = Utils.findRequiredViewAsType(source, R.id.camera_connect_qrcode, "field 'mQrcodeView'", ImageView.class);
        // The submit button is looked up only to attach the click handler, never stored on the
        // activity. A missing view throws.
        view = Utils.findRequiredView(source, R.id.camera_qrcode_submit, "method 'go2Connecting'");
        view7f0900b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2Connecting(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraQrCodeActivity target = this.target;
        // A repeated unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQrcodeView = null;

        view7f0900b4.setOnClickListener(null);
        view7f0900b4 = null;
    }
}
