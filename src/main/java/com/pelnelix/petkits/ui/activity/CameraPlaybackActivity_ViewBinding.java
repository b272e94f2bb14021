/*
 * Connects CameraPlaybackActivity's pager, tab strip and modify view to their layout views and
 * routes the back button's clicks to onClickBack. unbind clears all of these and detaches the
 * listener.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.view.NoScrollViewPager;

public class CameraPlaybackActivity_ViewBinding implements Unbinder {
    private CameraPlaybackActivity target;

    /**
     * The back button is not stored in any activity field, so this is the only reference unbind
     * can use to remove its listener.
     */
    private View view7f0902a8;

    @UiThread
    public CameraPlaybackActivity_ViewBinding(CameraPlaybackActivity target) {
        // Uses the decor view as the root, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraPlaybackActivity_ViewBinding(final CameraPlaybackActivity target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.play_back_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mTab = Utils.findRequiredViewAsType(source, R.id.play_back_tab, "field 'mTab'", TabLayout.class);
        // Found as a plain View with no type check, because only its visibility is changed.
        target.mModifyView = Utils.findRequiredView(source, R.id.play_back_modify, "field 'mModifyView'");
        // Looked up only to attach the click handler. A missing view throws here, because
        // findRequiredView requires the view to exist.
        view = Utils.findRequiredView(source, R.id.play_back_finish, "method 'onClickBack'");
        view7f0902a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view on, because onClickBack takes a View parameter.
                target.onClickBack(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraPlaybackActivity target = this.target;
        // Calling unbind twice is an error and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTab = null;
        target.mModifyView = null;

        view7f0902a8.setOnClickListener(null);
        view7f0902a8 = null;
    }
}
