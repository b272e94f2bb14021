/*
 * Connects CameraSettingTimeActivity's three label fields and its submit button to the layout, and
 * detaches them on unbind.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class CameraSettingTimeActivity_ViewBinding implements Unbinder {
  private CameraSettingTimeActivity target;

  private View view7f0900c7;

  public CameraSettingTimeActivity_ViewBinding(CameraSettingTimeActivity target) {
    // Looks views up under the window's decor view, which holds the layout only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CameraSettingTimeActivity_ViewBinding(final CameraSettingTimeActivity target,
      View source) {
    this.target = target;

    View view;
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.camera_setting_date, "field 'mDateTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.camera_setting_time, "field 'mTimeTv'", TextView.class);
    target.mTimezoneTv = Utils.findRequiredViewAsType(source, R.id.camera_setting_timezone, "field 'mTimezoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.camera_setting_submit, "method 'onSettingTimezoneClicked'");
    view7f0900c7 = view;
    // Taps on submit reach onSettingTimezoneClicked through a debouncing listener, which drops
    // rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingTimezoneClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CameraSettingTimeActivity target = this.target;
    // A repeated unbind throws instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTv = null;
    target.mTimeTv = null;
    target.mTimezoneTv = null;

    view7f0900c7.setOnClickListener(null);
    view7f0900c7 = null;
  }
}
