/*
 * Connects CameraConnectActivity's @BindView fields and its submit click handler to views found
 * under a root view, and clears them again in unbind. The submit view is kept in a field so its
 * listener can be removed later.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class CameraConnectActivity_ViewBinding implements Unbinder {
    private CameraConnectActivity target;

    /**
     * Holds the submit view so unbind can detach its click listener after the activity field is
     * cleared.
     */
    private View view7f09009c;

    @UiThread
    public CameraConnectActivity_ViewBinding(CameraConnectActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set, as it is
        // when onCreate calls ButterKnife.bind after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraConnectActivity_ViewBinding(final CameraConnectActivity target, View source) {
        this.target = target;

        View view;
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.camera_connect_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.camera_connect_name, "field 'tvName'", TextView.class);
        target.tvUid = Utils.findRequiredViewAsType(source, R.id.camera_connect_uid, "field 'tvUid'", TextView.class);
        // The same submit view is stored in the mSubmit field and also receives the onViewClicked
        // listener.
        view = Utils.findRequiredView(source, R.id.camera_connect_submit, "field 'mSubmit' and method 'onViewClicked'");
        target.mSubmit = view;
        view7f09009c = view;
        // DebouncingOnClickListener ignores a second click that arrives in the same burst, so a
        // double tap cannot call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraConnectActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvName = null;
        target.tvUid = null;
        target.mSubmit = null;

        view7f09009c.setOnClickListener(null);
        view7f09009c = null;
    }
}
