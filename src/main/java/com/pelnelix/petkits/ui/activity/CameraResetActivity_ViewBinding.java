/*
 * Binds CameraResetActivity's light-tips radio button and submit view, and routes the submit click to
 * go2WiFiConnect with debounced clicks. unbind clears the fields and detaches the listener.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class CameraResetActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks these bindings as cleared.
     */
    private CameraResetActivity target;

    /**
     * Kept here so unbind can still detach the listener after the activity's own field is cleared.
     */
    private View viewSubmit;

    @UiThread
    public CameraResetActivity_ViewBinding(CameraResetActivity target) {
        // Searches the activity's whole window, starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraResetActivity_ViewBinding(final CameraResetActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the view is absent or of another type; the quoted text names the field in
        // that error.
        target.mLightTipsRb = Utils.findRequiredViewAsType(source, R.id.camera_reset_light_tips, "field 'mLightTipsRb'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.camera_reset_submit, "field 'mSubmitView' and method 'go2WiFiConnect'");
        target.mSubmitView = view;
        viewSubmit = view;
        // The debouncing listener ignores clicks that come in quick succession, so a double tap
        // reaches go2WiFiConnect only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2WiFiConnect(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraResetActivity target = this.target;
        // Unbinding a second time is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLightTipsRb = null;
        target.mSubmitView = null;

        // Removes the listener, whose anonymous class holds the activity, so the view no longer
        // keeps the activity reachable.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
