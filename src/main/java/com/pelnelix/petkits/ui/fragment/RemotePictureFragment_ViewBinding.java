/*
 * Binds the mRecyclerView field of RemotePictureFragment to the recycler_view id in its layout and
 * clears it again on unbind.
 */
package com.pelnelix.petkits.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class RemotePictureFragment_ViewBinding implements Unbinder {
    private RemotePictureFragment target;

    @UiThread
    public RemotePictureFragment_ViewBinding(RemotePictureFragment target, View source) {
        this.target = target;

        // The lookup throws an exception naming the field if the layout has no such id or the view
        // there is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RemotePictureFragment target = this.target;
        if (target == null) {
            // unbind runs once per binding; a repeat call throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
    }
}
