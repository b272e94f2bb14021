/*
 * Lets a logged-in user change a feeder's device password, then copies the change to the server
 * and the local database. The device arrives as JSON in the launch intent and is wrapped in a
 * Feeder, which performs the device-side change. Submitting checks the three fields in a fixed
 * order, shows a loading state and calls Feeder.changeDevicePassword. Only a true result goes on
 * to ApiService.updateDevicePassword and DatabaseUtils.updateDevice. Whichever callback ends that
 * chain hides the loading state, and on the success path it also closes the screen.
 */
package com.pelnelix.petkits.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.utils.JSONRpc.exception.DeviceInvalidPasswordException;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceOfflineException;
import com.fenmedex.sdk.device.DeviceDetailData;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.library.view.AutoClearFocusEditText;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.bean.Feeder;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.result.SuccessResult;
import com.pelnelix.petkits.utils.SpaceFilter;
import com.pelnelix.petkits.utils.StringSecurityUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * 喂食机的密码更改界面
 */
public class FeederModifyPasswordActivity extends BaseActivity {

    /**
     * Intent extra key holding the device as JSON. start writes it and onCreate reads it, so both
     * must use this same constant.
     */
    public static final String KEY_DEVICE = "FeederSettingActivity.KEY_DEVICE";


    @BindView(R.id.password_setting_old_password)
    AutoClearFocusEditText mOldPasswordEt;

    @BindView(R.id.password_setting_new_password)
    AutoClearFocusEditText mNewPasswordEt;

    @BindView(R.id.password_setting_confirm_password)
    AutoClearFocusEditText mConfirmPasswordEt;

    @BindView(R.id.password_setting_old_password_cb)
    CheckBox mOldPswdCb;

    @BindView(R.id.password_setting_new_password_cb)
    CheckBox mNewPswdCb;

    @BindView(R.id.password_setting_confirm_password_cb)
    CheckBox mConfirmCb;

    private Device mDevice;

    private Feeder mFeeder;

    private DeviceDetailData mDetailData;

    private CompositeDisposable mCompositeDisposable;

    //保存输入的新密码
    private String mPassword;



