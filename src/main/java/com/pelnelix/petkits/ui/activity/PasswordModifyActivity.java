/*
 * Lets a logged-in user change their password. onCreate binds the views and finishes at once if no
 * one is logged in. initView adds space filtering and show/hide toggles to the three password
 * fields. onViewClicked checks the input, verifies the old password against the hash stored in the
 * local account, and then sends the new hash to the server. Only a response with a non-null ok
 * value updates the stored account and closes the screen; any other response leaves the screen
 * open.
 */
package com.pelnelix.petkits.ui.activity;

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

import com.pelnelix.library.utils.MD5Util;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.library.view.AutoClearFocusEditText;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Account;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.result.SuccessResult;
import com.pelnelix.petkits.utils.SpaceFilter;
import com.pelnelix.petkits.utils.StringSecurityUtil;

public class PasswordModifyActivity extends BaseActivity {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_modify);
        setTitle(R.string.password_label_title);
        // Binding happens before initView, which reads every bound field; finishing early for a
        // logged-out user skips initView, so no listeners are set.
        ButterKnife.bind(this);
        if (!UserManager.isLogin()) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        // setFilters replaces the whole filter array, so any filters declared in the layout for
        // these fields are dropped in favour of the space filter.
        mOldPasswordEt.setFilters(new InputFilter[]{new SpaceFilter()});
        mNewPasswordEt.setFilters(new InputFilter[]{new SpaceFilter()});
        mConfirmPasswordEt.setFilters(new InputFilter[]{new SpaceFilter()});
        mOldPswdCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // show password
                    mOldPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // After the transformation changes, the cursor is placed at the end of the
                    // text so typing continues after the last character.
                    mOldPasswordEt.setSelection(mOldPasswordEt.getText().toString().length());
                } else {
                    // hide password
                    mOldPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mOldPasswordEt.setSelection(mOldPasswordEt.getText().toString().length());
                }
            }
        });
        mNewPswdCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // show password
                    mNewPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mNewPasswordEt.setSelection(mNewPasswordEt.getText().toString().length());
                } else {
                    // hide password
                    mNewPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mNewPasswordEt.setSelection(mNewPasswordEt.getText().toString().length());
                }
            }
        });
        mConfirmCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // show password
                    mConfirmPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mConfirmPasswordEt.setSelection(mConfirmPasswordEt.getText().toString().length());
                } else {
                    // hide password
                    mConfirmPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mConfirmPasswordEt.setSelection(mConfirmPasswordEt.getText().toString().length());
                }
            }
        });
    }

    @OnClick(R.id.dialog_submit)
    public void onViewClicked() {
        String oldPassword = mOldPasswordEt.getText().toString();
        String newPassword = mNewPasswordEt.getText().toString();
        String confirmPassword = mConfirmPasswordEt.getText().toString();
        // Checks run in a fixed order and stop at the first failure, each showing one toast and
        // focusing a field. For example, with old filled in and both new and confirm empty, only
        // the new-password message appears.
        if (TextUtils.isEmpty(oldPassword)) {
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
        // The new and confirm entries must match before the same-as-old check runs. For example,
        // "abc" against "abd" is reported as a mismatch and never compared with the old password.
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
        // The strength rule runs only after both entries are known to be non-empty, equal to each
        // other and different from the old password.
        if (!StringSecurityUtil.isSecurityPassword(newPassword)) {
            mConfirmPasswordEt.requestFocus();
            ToastUtils.info(getString(R.string.login_error_input_password));
            return;
        }
        // The old password is checked locally. The stored hash is the MD5 of the account name
        // followed by the password, so account "a" with password "b" is checked as the hash of
        // "ab", and hex letter case is ignored.
        Account account = DatabaseUtils.getAccount();
        if (!MD5Util.MD5Encode(account.getAccount() + oldPassword).equalsIgnoreCase(account.getPassword())) {
            ToastUtils.showShort(getString(R.string.password_label_error_password));
            return;
        }
        showLoading();
        // The new password is hashed with the same account-name-plus-password scheme, so the value
        // sent to the server matches what the local check above expects next time.
        String password = MD5Util.MD5Encode(account.getAccount() + newPassword);
        ApiService.updateUserPassword(new ApiSubscriber<SuccessResult>() {
            @Override
            public void onNext(SuccessResult result) {
                // A null result or a null ok value counts as failure: nothing is saved locally and
                // the screen stays open.
                if (result != null && result.getOk() != null) {
                    // The local hash changes only after the server accepts the update, so later
                    // old-password checks on this device use the new password.
                    account.setPassword(password);
                    DatabaseUtils.saveAccount(account);
                    ToastUtils.showShort(PasswordModifyActivity.this.getString(R.string.password_label_success));
                    PasswordModifyActivity.this.finish();
                }
            }
        }, password);
    }
}
