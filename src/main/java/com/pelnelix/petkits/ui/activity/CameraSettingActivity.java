/*
 * Shows a camera's settings menu, keeps the shared camera from CameraManager connected while the
 * screen is in front, and runs the firmware update check. onResume connects with the device's
 * account and password, and onPause disconnects, so the link is held only while the screen is
 * visible. Each menu row opens a sub-screen and hands it the same Device. The update check is a
 * chain through mHandler: QUERY_DEVICE_INFO asks the camera for its firmware, and the reply stores
 * mVersion and posts CHECK_PROGRAM_VERSION. That step asks the server for the latest version, then
 * either shows a toast or offers an upgrade dialog.
 */
package com.pelnelix.petkits.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritarel.Camera;
import com.pelnelix.library.ui.AppDialog;
import com.pelnelix.library.utils.AppUtils;
import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.library.utils.StringUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.device.camera.CameraApiService;
import com.pelnelix.petkits.device.camera.CameraManager;
import com.pelnelix.petkits.device.camera.CameraVersion;

public class CameraSettingActivity extends BaseActivity {
  
  /**
   * Intent extra key under which the Device travels as a JSON string; startForResult writes it and
   * onCreate reads it back, so both must use this same key.
   */
  private static final String KEY_DEVICE = "CameraSettingActivity.KEY_DEVICE";
  
  private Device mDevice;
  /**
   * Firmware version read from the camera as three dot-joined numbers; it is only set by a
   * device-info reply, and the message chain runs checkDeviceVersion only after that reply.
   */
  private String mVersion;
  
  public static void startForResult(Activity activity, Device device, int requestCode) {
    Intent intent = new Intent(activity, CameraSettingActivity.class);
    intent.putExtra(KEY_DEVICE, device.toJson());
    activity.startActivityForResult(intent, requestCode);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_camera_setting);
    setTitle(R.string.camera_setting_label_title);
    ButterKnife.bind(this);
  
