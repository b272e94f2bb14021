/*
 * Walks a newly added camera through binding to the user's account, then shows the bound device or
 * a failure state. There are two ways in: start passes an account string from the QR step, and
 * startBind passes a ShareDevice. onCreate checks which one is present and posts a delayed Handler
 * message that runs queryDevice or bindShareDevice. On the account path, queryDevice asks
 * CameraApiService for the camera uid and reschedules itself through checkRetryQuery until a uid
 * arrives or mRetriesLeft runs out. bindDevice then registers the camera and calls changePassword.
 * Both paths end in connectSuccess or a failure display, which reveals the submit button that
 * closes the screen.
 */
package com.pelnelix.petkits.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pritarel.Camera;
import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.library.utils.StringUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.library.view.GlideCircleTransform;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.bean.DeviceSubType;
import com.pelnelix.petkits.bean.ShareDevice;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.device.camera.CameraApiService;

/**
 * 摄像头连接页
 */
public class CameraConnectActivity extends BaseActivity {
    /**
     * Intent extra key for the account string. onCreate finishes at once if neither this extra nor
     * the share-device extra is present.
     */
    private static final String KEY_ACCOUNT = "CameraConnectActivity.KEY_ACCOUNT";
    private static final String KEY_SHARE_DEVICE = "CameraConnectActivity.KEY_SHARE_DEVICE";

    @BindView(R.id.camera_connect_icon)
    ImageView ivIcon;
    @BindView(R.id.camera_connect_name)
    TextView tvName;
    @BindView(R.id.camera_connect_uid)
    TextView tvUid;
    @BindView(R.id.camera_connect_submit)
    View mSubmit;

    private String mAccount;
    private ShareDevice mShareDevice;
    /**
     * Retry budget for the uid poll. It starts at 10, so after the first query at 1 s up to 10
     * more are posted 2 s apart (11 queries, about 21 s plus network time) before connectFailed
     * runs. onNext and onDestroy set it to 0 so the next checkRetryQuery stops rescheduling.
     */
    private int mRetriesLeft = 10;

