/*
 * Binds the four views of CameraShareMngrActivity and routes clicks on share_device_code to
 * go2Share. unbind nulls those fields and detaches the listener, so the activity must not touch
 * the views afterwards.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class CameraShareMngrActivity_ViewBinding implements Unbinder {
    private CameraShareMngrActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View shareCodeView;

    @UiThread
    public CameraShareMngrActivity_ViewBinding(CameraShareMngrActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraShareMngrActivity_ViewBinding(final CameraShareMngrActivity target, View source) {
        this.target = target;

        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.share_device_name, "field 'mNameTv'", TextView.class);
        target.mNumTv = Utils.findRequiredViewAsType(source, R.id.share_device_num, "field 'mNumTv'", TextView.class);
        target.mRemainNumTv = Utils.findRequiredViewAsType(source, R.id.share_device_remain_num, "field 'mRemainNumTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.share_device_visitor_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // Throws at bind time, naming the go2Share method, if the layout lacks share_device_code.
        shareCodeView = Utils.findRequiredView(source, R.id.share_device_code, "method 'go2Share'");
        // The debouncing listener ignores a second tap that arrives before its reset has run on
        // the main thread, so a quick double tap calls go2Share once and opens one QR screen.
        shareCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.go2Share();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraShareMngrActivity target = this.target;
        // Guards against a second unbind, which would otherwise reach shareCodeView after it has
        // already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameTv = null;
        target.mNumTv = null;
        target.mRemainNumTv = null;
        target.mRecyclerView = null;

        shareCodeView.setOnClickListener(null);
        shareCodeView = null;
    }
}