    // The Device is rebuilt from the JSON extra, and when parsing yields null the screen is
    // closed.
    mDevice = Device.fromJson(getIntent().getStringExtra(KEY_DEVICE));
    if (mDevice == null) {
      finish();
    }
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    // Android pauses this activity before a sub-screen it launches resumes, so this screen's
    // disconnect runs before that screen's own connect, and coming back reconnects here.
    connectCamera();
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    disconnectCamera();
  }
  
  private void connectCamera() {
    // connect camera.
    LogUtils.info("connectCamera：" + mDevice.getSerialNo());
    
    // An empty stored account falls back to the login name "admin"; the password is passed exactly
    // as stored.
    CameraManager.getInstance().getCamera().connect(
            StringUtils.isEmpty(mDevice.getAccount()) ? "admin" : mDevice.getAccount(),
            mDevice.getPassword(), new Camera.onOffLineCallback() {
              @Override
              public void Online(final Camera camera, final int status) {
                LogUtils.info("connectCamera: status=" + status);
                // Status 0 means connected; any other value posts CONNECT_FAILED, so the failure
                // toast is shown from mHandler rather than from the SDK callback.
                if (status != 0) {
                  mHandler.sendEmptyMessage(CONNECT_FAILED);
                } else {
                  mHandler.sendEmptyMessage(CONNECT_SUCCESS);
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
    // Disconnects only when the manager currently holds a camera.
    if (CameraManager.getInstance().getCamera() != null) {
      CameraManager.getInstance().getCamera().disconnect();
    }
  }
  
  @OnClick(R.id.camera_setting_device_info)
  public void onSettingDeviceInfoClicked() {
    CameraSettingDeviceActivity.start(this, mDevice);
  }
  
  @OnClick(R.id.camera_setting_time)
  public void onSettingTimeClicked() {
    CameraSettingTimeActivity.start(this, mDevice);
  }
  
  @OnClick(R.id.camera_setting_network)
  public void onSettingNetworkClicked() {
    CameraSettingNetworkActivity.start(this, mDevice);
  }
  
  @OnClick(R.id.camera_setting_alarm)
  public void onSettingAlarmClicked() {
    CameraSettingAlarmActivity.start(this, mDevice);
  }
  
  @OnClick(R.id.camera_setting_record)
  public void onSettingVideoRecordClicked() {
    CameraSettingRecordActivity.start(this, mDevice);
  }
  
  @OnClick(R.id.camera_setting_version)
  public void onSettingUpdateClicked() {
    // Posts the message instead of calling queryDeviceInfo directly, so the whole version-check
    // chain starts from mHandler.
    mHandler.sendEmptyMessage(QUERY_DEVICE_INFO);
  }
  
  
  private void queryDeviceInfo() {
    CameraManager.getInstance().getCamera().queryDeviceInfo(new Camera.deviceInfoCallback() {
      @Override
      public void deviceInfo(final int sdcardTotal, final int sdcardFree, final byte data0,
              final byte version1, final byte version2, final byte version3,
              final String model, final String vendor) {
        // 回调
        mVersion = version1 + "." + version2 + "." + version3;
        LogUtils.info("CameraSettingActivity->deviceInfo: sdcardTotal=" + sdcardTotal
                + "; sdcardFree=" + sdcardFree
                + "; version=" + mVersion
                + "; model=" + model
                + "; vendor=" + vendor);
        
        // The server check is started only here, after mVersion has been set from this reply.
        mHandler.sendEmptyMessage(CHECK_PROGRAM_VERSION);
      }
    });
  }
  
  private void checkDeviceVersion() {
    // The camera's device type is sent along so the server answers with the version record for
    // that type.
    int type = CameraManager.getInstance().getCamera().getDevcieType();
    CameraApiService.checkVersion(new ApiSubscriber<String>() {
      @Override
      public void onError(Throwable e) {
        super.onError(e);
      }
      
      @Override
      public void onNext(String json) {
        super.onNext(json);
        LogUtils.info("CameraSettingActivity->checkVersion: " + json);
    
        // A null response body produces no toast and no dialog.
        if (json != null) {
          CameraVersion config = CameraVersion.fromJson(json);
          // A missing or unparsable record, or a comparison result of zero or more, shows the
          // up-to-date toast; only a negative result offers the upgrade dialog with the server's
          // version.
          if (config == null || AppUtils.compareVersion(mVersion, config.getVersion()) >= 0) {
            ToastUtils.showLong(getString(R.string.sdk_check_version_lastest));
          } else {
            showVersionDialog(config.getVersion());
          }
        }
      }
      
      @Override
      public void onCompleted() {
        super.onCompleted();
      }
    }, type);
  }
  
  /**
   * Confirm sends the upgrade command to the camera; cancel only closes the dialog.
   */
  private void showVersionDialog(String version) {
    AppDialog dialog = new AppDialog(this).title(getString(R.string.sdk_install_dialog_title))
            .content(String.format(getString(R.string.sdk_ota_new_version_format), version))
            .confirmButton(getString(R.string.sdk_download_dialog_now), new AppDialog.OnButtonClickListener() {
              @Override
              public void onClick(AppDialog dialog) {
                notifyDeviceUpgrade();
              }
            })
            .cancelButton(getString(R.string.sdk_download_dialog_later), new AppDialog.OnButtonClickListener() {
              @Override
              public void onClick(AppDialog dialog) {
                dialog.dismiss();
              }
            });
    dialog.show();
  }
  
  private void notifyDeviceUpgrade() {
    // Sends the upgrade command; the value passed to the success callback is not used.
    CameraManager.getInstance().getCamera().notifyUpgrade(new Camera.successCallbackI() {
      @Override
      public void success(int value) {
      }
    });
  }
  
  // handler of camera msg.
  private static final int CONNECT_FAILED = 1002;
  /**
   * Message codes for mHandler; they only need to differ from one another within this handler.
   */
  private static final int CONNECT_SUCCESS = 1001;
  private static final int QUERY_DEVICE_INFO = 1005;
  private static final int CHECK_PROGRAM_VERSION = 1011;
  
  /**
   * A Handler created without a Looper binds to the thread that builds the activity, which is the
   * main thread, so work posted here from SDK callbacks runs on the UI thread.
   */
  private Handler mHandler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
        // A successful connection needs no UI change on this screen.
        case CONNECT_SUCCESS:
          break;
        case CONNECT_FAILED:
          Toast.makeText(CameraSettingActivity.this, "连接失败!", Toast.LENGTH_LONG).show();
          break;
        case QUERY_DEVICE_INFO:
          queryDeviceInfo();
          break;
        case CHECK_PROGRAM_VERSION:
          checkDeviceVersion();
          break;
        default:
          break;
      }
    }
  };
}
