/*
 * Wires CameraSettingNetworkActivity's annotated fields and click handlers to views in its layout,
 * and undoes that wiring on unbind. The constructor finds the three views the activity reads and
 * attaches debouncing click listeners to the search and submit buttons. unbind clears those same
 * fields and listeners and can run only once.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class CameraSettingNetworkActivity_ViewBinding implements Unbinder {
  private CameraSettingNetworkActivity target;

  private View view7f0900c7;

  private View view7f0900d0;

  public CameraSettingNetworkActivity_ViewBinding(CameraSettingNetworkActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public CameraSettingNetworkActivity_ViewBinding(final CameraSettingNetworkActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup carries a description of the field or method, so a missing or wrongly typed view
    // can be reported by that name.
    target.mLabelTv = Utils.findRequiredViewAsType(source, R.id.camera_setting_wifi_ssid, "field 'mLabelTv'", TextView.class);
    target.mPasswordEdt = Utils.findRequiredViewAsType(source, R.id.camera_setting_wifi_password, "field 'mPasswordEdt'", EditText.class);
    target.mInputTypeCb = Utils.findRequiredViewAsType(source, R.id.camera_setting_wifi_input_type, "field 'mInputTypeCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.camera_setting_wifi_search, "method 'onSearchWiFi'");
    view7f0900d0 = view;
    // The debouncing listener drops rapid repeated taps, so a burst of clicks starts one scan
    // instead of several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchWiFi();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_setting_submit, "method 'onSubmitClicked'");
    view7f0900c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CameraSettingNetworkActivity target = this.target;
    // A second unbind throws instead of running again on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelTv = null;
    target.mPasswordEdt = null;
    target.mInputTypeCb = null;

    view7f0900d0.setOnClickListener(null);
    view7f0900d0 = null;
    view7f0900c7.setOnClickListener(null);
    view7f0900c7 = null;
  }
}
