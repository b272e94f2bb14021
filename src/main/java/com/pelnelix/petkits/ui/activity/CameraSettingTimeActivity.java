/*
 * Shows the camera's current date, time and time-zone, and lets the user push the phone's
 * time-zone to it. Both offsets start equal to the phone's offset in minutes. After each
 * connection the camera is asked for its zone, and a different answer is stored in mCameraTimezone
 * and the labels are redrawn. The labels show the phone's clock shifted by the difference between
 * the two zones. The submit button sends the phone's zone only when it differs, and a successful
 * reply makes the two fields equal again.
 */
package com.pelnelix.petkits.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritarel.Camera;
import com.pelnelix.library.utils.DateStyle;
import com.pelnelix.library.utils.DateUtils;
import com.pelnelix.library.utils.I18NUtils;
import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.library.utils.StringUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.device.camera.CameraManager;

import java.util.Calendar;

public class CameraSettingTimeActivity extends BaseActivity {

    /** 数据 */
    private static final String KEY_DEVICE = "CameraSettingTimeActivity.KEY_DEVICE";

    @BindView(R.id.camera_setting_date)
    TextView mDateTv;

    @BindView(R.id.camera_setting_time)
    TextView mTimeTv;

    @BindView(R.id.camera_setting_timezone)
    TextView mTimezoneTv;

    /** 设备信息 */
    private Device mDevice;

    /**
     * Offset the camera is taken to use, in the same minute units as mTimezone. It starts equal to
     * the phone's value until getTimeZone replies.
     */
    private int mCameraTimezone;
    /** 设置时区 */
    private int mTimezone;

    /**
     * The device is passed as its JSON string under KEY_DEVICE.
     */
    public static void start(Activity context, Device device) {
        Intent starter = new Intent(context, CameraSettingTimeActivity.class);
        starter.putExtra(KEY_DEVICE, device.toJson());
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_setting);

        setTitle(R.string.camera_setting_time_label_title);
        ButterKnife.bind(this);

        mDevice = Device.fromJson(getIntent().getStringExtra(KEY_DEVICE));
        if (mDevice == null) {
            finish();
            return;
        }
        // initData must run before initView, because initView derives every label from the two
        // offsets that initData fills.
        initData();
        initView();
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
        Calendar calendar = Calendar.getInstance();
        // Shifting the phone's clock by the offset difference gives the camera's local time. With
        // the phone at 480 and the camera at 420, the offset is -60 and the shown time is one hour
        // earlier; equal zones give 0 and the phone's own time.
        int offset = mCameraTimezone - mTimezone;
        calendar.add(Calendar.MINUTE, offset);
        mDateTv.setText(DateUtils.dateToString(calendar.getTime(), DateStyle.YYYY_MM_DD_CN));
        mTimeTv.setText(DateUtils.dateToString(calendar.getTime(), DateStyle.HH_MM));
        // The label helper takes milliseconds, so minutes are multiplied by 60000; 480 becomes
        // 28800000.
        mTimezoneTv.setText(I18NUtils.getTimeZone(mCameraTimezone * 60 * 1000));
    }

    private void initData() {
        mTimezone = I18NUtils.getOffsetMin();
        mCameraTimezone = mTimezone;
    }

    /**
     * Bound to the main looper when the activity is constructed. On a successful connection 1001
     * and then 1009 are posted, and 1009 starts the time-zone query.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:      // 连接成功
                    break;
                case 1002:
                    Toast.makeText(CameraSettingTimeActivity.this, "连接失败!", Toast.LENGTH_LONG).show();
                    break;
                case 1009:
                    getTimeZone();
                    break;
                default:;
            }
        }
    };

    private void connectCamera() {
        LogUtils.info("connectCamera：" + mDevice.getSerialNo());
        CameraManager.getInstance().getCamera().connect(
                StringUtils.isEmpty(mDevice.getAccount()) ? "admin" : mDevice.getAccount(),
                mDevice.getPassword(), new Camera.onOffLineCallback() {
                    @Override
                    public void Online(Camera camera, int status) {
                        LogUtils.info("connectCamera: status=" + status);
                        // A non-zero status only shows the failure toast and skips the time-zone
                        // query, so the labels stay on the phone's own zone.
                        if (status != 0) {
                            mHandler.sendEmptyMessage(1002);
                        } else {
                            mHandler.sendEmptyMessage(1001);
                            // 获取时区
                            mHandler.sendEmptyMessage(1009);
                        }
                    }

                    @Override
                    public void Offline(Camera camera) {
                        LogUtils.debug("camera offline");
                    }
                });
    }

    private void disconnectCamera() {
        LogUtils.info("disconnectCamera：" + mDevice.getSerialNo());
        if (CameraManager.getInstance().getCamera() != null) {
            CameraManager.getInstance().getCamera().disconnect();
        }
    }

    private void getTimeZone() {
        CameraManager.getInstance().getCamera().getTimezone(new Camera.successCallbackI() {
            public void success(int timezone) {
                LogUtils.info("TimeSettingActivity->timezone=" + timezone);
                LogUtils.info("TimeSettingActivity->mCurrentTimezone=" + mCameraTimezone);
                // Labels are redrawn only when the reported zone differs from the stored one. The
                // camera's value is used as minutes, just like the phone's.
                if (timezone != mCameraTimezone) {
                    mCameraTimezone = timezone;
                    initView();
                }
            }
        });
    }
    @OnClick(R.id.camera_setting_submit)
    public void onSettingTimezoneClicked() {
        // Nothing is sent when the camera already reports the phone's zone, so repeated taps after
        // a success do nothing.
        if (mCameraTimezone == mTimezone) {
            return;
        }
        CameraManager.getInstance().getCamera().setTimezone(mTimezone, new Camera.successCallback() {
            public void success(boolean ok) {
                if (ok) {
                    LogUtils.info("TimeSettingActivity->setTimezone: success");
                    // After a success the stored camera zone equals the phone's, so initView shows
                    // offset 0 and the phone's own time. On failure both the state and the labels
                    // stay as they were.
                    mCameraTimezone = mTimezone;
                    initView();
                } else {
                    LogUtils.error("TimeSettingActivity->setTimezone: failed");
                }
            }
        });
    }
}
