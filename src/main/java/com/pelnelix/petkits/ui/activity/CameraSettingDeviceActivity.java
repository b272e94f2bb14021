/*
 * Shows a camera's details (name, firmware, LAN IP, MAC address, SD card size and free space) and
 * lets the user rename the device or format its SD card. onResume connects the shared camera; on
 * success it posts QUERY_DEVICE_INFO, whose handler asks the camera for device info and MAC/IP and
 * fills the labels from the replies. onPause disconnects. Renaming updates the label at once and
 * sends the new name to the server, and the server's reply is stored locally. Formatting goes
 * through a confirm dialog and mHandler, and a finished format triggers a fresh info query.
 */
package com.pelnelix.petkits.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritarel.Camera;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.pelnelix.library.ui.AppDialog;
import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.library.utils.StringUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.device.camera.CameraManager;

import java.util.HashMap;
import java.util.Map;

public class CameraSettingDeviceActivity extends BaseActivity {
  
  /**
   * Extra key for the Device JSON, written by start and read by onCreate.
   */
  private static final String KEY_DEVICE = "CameraSettingDeviceActivity.KEY_DEVICE";
  
  @BindView(R.id.device_info_name) TextView mNameTv;
  @BindView(R.id.device_info_firmware) TextView mFirmwareTv;
  @BindView(R.id.device_info_lan_ip) TextView mIpTv;
  @BindView(R.id.device_info_mac_address) TextView mAddressTv;
  @BindView(R.id.device_info_sdcard_capacity) TextView mCapacityTv;
  @BindView(R.id.device_info_sdcard_free) TextView mCapacityFreeTv;
  
  private Device mDevice;
  /**
   * Both dialogs are built on first use and then reused for every later tap.
   */
  private DialogPlus mDeviceFormatDialog;
  private AppDialog mNameInputDialog;
  
  public static void start(Activity activity, Device device) {
    Intent intent = new Intent(activity, CameraSettingDeviceActivity.class);
    intent.putExtra(KEY_DEVICE, device.toJson());
    activity.startActivity(intent);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_camera_setting_device);
    ButterKnife.bind(this);
    setTitle(R.string.device_info_label_title);
    
    mDevice = Device.fromJson(getIntent().getStringExtra(KEY_DEVICE));
    if (mDevice == null) {
      finish();
      // Returning here keeps initView from reading a null device.
      return;
    }
    