    /**
     *
     * @param context
     *            上下文
     */
    public static void start(Context context, Device device) {
        // Serializes the device with toJson so onCreate can rebuild it with Device.fromJson;
        // callers must pass a non-null device.
        Intent intent = new Intent(context, FeederModifyPasswordActivity.class);
        intent.putExtra(KEY_DEVICE, device.toJson());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_modify);
        setTitle(R.string.password_label_title);
        // Views are bound before the login and device checks, so the binding exists even when the
        // screen finishes right away.
        ButterKnife.bind(this);
        // Without a logged-in user the screen closes at once and nothing else is set up.
        if (!UserManager.isLogin()) {
            finish();
            return;
        }
        String deviceJson = getIntent().getStringExtra(KEY_DEVICE);
        mDevice = Device.fromJson(deviceJson);
        // A missing or unparseable extra leaves mDevice null; finishing here keeps every later
        // handler from dereferencing it.
        if (mDevice == null) {
            finish();
            return;
        }
        initView();
        // mFeeder is only used on submit, so it may be created after initView, but it must exist
        // before a click reaches changedDevicePassword.
        mFeeder = new Feeder(mDevice);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Not created when the activity finished early in onCreate
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    private void initView(){
        //过滤空格
        mOldPasswordEt.setFilters(new InputFilter[]{new SpaceFilter()});
        mNewPasswordEt.setFilters(new InputFilter[]{new SpaceFilter()});
        mConfirmPasswordEt.setFilters(new InputFilter[]{new SpaceFilter()});

        // Each checkbox switches its field between plain and masked text. After the swap the
        // cursor is put back at the end of the existing text, so typing continues where it left
        // off.
        mOldPswdCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mOldPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mOldPasswordEt.setSelection(mOldPasswordEt.getText().toString().length());
                } else {
                    mOldPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mOldPasswordEt.setSelection(mOldPasswordEt.getText().toString().length());
                }
            }
        });
        mNewPswdCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mNewPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mNewPasswordEt.setSelection(mNewPasswordEt.getText().toString().length());
                } else {
                    mNewPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mNewPasswordEt.setSelection(mNewPasswordEt.getText().toString().length());
                }
            }
        });
        mConfirmCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mConfirmPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mConfirmPasswordEt.setSelection(mConfirmPasswordEt.getText().toString().length());
                } else {
                    mConfirmPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mConfirmPasswordEt.setSelection(mConfirmPasswordEt.getText().toString().length());
                }
            }
        });
    }


    //点击提交按钮
    @OnClick(R.id.dialog_submit)
    public void onViewClicked() {
        String oldPassword = mOldPasswordEt.getText().toString();
        String newPassword = mNewPasswordEt.getText().toString();
        String confirmPassword = mConfirmPasswordEt.getText().toString();

        // Checks stop at the first failure, and each failure shows a message and focuses a field.
        // The order is: empty old, empty new, empty confirm, new differs from confirm, new equals
        // old, then the format test. For example, old "abc123" with new and confirm both "abc123"
        // passes the first four checks and stops at the same-password check.
        if (TextUtils.isEmpty(oldPassword)){
            ToastUtils.showShort(getString(R.string.password_hint_old_password));
            mOldPasswordEt.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showShort(getString(R.string.password_hint_new_password));
            mNewPasswordEt.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showShort(getString(R.string.password_hint_confirm_password));
            mConfirmPasswordEt.requestFocus();
            return;
        }
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            ToastUtils.showShort(getString(R.string.password_label_error_different_password));
            mConfirmPasswordEt.requestFocus();
            return;
        }
        if (TextUtils.equals(oldPassword, newPassword)) {
            ToastUtils.showShort(getString(R.string.password_label_error_same_password));
            mConfirmPasswordEt.requestFocus();
            return;
        }
        // The format rule is whatever StringSecurityUtil.isPassword accepts. Only the new password
        // is tested, since confirm already equals it here.
        if (!StringSecurityUtil.isPassword(newPassword)) {
            mConfirmPasswordEt.requestFocus();
            ToastUtils.info(getString(R.string.login_error_input_password));
            return;
        }

        // Loading stays visible through both the device call and the later server call; the
        // callbacks in changedDevicePassword and modifyPassword hide it.
        showLoading();

        changedDevicePassword();
    }

    private void changedDevicePassword() {
        // Keeps the new password in mPassword so the success callback and modifyPassword send the
        // same value to the database and the server.
        mPassword = mNewPasswordEt.getText().toString();
        mCompositeDisposable.add(mFeeder.changeDevicePassword(mOldPasswordEt.getText().toString(), mPassword)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept( Boolean isSuccess) {
                        // True means the device accepted the change. Loading is not hidden here
                        // because modifyPassword still has to finish the server update and close
                        // the screen.
                        if (isSuccess) {
                            ToastUtils.showShort(getString(R.string.password_label_success));
                            modifyPassword();
                            //更新数据库
                            mDevice.setPassword(mPassword);
                            // Runs after mDevice has been given mPassword, so the stored record
                            // matches the password the feeder now uses.
                            DatabaseUtils.updateDevice(mDevice);
                        } else {
                            // False means the change was not applied. Loading is cleared and a
                            // generic failure toast shown, and the screen stays open for another
                            // try.
                            hideLoading();
                            ToastUtils.showLong(getString(R.string.sdk_label_submit_fail));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept( Throwable throwable) {
                        hideLoading();

                        //错误显示
                        if (throwable == null) {
                            // A null throwable only clears the loading state, with no message.
                            return;
                        }
                        // Maps known device errors to their own messages, wrong old password or
                        // device offline; any other error gets the generic failure toast.
                        if (throwable instanceof DeviceInvalidPasswordException) {
                            ToastUtils.showLong(getString(R.string.password_label_error_password));
                        } else if (throwable instanceof DeviceOfflineException) {
                            ToastUtils.showLong(getString(R.string.feeder_label_offline));
                        } else {
                            ToastUtils.showLong(getString(R.string.sdk_label_submit_fail));
                        }
                    }
                }));
    }

    //喂食机密码更新成功了，服务器也要同步更新，关闭当前activity
    private void modifyPassword(){
        // Called only after the device change succeeded, with the device id and mPassword passed
        // in. On error the screen still closes, since the device already uses the new password. On
        // a result it closes only when the result and its ok value are non-null.
        ApiService.updateDevicePassword(new ApiSubscriber<SuccessResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                finish();
            }

            @Override
            public void onNext(SuccessResult result) {
                if (result != null && result.getOk() != null) {
                    hideLoading();
                    finish();
                }
            }
        }, mDevice.getId(), mPassword);


    }

}
