/*
 * Connects the six menu rows of the settings layout to their click methods on
 * CameraSettingActivity, and detaches them again on unbind. The constructor finds each row by id,
 * keeps it in a field, and installs a listener that forwards the tap to the matching method.
 * unbind reverses this, and a second call to unbind is rejected.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class CameraSettingActivity_ViewBinding implements Unbinder {
  private CameraSettingActivity target;
  
  /**
   * The row views are kept only so that unbind can remove their listeners.
   */
  private View deviceInfoView;
  private View timeView;
  private View networkView;
  private View alarmView;
  private View recordView;
  private View versionView;
  
  public CameraSettingActivity_ViewBinding(CameraSettingActivity target) {
    // Uses the window's decor view as the root, so every row in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }
  
  public CameraSettingActivity_ViewBinding(final CameraSettingActivity target, View source) {
    this.target = target;
    
    View view;
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.camera_setting_device_info, "method 'onSettingDeviceInfoClicked'");
    deviceInfoView = view;
    // DebouncingOnClickListener ignores further taps until the previous click's reset has run, so
    // a quick double tap opens the sub-screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingDeviceInfoClicked();
      }
    });
    
    view = Utils.findRequiredView(source, R.id.camera_setting_time, "method 'onSettingTimeClicked'");
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingTimeClicked();
      }
    });
    
    view = Utils.findRequiredView(source, R.id.camera_setting_network, "method 'onSettingNetworkClicked'");
    networkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingNetworkClicked();
      }
    });
    
    view = Utils.findRequiredView(source, R.id.camera_setting_alarm, "method 'onSettingAlarmClicked'");
    alarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingAlarmClicked();
      }
    });
    
    view = Utils.findRequiredView(source, R.id.camera_setting_record, "method 'onSettingVideoRecordClicked'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingVideoRecordClicked();
      }
    });
    
    view = Utils.findRequiredView(source, R.id.camera_setting_version, "method 'onSettingUpdateClicked'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingUpdateClicked();
      }
    });
  }
  
  @Override
  public void unbind() {
    // target doubles as the bound flag, so a second unbind throws instead of touching views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    
    // Clearing each listener drops the anonymous class's reference to the activity, and nulling
    // the field drops the view.
    deviceInfoView.setOnClickListener(null);
    deviceInfoView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    networkView.setOnClickListener(null);
    networkView = null;
    alarmView.setOnClickListener(null);
    alarmView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    versionView.setOnClickListener(null);
    versionView = null;
  }
}