    initView();
    initData();
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    connectCamera();
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    disconnectCamera();
  }
  
  private void initView() {
    // Also called after a server update, so the label shows the name the server returned.
    mNameTv.setText(mDevice.getName());
  }
  
  private void connectCamera() {
    // connect camera.
    LogUtils.info("connectCamera：" + mDevice.getSerialNo());
    CameraManager.getInstance().getCamera().connect(
            StringUtils.isEmpty(mDevice.getAccount()) ? "admin" : mDevice.getAccount(),
            mDevice.getPassword(), new Camera.onOffLineCallback() {
              @Override
              public void Online(final Camera camera, final int status) {
                LogUtils.info("connectCamera: status=" + status);
                // A non-zero status shows the failure toast. Status 0 posts CONNECT_SUCCESS and
                // then QUERY_DEVICE_INFO, which the handler delivers in that order, so info is
                // only queried after a successful connect.
                if (status != 0) {
                  mHandler.sendEmptyMessage(CONNECT_FAILED);
                } else {
                  mHandler.sendEmptyMessage(CONNECT_SUCCESS);
                  mHandler.sendEmptyMessage(QUERY_DEVICE_INFO);
                }
              }
      
              @Override
              public void Offline(final Camera camera) {
                LogUtils.debug("camera offline");
              }
            });
  }
  
  private void disconnectCamera() {
    // disconnect camera.
    LogUtils.info("disconnectCamera：" + mDevice.getSerialNo());
    if (CameraManager.getInstance().getCamera() != null) {
      CameraManager.getInstance().getCamera().disconnect();
    }
  }
  
  @OnClick(R.id.device_info_name)
  public void onNameClicked() {
    // The EditText is filled with the name only when the dialog is first built, so reopening it
    // shows the last text typed rather than re-reading mDevice.
    if (mNameInputDialog == null) {
      // init name input dialog.
      View view = getLayoutInflater().inflate(R.layout.dialog_modify_device_name, null);
      EditText edt = view.findViewById(R.id.dialog_input);
      edt.setText(mDevice.getName());
      
      mNameInputDialog = new AppDialog(this).title(R.string.device_info_hint_name)
              .view(view).confirmButton(R.string.sdk_label_submit,
                      new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(AppDialog dialog) {
                          // Empty input keeps the dialog open and shows a hint toast. Otherwise
                          // the dialog closes, the label and the local Device take the new text,
                          // and the name is sent to the server.
                          if (!TextUtils.isEmpty(edt.getText())) {
                            mNameInputDialog.dismiss();
        
                            mNameTv.setText(edt.getText());
                            mDevice.setName(edt.getText().toString());
                            updateName();
                          } else {
                            ToastUtils.showShort(getString(R.string.feeder_setting_label_input_name));
                          }
                        }
                      });
    }
    mNameInputDialog.show();
  }
  
  @OnClick(R.id.device_info_sdcard_format)
  public void onFormatClicked() {
    // The dialog and its submit listener are created only once, so the listener is never attached
    // twice.
    if (mDeviceFormatDialog == null) {
      // inflate and init format confirm dialog.
      View view = getLayoutInflater().inflate(R.layout.dialog_modify_device_format, null);
      View submitView = view.findViewById(R.id.dialog_device_format_submit);
      mDeviceFormatDialog = DialogPlus.newDialog(this)
              .setContentHolder(new ViewHolder(view))
              .setGravity(Gravity.CENTER)
              .create();
      submitView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          mDeviceFormatDialog.dismiss();
          // Formatting is routed through mHandler as DEVICE_FORMAT instead of running inside the
          // click.
          mHandler.sendEmptyMessage(DEVICE_FORMAT);
        }
      });
    }
    mDeviceFormatDialog.show();
  }
  
  private void updateName() {
    // Only the changed field is sent, under the key "name".
    Map<String, Object> params = new HashMap<>();
    params.put("name", mDevice.getName());
    updateDevice(params);
  }
  
  private void updateDevice(Map<String, Object> params) {
    ApiService.updateDevice(new ApiSubscriber<Device>() {
      @Override
      public void onNext(Device device) {
        // The server's Device replaces the local one, is written to the database and redrawn, so
        // the screen reflects what the server stored.
        mDevice = device;
        DatabaseUtils.updateDevice(mDevice);
        initView();
      }
    }, mDevice.getId(), mDevice.getSerialNo(), params);
  }
  
  private void queryDeviceInfo() {
    CameraManager.getInstance().getCamera().queryDeviceInfo(new Camera.deviceInfoCallback() {
      @Override
      public void deviceInfo(final int sdcardTotal, final int sdcardFree, final byte data0,
              final byte version1, final byte version2, final byte version3,
              final String model, final String vendor) {
        // 回调
        String version = version1 + "." + version2 + "." + version3;
        LogUtils.info("CameraActivity->GET_MESSAGE_DEVICE_INFO: sdcardTotal=" + sdcardTotal
                + "; sdcardFree=" + sdcardFree
                + "; version=" + version
                + "; model=" + model + "; vendor=" + vendor);
        mFirmwareTv.setText(version);
        // sizes are reported in MB; multiply as long to avoid int overflow
        mCapacityTv.setText(
                Formatter.formatFileSize(CameraSettingDeviceActivity.this, sdcardTotal * 1024L * 1024L));
        // Free space uses the same conversion; for example, a total of 30000 becomes 30000 ×
        // 1,048,576 = 31,457,280,000 bytes, which is more than an int can hold.
        mCapacityFreeTv.setText(
                Formatter.formatFileSize(CameraSettingDeviceActivity.this, sdcardFree * 1024L * 1024L));
        
      }
    });
    
    // A separate request from the device-info query; each reply fills its own labels on its own.
    CameraManager.getInstance().getCamera().getMacIp(new Camera.getMacIpCallback() {
      @Override
      public void getMacIp(final int result, final String mac, final String ip) {
        // 回调
        LogUtils.info("CameraActivity->GET_MESSAGE_DEVICE_INFO: result=" + result
                + "; mac=" + mac
                + "; ip=" + ip);
        // Only result 0 fills the MAC and IP labels; any other result leaves them as they were.
        if (result == 0) {
          mAddressTv.setText(mac);
          mIpTv.setText(ip);
        }
      }
    });
  }
  
  private void formatDevice() {
    CameraManager.getInstance().getCamera().formatSdcard(new Camera.successCallbackI() {
      @Override
      public void success(int count) {
        LogUtils.info("CameraActivity->formatDevice: count=" + count);
        // After formatting, the info is queried again so the capacity and free-space labels show
        // the new values.
        mHandler.sendEmptyMessage(QUERY_DEVICE_INFO);
      }
    });
  }
  
  
  private void initData() {
  
  }
  
  // handler of camera msg.
  private static final int CONNECT_FAILED = 1002;
  private static final int CONNECT_SUCCESS = 1001;
  /**
   * Message codes for this activity's own mHandler; they only need to differ from one another.
   */
  private static final int DEVICE_FORMAT = 1006;
  private static final int QUERY_DEVICE_INFO = 1005;
  
  /**
   * Bound to the thread that creates the activity, the main thread, so the work that SDK callbacks
   * post here (toast, format, info query) starts on the UI thread.
   */
  private Handler mHandler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case CONNECT_SUCCESS:
          // Success needs no action of its own; the QUERY_DEVICE_INFO posted right after it does
          // the work.
          break;
        case CONNECT_FAILED:
          Toast.makeText(CameraSettingDeviceActivity.this, "连接失败!", Toast.LENGTH_LONG).show();
          break;
        case DEVICE_FORMAT:
          formatDevice();
          break;
        case QUERY_DEVICE_INFO:
          queryDeviceInfo();
          break;
        default:
          break;
      }
    }
  };
  
}
