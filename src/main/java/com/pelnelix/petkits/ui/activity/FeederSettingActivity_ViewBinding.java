/*
 * Binds FeederSettingActivity's views. It fills mVersionTv and attaches a click listener to each
 * of the three labels, and each listener forwards to onViewClicked. It keeps the label views so
 * unbind can detach them later. unbind clears the target's field and all the listeners, and it may
 * run only once.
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

public class FeederSettingActivity_ViewBinding implements Unbinder {
  private FeederSettingActivity target;

  private View deviceLabelView;

  private View versionLabelView;

  private View changePasswordView;

  @UiThread
  public FeederSettingActivity_ViewBinding(FeederSettingActivity target) {
    // The window's decor view is used as the lookup root, so the activity's layout must already be
    // set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeederSettingActivity_ViewBinding(final FeederSettingActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is absent from the layout or the view has another
    // type; the quoted text names the field or method in that message.
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.feeder_setting_version, "field 'mVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feeder_setting_device_label, "method 'onViewClicked'");
    deviceLabelView = view;
    // Debouncing listeners suppress a rapid repeat click, so one quick double tap does not start a
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feeder_setting_version_label, "method 'onViewClicked'");
    versionLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feeder_setting_change_password, "method 'onViewClicked'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeederSettingActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionTv = null;

    // Removing the listeners drops the references their anonymous classes hold to the activity.
    deviceLabelView.setOnClickListener(null);
    deviceLabelView = null;
    versionLabelView.setOnClickListener(null);
    versionLabelView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
  }
}
