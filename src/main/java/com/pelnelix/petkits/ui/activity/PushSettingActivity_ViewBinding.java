/*
 * Connects the push-setting screen's notification, ring and vibration switches and the ring and
 * vibration label views to the fields of a PushSettingActivity, and clears those fields again on
 * unbind. The constructor must run after the activity's layout is set, since every lookup reads
 * the existing view tree.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.pelnelix.petkits.R;

public class PushSettingActivity_ViewBinding implements Unbinder {
  private PushSettingActivity target;

  public PushSettingActivity_ViewBinding(PushSettingActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public PushSettingActivity_ViewBinding(PushSettingActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent, and the quoted field name goes into that
    // error message.
    target.mNotifySwitch = Utils.findRequiredViewAsType(source, R.id.push_notify_switch, "field 'mNotifySwitch'", SwitchButton.class);
    target.mRingView = Utils.findRequiredView(source, R.id.push_ring_label, "field 'mRingView'");
    target.mRingSwitch = Utils.findRequiredViewAsType(source, R.id.push_ring_switch, "field 'mRingSwitch'", SwitchButton.class);
    target.mVibrateView = Utils.findRequiredView(source, R.id.push_vibration_label, "field 'mVibrateView'");
    target.mVibrateSwitch = Utils.findRequiredViewAsType(source, R.id.push_vibration_switch, "field 'mVibrateSwitch'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    PushSettingActivity target = this.target;
    // A second unbind call fails here, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotifySwitch = null;
    target.mRingView = null;
    target.mRingSwitch = null;
    target.mVibrateView = null;
    target.mVibrateSwitch = null;
  }
}
