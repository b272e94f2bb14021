/*
 * Screen where a user resets a password using a verification code: they enter an account, request
 * a code and submit a new password. The layout comes from the region in the intent, falling back
 * to UserManager's region, and the email variant is used when that region is not inland. One
 * Handler does two jobs: message 0 hides the keyboard after focus leaves the inputs, and message 1
 * ticks a 60-second countdown on the get-code button. A successful reset runs getSalt, then
 * accessToken, then syncUser, and only the last success opens MainActivity. Each failure along
 * that chain hides the loading indicator.
 */
package com.pelnelix.petkits.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.pelnelix.library.utils.MD5Util;
import com.pelnelix.library.utils.StringUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Account;
import com.pelnelix.petkits.bean.Location;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.manager.PushManager;
import com.pelnelix.petkits.manager.SubscriberManager;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.result.SignMobileResult;
import com.pelnelix.petkits.result.SuccessResult;
import com.pelnelix.petkits.utils.SpaceFilter;
import com.pelnelix.petkits.utils.StringSecurityUtil;

public class ResetPasswordActivity extends BaseActivity {

    /**
     * The region travels as a Serializable extra under RegisterActivity's key. A null region makes
     * onCreate fall back to the stored region.
     */
    public static void start(Context context, Location region) {
        Intent starter = new Intent(context, ResetPasswordActivity.class);
        starter.putExtra(RegisterActivity.KEY_LOCATION, region);
        context.startActivity(starter);
    }

    @BindView(R.id.reset_input_group)
    View mInputView;
    @BindView(R.id.reset_account)
    EditText mAccountEdt;
    @BindView(R.id.reset_account_clear)
    View mAccountClearView;
    @BindView(R.id.reset_code)
    EditText mCodeEdt;
    @BindView(R.id.reset_get_code)
    TextView mGetCodeTv;
    @BindView(R.id.reset_password)
    EditText mPasswordEdt;
    @BindView(R.id.reset_input_type)
    CheckBox mInputTypeCb;

