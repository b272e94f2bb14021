/*
 * Binds CameraSettingDeviceActivity's six label fields and its two clickable rows (name and SD
 * card format) from the layout, and clears them on unbind. The name row is both a bound field and
 * a click target, so a single lookup serves both. unbind nulls the activity's label fields,
 * removes both listeners, and throws if called a second time.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class CameraSettingDeviceActivity_ViewBinding implements Unbinder {
  private CameraSettingDeviceActivity target;
  
  private View nameView;
  private View formatView;
  
  public CameraSettingDeviceActivity_ViewBinding(CameraSettingDeviceActivity target) {
    // Uses the window's decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }
  
  public CameraSettingDeviceActivity_ViewBinding(final CameraSettingDeviceActivity target, View source) {
    this.target = target;
    
    View view;
    view = Utils.findRequiredView(source, R.id.device_info_name, "field 'mNameTv' and method 'onNameClicked'");
    // castView checks that the found view is a TextView and throws with the field description if
    // it is not.
    target.mNameTv = Utils.castView(view, R.id.device_info_name, "field 'mNameTv'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameClicked();
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one step, for labels that have
    // no click handler.
    target.mFirmwareTv = Utils.findRequiredViewAsType(source, R.id.device_info_firmware, "field 'mFirmwareTv'", TextView.class);
    target.mIpTv = Utils.findRequiredViewAsType(source, R.id.device_info_lan_ip, "field 'mIpTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.device_info_mac_address, "field 'mAddressTv'", TextView.class);
    target.mCapacityTv = Utils.findRequiredViewAsType(source, R.id.device_info_sdcard_capacity, "field 'mCapacityTv'", TextView.class);
    target.mCapacityFreeTv = Utils.findRequiredViewAsType(source, R.id.device_info_sdcard_free, "field 'mCapacityFreeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.device_info_sdcard_format, "method 'onFormatClicked'");
    formatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFormatClicked();
      }
    });
  }
  
  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for clearing its fields after this.target is set
    // to null.
    CameraSettingDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mNameTv = null;
    target.mFirmwareTv = null;
    target.mIpTv = null;
    target.mAddressTv = null;
    target.mCapacityTv = null;
    target.mCapacityFreeTv = null;
    
    // Only the two rows that have listeners are kept in fields, so only these need detaching.
    nameView.setOnClickListener(null);
    nameView = null;
    formatView.setOnClickListener(null);
    formatView = null;
  }
}
