/*
 * Binds DeviceAddActivity's mListView to the device_add_list GridView and clears it on unbind; the
 * one-argument form looks the view up in the activity window's decor view.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class DeviceAddActivity_ViewBinding implements Unbinder {
    private DeviceAddActivity target;

    @UiThread
    public DeviceAddActivity_ViewBinding(DeviceAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceAddActivity_ViewBinding(DeviceAddActivity target, View source) {
        this.target = target;

        // Throws at bind time if the id is missing or the view is not a GridView.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.device_add_list, "field 'mListView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceAddActivity target = this.target;
        // target doubles as the bound flag: once unbind nulls it, a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}