    /**
     * Created as a field, so it is bound to the main thread's looper. It uses the view ids
     * R.id.camera_account and R.id.camera_device_id only as message codes to choose between the
     * two binding paths.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case R.id.camera_account:
                    queryDevice();
                    break;
                case R.id.camera_device_id:
                    bindShareDevice();
                    break;
            }
        }
    };

    /**
     * Opens the account-based flow and finishes the calling activity, so Back does not return to
     * the QR screen.
     */
    public static void start(Activity activity, String account) {
        Intent intent = new Intent(activity, CameraConnectActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        activity.startActivity(intent);

        activity.finish();
    }

    /**
     * Opens the shared-device flow. The ShareDevice goes in as an extra and is read back in
     * onCreate with getSerializableExtra. The caller is finished as in start.
     */
    public static void startBind(Activity activity, ShareDevice device) {
        Intent intent = new Intent(activity, CameraConnectActivity.class);
        intent.putExtra(KEY_SHARE_DEVICE, device);
        activity.startActivity(intent);

        activity.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_connect);
        ButterKnife.bind(this);

        mAccount = getIntent().getStringExtra(KEY_ACCOUNT);
        mShareDevice = (ShareDevice) getIntent().getSerializableExtra(KEY_SHARE_DEVICE);
        // With nothing to bind, the screen closes before any loading dialog is shown.
        if (StringUtils.isEmpty(mAccount) && mShareDevice == null) {
            finish();
            return;
        }

        showLoading(getString(R.string.camera_connect_dialog_content));
        setTitle(R.string.camera_connect_label_title);

        // If both extras are set, the account path wins. Either path starts after a 1 s delay
        // while the loading dialog is visible.
        if (!StringUtils.isEmpty(mAccount)) {
            mHandler.sendEmptyMessageDelayed(R.id.camera_account, 1000);
        } else if (mShareDevice != null) {
            mHandler.sendEmptyMessageDelayed(R.id.camera_device_id, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exhausts the retry budget so a query callback that arrives after destruction does not
        // post another poll.
        mRetriesLeft = 0;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The submit view becomes visible only in connectSuccess, connectFailed or checkRetryQuery's
     * failure branch. Clicking it just closes the screen.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.camera_connect_submit)
    public void onViewClicked() {
        finish();
    }

    private void queryDevice() {
        // An error and an empty uid are handled the same way, as a failed attempt that goes to
        // checkRetryQuery. A non-empty uid ends polling and starts binding.
        CameraApiService.queryDeviceUid(new ApiSubscriber<String>() {
            @Override
            public void onCompleted() {
                LogUtils.info("CameraConnectActivity.onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.info("CameraConnectActivity.onError=" + e.getMessage());
                checkRetryQuery();
            }

            @Override
            public void onNext(String uid) {
                LogUtils.info("CameraConnectActivity.onNext=" + uid);
                if (StringUtils.isEmpty(uid)) {
                    checkRetryQuery();
                } else {
                    LogUtils.info("CameraConnectActivity.uid=" + uid);
                    mRetriesLeft = 0;
                    bindDevice(uid);
                }
            }
        }, mAccount);
    }

    /**
     * Decides between another attempt and giving up. With mRetriesLeft at 3, it posts a query 2 s
     * later and drops to 2. At 0 it hides the loading dialog and shows the failure state instead.
     */
    private void checkRetryQuery() {
        if (mRetriesLeft <= 0) {
            hideLoading();
            mSubmit.setVisibility(View.VISIBLE);
            connectFailed();
        } else {
            mHandler.sendEmptyMessageDelayed(R.id.camera_account, 2000);
            mRetriesLeft--;
        }
    }

    private void bindDevice(final String uid) {
        // The fixed type id is sent to the server and also used to load the local DeviceSubType,
        // whose name is sent as the device name.
        final String typeId = "10310003";
        DeviceSubType subType = DatabaseUtils.getDeviceSubType(typeId);
        // Created before the bind call so that the same value is registered with the server and
        // later set on the camera in changePassword.
        final String password = StringUtils.getRandom(6);

        ApiService.bindDevice(new ApiSubscriber<Device>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onNext(Device device) {
                // A null device from a call that did not error is treated as a bind failure: the
                // loading dialog is hidden and a toast is shown, but the title is left unchanged.
                if (device == null) {
                    hideLoading();
                    ToastUtils.info(getString(R.string.camera_connect_label_bind_fail));
                } else {
                    LogUtils.debug("CameraConnectActivity.device=" + device.getSerialNo());
                    connectSuccess(device);

                    // Runs only after the success UI is shown. Its result is only logged, so a
                    // failed password change never reaches the user.
                    changePassword(uid, password);
                }
            }

            @Override
            public void onCompleted() {

            }
        }, typeId, subType.getName(), uid, password, true);
    }

    /**
     * Opens a direct session to the camera by uid with a fixed "admin" login. Once the camera
     * reports Online, it replaces the login password with the generated one and disconnects. Offline
     * is only logged, and the Camera object is not kept after this method returns.
     */
    private void changePassword(String uid, final String password) {
        LogUtils.info("CameraConnectActivity -> changePassword: uid=" + uid);
        final Camera camera = new Camera(uid);
        camera.connect("admin", "888888", new Camera.onOffLineCallback() {
            @Override
            public void Online(Camera c, int status) {
                LogUtils.info("CameraConnectActivity -> Online: " + c.getUID() + ";i=" + status);
                c.changePassword("888888", password, new Camera.successCallback() {
                    @Override
                    public void success(boolean ok) {
                        LogUtils.info("CameraConnectActivity -> changePassword success=" + ok);
                        c.disconnect();
                    }
                });
            }

            @Override
            public void Offline(Camera c) {
                LogUtils.warn("CameraConnectActivity -> Offline: " + c.getUID());
            }
        });
    }

    /**
     * Shared-device counterpart of bindDevice. The device id and serial number from the
     * ShareDevice extra go to ApiService.bindShareDevice, with no uid polling and no camera
     * password change. Success and failure are handled the same way as in bindDevice.
     */
    private void bindShareDevice() {
        final String password = StringUtils.getRandom(6);

        ApiService.bindShareDevice(new ApiSubscriber<Device>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onNext(Device device) {
                if (device == null) {
                    hideLoading();
                    ToastUtils.info(getString(R.string.camera_connect_label_bind_fail));
                } else {
                    LogUtils.debug("CameraConnectActivity.device=" + device.getSerialNo());
                    connectSuccess(device);
                }
            }

            @Override
            public void onCompleted() {

            }
        }, mShareDevice.getDeviceId(), mShareDevice.getSerialNo());
    }

    /**
     * Fills the hidden result views from the bound Device. The subtype icon is loaded through
     * Glide with a circular crop, and the serial number is shown in the camera_uid_format string.
     * All four views are then made visible.
     */
    private void connectSuccess(Device device) {
        hideLoading();
        setTitle(R.string.camera_label_status_success);

        Glide.with(this)
                .load(device.getDeviceSubType().getIconUri())
                .transform(new GlideCircleTransform(this))
                .into(ivIcon);
        tvName.setText(device.getName());
        tvUid.setText(String.format(getString(R.string.camera_uid_format), device.getSerialNo()));

        ivIcon.setVisibility(View.VISIBLE);
        tvName.setVisibility(View.VISIBLE);
        tvUid.setVisibility(View.VISIBLE);
        mSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the failure title and the close button. The icon, name and uid views stay hidden.
     */
    private void connectFailed() {
        setTitle(R.string.camera_label_status_fail);
        hideLoading();

        mSubmit.setVisibility(View.VISIBLE);
    }
}
