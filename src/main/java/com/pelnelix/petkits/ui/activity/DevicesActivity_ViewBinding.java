/*
 * Binds DevicesActivity's mCategoryView to the device_category_view DeviceCategoryView and clears
 * it on unbind; the one-argument constructor searches the window's decor view, so it must run
 * after setContentView.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;
import com.pelnelix.petkits.view.DeviceCategoryView;

public class DevicesActivity_ViewBinding implements Unbinder {
    private DevicesActivity target;

    @UiThread
    public DevicesActivity_ViewBinding(DevicesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DevicesActivity_ViewBinding(DevicesActivity target, View source) {
        this.target = target;

        // A missing id or the wrong view type throws here at bind time.
        target.mCategoryView = Utils.findRequiredViewAsType(source, R.id.device_category_view, "field 'mCategoryView'", DeviceCategoryView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DevicesActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCategoryView = null;
    }
}
