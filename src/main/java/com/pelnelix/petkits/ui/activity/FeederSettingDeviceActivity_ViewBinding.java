/*
 * Binds FeederSettingDeviceActivity's five info TextViews and makes the name view clickable, with
 * clicks forwarded to onViewClicked. It keeps the name view so unbind can remove its listener.
 * unbind nulls the target's fields and throws if called twice.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class FeederSettingDeviceActivity_ViewBinding implements Unbinder {
  private FeederSettingDeviceActivity target;

  private View nameView;

  @UiThread
  public FeederSettingDeviceActivity_ViewBinding(FeederSettingDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeederSettingDeviceActivity_ViewBinding(final FeederSettingDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    // The name id is both a bound field and a click target, so one lookup serves both and the view
    // is then cast to TextView.
    view = Utils.findRequiredView(source, R.id.device_info_name, "field 'mNameTv' and method 'onViewClicked'");
    target.mNameTv = Utils.castView(view, R.id.device_info_name, "field 'mNameTv'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each required lookup throws if the layout lacks the id or holds a different view type.
    target.mSNTv = Utils.findRequiredViewAsType(source, R.id.device_info_sn, "field 'mSNTv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.device_info_type, "field 'mTypeTv'", TextView.class);
    target.mFirmwareTv = Utils.findRequiredViewAsType(source, R.id.device_info_firmware, "field 'mFirmwareTv'", TextView.class);
    target.mIpTv = Utils.findRequiredViewAsType(source, R.id.device_info_lan_ip, "field 'mIpTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeederSettingDeviceActivity target = this.target;
    // The first call sets target to null, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mSNTv = null;
    target.mTypeTv = null;
    target.mFirmwareTv = null;
    target.mIpTv = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    nameView.setOnClickListener(null);
    nameView = null;
  }
}
