/*
 * Binds CameraSettingRecordActivity's RecyclerView field and its select-time button to the layout,
 * and releases both on unbind.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class CameraSettingRecordActivity_ViewBinding implements Unbinder {
  private CameraSettingRecordActivity target;

  private View view7f0904b3;

  public CameraSettingRecordActivity_ViewBinding(CameraSettingRecordActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public CameraSettingRecordActivity_ViewBinding(final CameraSettingRecordActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_recode_time_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.video_recode_select_time, "method 'onSelectTime'");
    view7f0904b3 = view;
    // A debouncing listener forwards a click to onSelectTime and ignores taps that arrive in a
    // quick burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectTime();
      }
    });
  }

  @Override
  public void unbind() {
    CameraSettingRecordActivity target = this.target;
    // unbind runs once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    view7f0904b3.setOnClickListener(null);
    view7f0904b3 = null;
  }
}
