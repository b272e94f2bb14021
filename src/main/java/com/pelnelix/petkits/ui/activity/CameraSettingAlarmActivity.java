/*
 * Opens the camera alarm settings screen for a Device passed as JSON, and closes itself when that
 * extra cannot be parsed.
 */
package com.pelnelix.petkits.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.Device;

public class CameraSettingAlarmActivity extends BaseActivity {
  
  /**
   * The key's text only has to match between start and onCreate.
   */
  private static final String KEY_DEVICE = "AlarmSettingActivity.KEY_DEVICE";
  
  private Device mDevice;
  
  public static void start(Activity activity, Device device) {
    Intent intent = new Intent(activity, CameraSettingAlarmActivity.class);
    intent.putExtra(KEY_DEVICE, device.toJson());
    activity.startActivity(intent);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_camera_setting_alarm);
    setTitle(R.string.camera_setting_alarm_label_title);
    ButterKnife.bind(this);
  
    // A null result means the JSON extra was missing or unreadable, and the screen finishes.
    mDevice = Device.fromJson(getIntent().getStringExtra(KEY_DEVICE));
    if (mDevice == null) {
      finish();
    }
  }
}
