/*
 * Binds the date label and recycler view of RemoteVideoFragment by id, and wires the previous and
 * next date controls to onPreviousDate and onNextDate. The two control views are kept here so
 * unbind can remove their listeners after clearing the fragment's fields.
 */
package com.pelnelix.petkits.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class RemoteVideoFragment_ViewBinding implements Unbinder {
    private RemoteVideoFragment target;

    private View previousDateView;
    private View nextDateView;

    @UiThread
    public RemoteVideoFragment_ViewBinding(final RemoteVideoFragment target, View source) {
        this.target = target;

        View view;
        target.mDateTv = Utils.findRequiredViewAsType(source, R.id.remote_picture_date, "field 'mDateTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // The click handlers take no View argument, so the tapped view passed to doClick is
        // dropped.
        view = Utils.findRequiredView(source, R.id.remote_date_previous, "method 'onPreviousDate'");
        previousDateView = view;
        // Debouncing filters quick repeat taps, so one tap calls onPreviousDate only once; the
        // next-date control below works the same way.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreviousDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_date_next, "method 'onNextDate'");
        nextDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextDate();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RemoteVideoFragment target = this.target;
        if (target == null) {
            // A null target means this binding was already released; calling unbind again throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mDateTv = null;
        target.mRecyclerView = null;

        // Removing the listeners drops the views' references to the fragment.
        previousDateView.setOnClickListener(null);
        previousDateView = null;
        nextDateView.setOnClickListener(null);
        nextDateView = null;
    }
}