    private Location mRegion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRegion = (Location) getIntent().getSerializableExtra(RegisterActivity.KEY_LOCATION);
        if (mRegion == null)
            mRegion = UserManager.getInstance().getRegion();
        int resID = R.layout.activity_reset_password;
        // A region that is still null keeps the default password layout; only a non-null,
        // non-inland region switches to the email layout.
        if (mRegion != null && !mRegion.isInland())
            resID = R.layout.activity_reset_email;
        setContentView(resID);
        setNavigationIcon(R.drawable.ic_nav_close);
        // Binding must follow setContentView, because the bound views are looked up in the content
        // just set.
        ButterKnife.bind(this);
        setTitle(R.string.reset_title);
        // initView runs first so its TextWatcher is already attached when initData fills the
        // account. That way the clear button shows up for a prefilled account.
        initView();
        initData();
    }

    private void initView() {
        // Stores the resting offset of the input group. Message 0 hides the keyboard only when the
        // current offset is smaller than this, meaning the group has moved up.
        mInputViewTranslationY = mInputView.getTranslationY();
        mAccountEdt.setFilters(new InputFilter[]{new SpaceFilter()});
        mPasswordEdt.setFilters(new InputFilter[]{new SpaceFilter()});
        mAccountEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the clear button only while the account has text. clearAccount setting ""
                // makes it disappear again.
                mAccountClearView.setVisibility(TextUtils.isEmpty(mAccountEdt.getText()) ? View.GONE : View.VISIBLE);
            }
        });
        mInputTypeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password in plain text and unchecked masks it. In both cases
                // the cursor is moved back to the end of the text after the swap.
                if (isChecked) {
                    mPasswordEdt.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    mPasswordEdt.setSelection(mPasswordEdt.getText().toString().length());
                } else {
                    mPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPasswordEdt.setSelection(mPasswordEdt.getText().toString().length());
                }
            }
        });
    }

    private void initData() {
        // The account comes from the intent extra first and otherwise from the saved Account. If
        // both are empty or missing, the field is left untouched.
        String account = getIntent().getStringExtra("com.petwant.EXTRA_DATA");
        if (StringUtils.isEmpty(account)) {
            Account savedAccount = DatabaseUtils.getAccount();
            if (savedAccount != null) {
                account = savedAccount.getAccount();
            }
        }
        if (!StringUtils.isEmpty(account)) {
            mAccountEdt.setText(account);
        }
    }

    private float mInputViewTranslationY;

    /**
     * Created on the thread that builds the activity, so both message kinds run on that thread and
     * may touch views. It overrides dispatchMessage, so messages are handled here directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 0) {
                // hide the keyboard once no input field keeps the focus
                if (!mPasswordEdt.hasFocus() && !mAccountEdt.hasFocus()
                        && mInputViewTranslationY > mInputView.getTranslationY()) {
                    hideSoftKeyboard();
                }
            } else if (msg.what == 1) {
                // Trace from 60: this tick shows 60, schedules the next tick one second later and
                // lowers the count to 59. The tick that shows 1 lowers it to 0, and the following
                // tick re-enables the button. removeMessages keeps at most one tick pending even
                // if message 1 is sent again.
                if (countDown > 0) {
                    mGetCodeTv.setEnabled(false);
                    mGetCodeTv.setTextColor(getResources().getColor(R.color.app_text_gray_light));
                    mGetCodeTv.setText(String.format(getString(R.string.reset_hint_many_seconds),
                            String.valueOf(countDown)));
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                    countDown--;
                } else {
                    mGetCodeTv.setTextColor(getResources().getColor(R.color.app_text_blue));
                    mGetCodeTv.setEnabled(true);
                    mGetCodeTv.setText(getString(R.string.reset_hint_get_captcha));
                    // Reset so the next successful code request counts down from 60 again.
                    countDown = 60;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending keyboard checks and countdown ticks, so none of them touch views after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.reset_account_clear)
    void clearAccount() {
        mAccountEdt.setText("");
    }

    @OnFocusChange({R.id.reset_code, R.id.reset_account, R.id.reset_password})
    void onInputChanged(View v, boolean hasFocus) {
        // Both arguments are ignored. Every focus gain or loss posts a check 80 ms later, giving
        // focus time to settle on the next field before message 0 tests whether any input still
        // has it.
        mHandler.sendEmptyMessageDelayed(0, 80);
    }

    /**
     * Seconds still to show on the get-code button. It is lowered once per tick and reset to 60
     * when the countdown ends.
     */
    private int countDown = 60;

    // 获取验证码
    @OnClick(R.id.reset_get_code)
    void getVerifyCode(View view) {
        final String account = mAccountEdt.getText().toString();
        // Only emptiness is checked before the code request. The account text is sent as typed,
        // after the input filter.
        if (TextUtils.isEmpty(account)) {
            mAccountEdt.requestFocus();
            ToastUtils.confusing(getString(R.string.reset_error_not_input_account));
            return;
        }
        // Clearing focus posts message 0, so the keyboard is hidden before the loading indicator
        // appears.
        clearFocus();
        showLoading(getString(R.string.reset_status_sending_captcha));
        ApiService.resetByMobile(new ApiSubscriber<SignMobileResult>() {
            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onNext(SignMobileResult result) {
                // The countdown starts only when the result has no error message and a non-null
                // ok. The loading indicator is hidden in onCompleted or onError either way.
                if (result.getErrorMessage() == null && result.getOk() != null) {
                    ToastUtils.success(getString(R.string.reset_status_sended_captcha));
                    mHandler.sendEmptyMessage(1);
                }
            }
        }, account);
    }

    @OnClick(R.id.reset_submit)
    void onClickSubmit(View view) {
        final String account = mAccountEdt.getText().toString();
        String code = mCodeEdt.getText().toString();
        final String password = mPasswordEdt.getText().toString();
        // Checks run in order: account, code, password, then password strength. The first failure
        // focuses its field, shows a toast and stops.
        if (TextUtils.isEmpty(account)) {
            mAccountEdt.requestFocus();
            ToastUtils.info(getString(R.string.reset_error_not_input_account));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            mCodeEdt.requestFocus();
            ToastUtils.info(getString(R.string.reset_error_not_input_captcha));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mPasswordEdt.requestFocus();
            ToastUtils.info(getString(R.string.reset_error_not_input_password));
            return;
        }
        if (!StringSecurityUtil.isSecurityPassword(password)) {
            mPasswordEdt.requestFocus();
            ToastUtils.info(getString(R.string.login_error_input_password));
            return;
        }
        showLoading(getString(R.string.reset_status_updating_password));
        // Sends an MD5 of the account and password joined together; for example, account "a" and
        // password "b" give the MD5 of "ab". The plain password is kept only to pass on to
        // getSalt.
        String passwordMD5 = MD5Util.MD5Encode(account + password);
        ApiService.resetPassword(new ApiSubscriber<SuccessResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onNext(SuccessResult result) {
                // On success the loading indicator stays visible, because the login chain that
                // follows hides it at its end or on failure.
                if (!TextUtils.isEmpty(result.getOk())) {
                getSalt(account, password);
                } else {
                    hideLoading();
                    ToastUtils.err(getString(R.string.reset_error_verify_failure));
                }
            }

            // Left empty so that completion does not hide the loading indicator while getSalt and
            // the later steps are still running.
            @Override
            public void onCompleted() {

            }
        }, account, code, passwordMD5);
        // Focus is cleared after the request starts, which posts the delayed keyboard check.
        clearFocus();
    }

    private void getSalt(String account, String password) {
        // The salt step gets the plain password. Its success moves on to accessToken, and its
        // error ends the chain with a toast.
        UserManager.getSalt(account, password, new com.pelnelix.petkits.inter.Callback() {
            @Override
            public void success() {
                accessToken();
            }

            @Override
            public void error(Throwable throwable) {
                hideLoading();
                ToastUtils.err(throwable.getMessage());
            }
        });
    }

    private void accessToken() {
        UserManager.accessToken(new com.pelnelix.petkits.inter.Callback() {
            @Override
            public void success() {
                syncUser();
            }

            @Override
            public void error(Throwable throwable) {
                hideLoading();
                ToastUtils.err(throwable.getMessage());
                // Besides the toast, a token failure also notifies SubscriberManager through
                // onLogin. The other failures in the chain do not do this.
                SubscriberManager.getInstance().onLogin();
            }
        }, "", "");
    }

    private void syncUser() {
        UserManager.syncUser(new com.pelnelix.petkits.inter.Callback() {
            @Override
            public void success() {
                hideLoading();
                // RESULT_OK tells a caller that started this screen for a result that the reset
                // and the sign-in succeeded.
                setResult(Activity.RESULT_OK);
                go2Main();
            }

            @Override
            public void error(Throwable throwable) {
                hideLoading();
                ToastUtils.err(throwable.getMessage());
            }
        });
    }

    private void go2Main() {
        PushManager.getInstance().startService(this);
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task, and
        // finish() also removes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.reset_desc)
    void onClickDesc(View view) {
        clearFocus();
    }

    @OnClick(R.id.reset_empty)
    void onClickEmpty(View view) {
        clearFocus();
    }

    private void clearFocus() {
        mAccountEdt.clearFocus();
        mCodeEdt.clearFocus();
        mPasswordEdt.clearFocus();
        // onInputChanged ignores its arguments, so null and false only serve to post the delayed
        // keyboard check.
        onInputChanged(null, false);
    }

}
