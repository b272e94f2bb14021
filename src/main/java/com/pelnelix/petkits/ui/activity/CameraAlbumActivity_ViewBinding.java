/*
 * Binds a CameraAlbumActivity's pager and tab views into its fields and routes clicks on the back
 * control to onClickBack. unbind reverses this and may run only once.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.view.NoScrollViewPager;

public class CameraAlbumActivity_ViewBinding implements Unbinder {
    private CameraAlbumActivity target;

    private View finishClickView;

    /**
     * Searches from the decor view, so the content view must be set first.
     */
    public CameraAlbumActivity_ViewBinding(CameraAlbumActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CameraAlbumActivity_ViewBinding(final CameraAlbumActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.play_back_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mTab = Utils.findRequiredViewAsType(source, R.id.play_back_tab, "field 'mTab'", TabLayout.class);
        // The back control is bound for its click only and has no activity field, so this object
        // holds the only reference needed to remove its listener.
        View viewFinish = Utils.findRequiredView(source, R.id.play_back_finish, "method 'onClickBack'");
        this.finishClickView = viewFinish;
        viewFinish.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        CameraAlbumActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTab = null;

        this.finishClickView.setOnClickListener(null);
        this.finishClickView = null;
    }
}
