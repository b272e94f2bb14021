/*
 * Registers a new account from a name, a phone or email account, a verification code and a
 * password, with an optional avatar and details carried over from a third-party login. Submitting
 * runs a chain of callbacks: sign-up (plain or third-party), saving the hashed credentials,
 * fetching a salt, getting a token and syncing the user, then opening the main screen and, for
 * users not marked old, the pet wizard. The form is disabled before the chain starts, and every
 * failing step re-enables it. One Handler serves two jobs: message 0 hides the keyboard after
 * focus changes, and message 1 runs the once-per-second verification code countdown held in
 * countDown.
 */
package com.pelnelix.petkits.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.bumptech.glide.Glide;
import com.pelnelix.library.ui.WebViewActivity;
import com.pelnelix.library.utils.DownloadUtil;
import com.pelnelix.library.utils.ImageUtil;
import com.pelnelix.library.utils.MD5Util;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.library.view.GlideCircleTransform;
import com.pelnelix.library.widget.pick.ImagePicker;
import com.pelnelix.library.widget.pick.bean.ImageItem;
import com.pelnelix.library.widget.pick.ui.ImageGridActivity;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiParams;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Account;
import com.pelnelix.petkits.bean.Location;
import com.pelnelix.petkits.bean.ThirdLogin;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.inter.Callback;
import com.pelnelix.petkits.manager.PushManager;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.result.SaltResult;
import com.pelnelix.petkits.result.SignMobileResult;
import com.pelnelix.petkits.result.SignUpResult;
import com.pelnelix.petkits.utils.SpaceFilter;
import com.pelnelix.petkits.utils.StringSecurityUtil;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Request code for the image picker opened from the avatar; onActivityResult only handles
     * results that carry this code.
     */
    public static final int REQUEST_CODE = 10000;
    /**
     * Intent extra keys, prefixed with the class name, written by the two start methods and read
     * back in onCreate.
     */
    public static final String KEY_LOCATION = "RegisterActivity.KEY_LOCATION";
    public static final String KEY_THIRD_LOGIN = "RegisterActivity.KEY_THIRD_LOGIN";
    public static final String KEY_OLD_USER = "RegisterActivity.KEY_OLD_USER";

    /**
     * 启动注册界面
     *
     * @param activity 上下文
     * @param location 地区
     */
    public static void startForResult(Activity activity, Location location, int requestCode) {
        // Only the region is passed here, so onCreate sees no third-party login and treats the
        // user as not old.
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra(KEY_LOCATION, location);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Started without a result, so the RESULT_OK set after a successful sync does not reach this
     * caller.
     */
    public static void start(Context context, Location location, ThirdLogin thirdLogin, boolean isOldUser) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(KEY_LOCATION, location);
        intent.putExtra(KEY_THIRD_LOGIN, thirdLogin);
        intent.putExtra(KEY_OLD_USER, isOldUser);
        context.startActivity(intent);
    }

    /* 地区 */
    private Location mRegion;

    /* 第三方登录信息 */
    private ThirdLogin mThirdLogin;

    /* 是否为老用户 */
    private boolean isOldUser;

    /* 头像Uri */
    private Uri mOutUri;

    /* 页面布局 */
    @BindView(R.id.register_layout_input_group)
    View mInputView;
    /**
     * Bound by ButterKnife in onCreate after the layout is chosen, so both register layouts must
     * contain these IDs.
     */
    @BindView(R.id.register_layout_avatar) ImageView mAvatarIv;
    @BindView(R.id.register_layout_name) EditText mNameEdt;
    @BindView(R.id.register_layout_name_clear) ImageView mNameIv;
    @BindView(R.id.register_layout_account) EditText mAccountEdt;
    @BindView(R.id.register_layout_account_clear) ImageView mAccountIv;
    @BindView(R.id.register_layout_code) EditText mCodeEdt;
    @BindView(R.id.register_layout_get_code) TextView mGetCodeTv;
    @BindView(R.id.register_layout_password) EditText mPasswordEdt;
    @BindView(R.id.register_layout_input_type) CheckBox mPasswordCb;
    @BindView(R.id.register_layout_privacy) TextView mTvPrivacy;
    @BindView(R.id.register_layout_submit) Button mSubmitTv;

    /* 验证码倒计时 */
    private int countDown = 60;

    /* 监听用户名与账号的输入 */
    private TextWatcher mClearWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // One watcher is shared by the name and account fields, so each change recomputes both
            // clear icons: an icon shows only while its field has text.
            mNameIv.setVisibility(TextUtils.isEmpty(mNameEdt.getText()) ? View.GONE : View.VISIBLE);
            mAccountIv.setVisibility(TextUtils.isEmpty(mAccountEdt.getText()) ? View.GONE : View.VISIBLE);
        }

    };

    /**
     * Read once in onCreate; the handler hides the keyboard only while the current translation is
     * smaller than this value, meaning the input area sits above its start.
     */
    private float mInputViewTranslationY; // 输入区域初始Y轴位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to the logged-in user's region; if both are null, the screen treats the
        // region as inland for the layout and the empty-account hint.
        mRegion = (Location) getIntent().getSerializableExtra(KEY_LOCATION);
        if (mRegion == null) {
            // 如果没有传递数据，则使用用户登录地区
            mRegion = UserManager.getInstance().getRegion();
        }
        mThirdLogin = (ThirdLogin) getIntent().getSerializableExtra(KEY_THIRD_LOGIN);
        isOldUser = getIntent().getBooleanExtra(KEY_OLD_USER, false);

        // Inland regions use the phone layout, others the email layout; either way the account
        // goes to the server in the same field.
        setContentView((mRegion == null || mRegion.isInland()) ? R.layout.activity_register : R.layout.activity_register_email);
        setNavigationIcon(R.drawable.ic_nav_close);
        // Must follow setContentView, because binding looks up the views of the layout just set.
        ButterKnife.bind(this);

        setTitle(R.string.register_title);

        // Captured right after binding, before any focus change can move the input area.
        mInputViewTranslationY = mInputView.getTranslationY();

        // setFilters replaces the whole filter array, so any filters declared in the layout for
        // these two fields are dropped.
        mAccountEdt.setFilters(new InputFilter[] {new SpaceFilter()});
        mPasswordEdt.setFilters(new InputFilter[] {new SpaceFilter()});

        // 监听是否显示密码
        mPasswordCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //如果选中，显示密码
                    mPasswordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // After swapping the transformation method the cursor is put back at the end
                    // of the text, so typing continues where it stopped.
                    mPasswordEdt.setSelection(mPasswordEdt.getText().toString().length());

                } else {
                    //否则隐藏密码
                    mPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPasswordEdt.setSelection(mPasswordEdt.getText().toString().length());

                }
            }
        });

        // 初始化数据
        initData();

        // 隐私政策文本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N the flagged fromHtml overload is used; older versions fall back to
            // the single-argument one.
            mTvPrivacy.setText(Html.fromHtml(getString(R.string.register_label_privacy), Html.FROM_HTML_MODE_LEGACY));
        } else {
            mTvPrivacy.setText(Html.fromHtml(getString(R.string.register_label_privacy)));
        }

        // 监听用户名与账号的输入
        mNameEdt.addTextChangedListener(mClearWatcher);
        // Attached after initData has already filled in the third-party user name.
        mAccountEdt.addTextChangedListener(mClearWatcher);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Only a third-party login prefills anything; otherwise the avatar comes only from the
        // image picker and the name from typing.
        if (mThirdLogin != null) {

            // 用户名
            mNameEdt.setText(mThirdLogin.getUserName());
            // 头像信息
            Glide.with(this).load(mThirdLogin.getUserIcon()).into(mAvatarIv);
            // 下载头像文件
            DownloadUtil.get().download(mThirdLogin.getUserIcon(), "avatar", new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String dir, String name) {

                    try {
                        // The File is built from the dir argument; mOutUri is set only if that
                        // file exists, and a later image choice in onActivityResult overwrites it.
                        File file = new File(dir);
                        if (file.exists()) {
                            mOutUri = Uri.fromFile(file);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDownloading(int progress) { }

                @Override
                public void onDownloadFailed() { }
            });
        }
    }

    /**
     * Disables the same twelve views that enableViews turns back on; called once before a sign-up
     * request starts.
     */
    private void disableViews() {
        mInputView.setEnabled(false);
        mAvatarIv.setEnabled(false);
        mNameEdt.setEnabled(false);
        mNameIv.setEnabled(false);
        mAccountEdt.setEnabled(false);
        mAccountIv.setEnabled(false);
        mCodeEdt.setEnabled(false);
        mGetCodeTv.setEnabled(false);
        mPasswordEdt.setEnabled(false);
        mPasswordCb.setEnabled(false);
        mTvPrivacy.setEnabled(false);
        mSubmitTv.setEnabled(false);
    }

    /**
     * Also enables the get-code button, even mid-countdown; the next countdown tick disables it
     * again while countDown is above zero.
     */
    private void enableViews() {
        mInputView.setEnabled(true);
        mAvatarIv.setEnabled(true);
        mNameEdt.setEnabled(true);
        mNameIv.setEnabled(true);
        mAccountEdt.setEnabled(true);
        mAccountIv.setEnabled(true);
        mCodeEdt.setEnabled(true);
        mGetCodeTv.setEnabled(true);
        mPasswordEdt.setEnabled(true);
        mPasswordCb.setEnabled(true);
        mTvPrivacy.setEnabled(true);
        mSubmitTv.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only the picker's item result code is handled; a cancelled picker or any other code
            // leaves the avatar unchanged.
            case REQUEST_CODE:

                // 1004: 图片选择返回结果
                if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    List<ImageItem> results = null;
                    if (data != null) {
                        // The extra is cast to a list of ImageItem; a missing extra or an empty
                        // list skips the avatar update.
                        results = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    }

                    if (results != null && results.size() > 0) {

                        try {
                            // Only the first selected image is used, and a path that no longer
                            // exists shows an error toast.
                            File file = new File(results.get(0).path);
                            if (file.exists()) {
                                // 处理图片uri
                                mOutUri = ImageUtil.rotation(this, Uri.fromFile(file));
                                Glide.with(this).load(mOutUri).centerCrop().transform(new GlideCircleTransform(this)).into(mAvatarIv);
                            } else {
                                ToastUtils.err(getString(R.string.pet_label_select_fail));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                break;
        }
        // The superclass receives every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnFocusChange({R.id.register_layout_name, R.id.register_layout_code, R.id.register_layout_account, R.id.register_layout_password})
    void onInputChanged(View view, boolean focus) {
        // Every focus change, gained or lost, posts message 0 with an 80 ms delay, so the handler
        // checks focus after it has settled on its new field.
        mHandler.sendEmptyMessageDelayed(0, 80);
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.register_layout_get_code)
    void getVerifyCode(View view) {

        // The empty-account hint asks for a phone number in inland or unknown regions and for an
        // email elsewhere.
        final String account = mAccountEdt.getText().toString();
        if (TextUtils.isEmpty(account)) {
            mAccountEdt.requestFocus();
            ToastUtils.confusing(getString((mRegion == null || mRegion.isInland()) ? R.string.register_hint_mobile : R.string.register_hint_email));
            return;
        }

        clearFocus();

        showLoading(getString(R.string.register_label_captcha_loading));

        // The account is the only argument; loading is hidden in onCompleted or onError.
        ApiService.signMobile(new ApiSubscriber<SignMobileResult>() {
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
            public void onNext(SignMobileResult signMobileResult) {
                // A response with an error message, or without an ok value, ends here with no
                // success toast and no countdown.
                if (signMobileResult.getErrorMessage() != null) {
                    return;
                }
                if (signMobileResult.getOk() == null) {
                    return;
                }

                ToastUtils.success(getString(R.string.register_label_captcha_success));
                // Message 1 starts the countdown, and each tick posts the next one.
                mHandler.sendEmptyMessage(1);
            }
        }, account);
    }

    /**
     * 点击上传头像
     *
     * @param view 上传头像
     */
    @OnClick(R.id.register_layout_avatar)
    void onClickAvatar(View view) {

        // The picker's answer comes back through onActivityResult under REQUEST_CODE.
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 注册
     */
    @OnClick(R.id.register_layout_submit)
    void onClickSubmit(View view) {

        // 用户名
        String name = mNameEdt.getText().toString();
        // 手机号／邮箱
        String account = mAccountEdt.getText().toString();
        // 验证码
        String code = mCodeEdt.getText().toString();
        // 密码
        String password = mPasswordEdt.getText().toString();

        if (TextUtils.isEmpty(account)) {
            mAccountEdt.requestFocus();
            ToastUtils.info(getString(R.string.register_hint_mobile));
            return;
        }

        if (TextUtils.isEmpty(name)) {
            // The name is optional: an empty name becomes "PW" plus the account, so account 12345
            // gives PW12345.
            name = "PW" + account;
        }
        if (TextUtils.isEmpty(code)) {
            mCodeEdt.requestFocus();
            ToastUtils.info(getString(R.string.register_hint_captcha));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mPasswordEdt.requestFocus();
            ToastUtils.info(getString(R.string.register_hint_password));
            return;
        }
        // Rejects passwords that StringSecurityUtil does not accept, after the empty check above.
        if (!StringSecurityUtil.isSecurityPassword(password)) {
            mPasswordEdt.requestFocus();
            ToastUtils.info(getString(R.string.login_error_input_password));
            return;
        }

        // The submit button is disabled too, so a second tap cannot start another request while
        // this one runs.
        disableViews();

        showLoading(getString(R.string.register_label_doing));

        // Which endpoint is used depends only on whether a third-party login was passed in.
        if (mThirdLogin == null) {
            signUp(name, account, code, password);
        } else {
            signUp3rd(name, account, code, password);
        }

        clearFocus();
    }

    /**
     * 注册接口
     */
    private void signUp(String name, String account, String code, String password) {

        // The account is joined to the password before hashing, so account 12345 with password pw
        // hashes "12345pw"; the same hash is sent and stored locally.
        final String encodePassword = MD5Util.MD5Encode(account + password);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // The account goes into the mobile field for both phone and email regions.
        builder.addFormDataPart("name", name);
        builder.addFormDataPart("mobile", account);
        builder.addFormDataPart("password", encodePassword);
        builder.addFormDataPart("verify_code", code);

        if (mOutUri != null) {
            try {
                // Turns the Android Uri string into a java.net.URI for File; a URI that File
                // cannot accept throws, is caught, and the form is sent without a picture.
                File file = new File(new URI(mOutUri.toString()));
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                // .png is appended to the file's own name, so a file named a.jpg is uploaded as
                // a.jpg.png.
                builder.addFormDataPart("picture", file.getName() + ".png", fileBody);
            } catch (URISyntaxException | IllegalArgumentException | NullPointerException e) {
                e.printStackTrace();
            }
        }

        final MultipartBody body = builder.build();

        // onCompleted does nothing; loading and view state are handled in onNext and onError.
        ApiService.signUp(new ApiSubscriber<SignUpResult>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();

                enableViews();
            }

            @Override
            public void onNext(SignUpResult signUpResult) {
                // A non-empty id marks a successful sign-up; anything else re-enables the form.
                if (!TextUtils.isEmpty(signUpResult.getId())) {
                    ToastUtils.info(getString(R.string.register_label_success));

                    // Saves the account and hashed password first; getSalt saves them again
                    // together with the salt.
                    Account acc = DatabaseUtils.createAccount();
                    acc.setAccount(account);
                    acc.setPassword(encodePassword);
                    DatabaseUtils.saveAccount(acc);

                    // The sign-up loading is hidden here because getSalt shows its own loading
                    // message.
                    hideLoading();

                    getSalt(account, encodePassword);
                } else {
                    hideLoading();
                    ToastUtils.err(getString(R.string.register_label_fail));
                    enableViews();
                }
            }
        }, body);
    }

    /**
     * 第三方注册
     */
    private void signUp3rd(String name, String account, String code, String password) {

        // Same as signUp, plus the third-party token, user id and grant type, and without the
        // success toast.
        final String encodePassword = MD5Util.MD5Encode(account + password);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        builder.addFormDataPart("name", name);
        builder.addFormDataPart("mobile", account);
        builder.addFormDataPart("password", encodePassword);
        builder.addFormDataPart("verify_code", code);

        // mThirdLogin is non-null here because onClickSubmit only calls this method in that case.
        builder.addFormDataPart("open_token", mThirdLogin.getToken());
        builder.addFormDataPart("open_id", mThirdLogin.getUserId());
        builder.addFormDataPart("grant_type", mThirdLogin.getGrantType());

        if (mOutUri != null) {
            try {
                File file = new File(new URI(mOutUri.toString()));
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                builder.addFormDataPart("picture", file.getName() + ".png", fileBody);
            } catch (URISyntaxException | IllegalArgumentException | NullPointerException e) {
                e.printStackTrace();
            }
        }

        final MultipartBody body = builder.build();

        ApiService.signUp3rd(new ApiSubscriber<SignUpResult>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();

                enableViews();
            }

            @Override
            public void onNext(SignUpResult signUpResult) {
                if (!TextUtils.isEmpty(signUpResult.getId())) {

                    Account acc = DatabaseUtils.createAccount();
                    acc.setAccount(account);
                    acc.setPassword(encodePassword);
                    DatabaseUtils.saveAccount(acc);

                    hideLoading();
                    getSalt(account, encodePassword);
                } else {
                    hideLoading();
                    ToastUtils.err(getString(R.string.register_label_fail));
                    enableViews();
                }
            }
        }, body);
    }

    /**
     * Third step after sign-up: fetches the salt for the account and stores it next to the hashed
     * password.
     */
    private void getSalt(final String account, final String encodePassword) {

        showLoading(getString(R.string.login_status_loading));

        ApiService.getSalt(new ApiSubscriber<SaltResult>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                enableViews();
            }

            @Override
            public void onNext(SaltResult saltResult) {
                // A null result counts as a verification failure and re-enables the form.
                if (saltResult == null) {
                    hideLoading();
                    ToastUtils.info(getString(R.string.login_error_verify_failure));
                    enableViews();
                    return;
                }

                // A new Account record is built holding the account, the hashed password and the
                // salt.
                Account acc = DatabaseUtils.createAccount();
                acc.setAccount(account);
                acc.setPassword(encodePassword);   // 第一次加密
                acc.setSalt(saltResult.getSalt()); // 获取 Salt
                DatabaseUtils.saveAccount(acc);    // 存数据库

                // 登录
                accessToken();
            }
        }, account);

        // Runs as soon as the request is sent, not when the response arrives.
        clearFocus();
    }

    /**
     * 登录获取token
     */
    private void accessToken() {

        // On success it goes on to syncUser; on failure it shows the exception message and
        // re-enables the form.
        UserManager.accessToken(new Callback() {
            @Override
            public void success() {
                syncUser();
            }

            @Override
            public void error(Throwable e) {
                hideLoading();
                ToastUtils.err(e.getMessage());
                enableViews();
            }
        }, "", "");
    }

    /**
     * 同步数据
     */
    private void syncUser() {

        // On success, in order: hide loading, set RESULT_OK, start push, open main, open the pet
        // wizard for users not marked old, then finish this screen.
        UserManager.syncUser(new Callback() {
            @Override
            public void success() {
                hideLoading();

                /* 设置返回参数 */
                setResult(RESULT_OK);

                /* 启动 Push 服务 */
                PushManager.getInstance().startService(RegisterActivity.this);

                // Main opens first so that, for new users, the pet wizard opens on top of it.
                go2Main();

                if (!isOldUser) {
                    go2AddPet();
                }
                finish();
            }

            @Override
            public void error(Throwable e) {
                hideLoading();
                ToastUtils.err(e.getMessage());
                enableViews();
            }
        });
    }

    /**
     * 显示主页面
     */
    private void go2Main() {

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task, so the
        // login screens beneath are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 添加宠物
     */
    private void go2AddPet() {
        // Only reached for users not marked old.
        PetWizardActivity.start(this);
    }

    /**
     * 清空用户名输入
     */
    @OnClick(R.id.register_layout_name_clear)
    void clearName() {
        // Setting empty text fires the shared watcher, which hides this clear icon.
        mNameEdt.setText("");
    }

    /**
     * 清空账号输入
     */
    @OnClick(R.id.register_layout_account_clear)
    void clearAccount() {
        // Also fires the watcher, hiding the account clear icon.
        mAccountEdt.setText("");
    }

    /**
     * 查看隐私政策
     */
    @OnClick(R.id.register_layout_privacy)
    public void onPolicyClicked(){

        // Does nothing if the system config or its privacy URL is missing.
        if (UserManager.getInstance().getSystemConfig() == null ||
                UserManager.getInstance().getSystemConfig().getServicePrivacyUrl() == null) {
            return;
        }

        // The privacy page is opened with the API's generated headers.
        WebViewActivity.start(this,
                UserManager.getInstance().getSystemConfig().getServicePrivacyUrl(),
                ApiParams.generateHeader(),
                getString(R.string.register_label_privacy_title));
    }

    /**
     * 点击空白处
     */
    @OnClick(R.id.register_layout_root)
    void onClickEmpty(View view) {
        // Tapping the root layout outside the fields clears focus, which can hide the keyboard.
        clearFocus();
    }

    /**
     * Clears focus from the account, code and password fields; the name field keeps its focus.
     */
    private void clearFocus() {

        mAccountEdt.clearFocus();
        mCodeEdt.clearFocus();
        mPasswordEdt.clearFocus();

        // Posts the keyboard check directly, since clearFocus on a field that had no focus fires
        // no focus event.
        onInputChanged(null, false);
    }

    /**
     * Messages are handled by overriding dispatchMessage: what 0 is the delayed keyboard check,
     * what 1 is a countdown tick.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 0) {
                // 输入框失去焦点时隐藏软键盘
                if (!mPasswordEdt.hasFocus() && !mAccountEdt.hasFocus()) {
                    // The keyboard is hidden only when neither password nor account has focus and
                    // the input area sits above its starting translation.
                    if (mInputViewTranslationY > mInputView.getTranslationY()) {
                        hideSoftKeyboard();
                    }
                }
            } else if (msg.what == 1) {
                // 验证码倒计时
                if (countDown > 0) {
                    mGetCodeTv.setEnabled(false);
                    mGetCodeTv.setTextColor(getResources().getColor(R.color.app_text_gray_light));
                    // Shows the current count, then decrements it: 60 is shown first and 1 last,
                    // and the tick after that resets the button.
                    mGetCodeTv.setText(String.format(getString(R.string.register_label_captcha_format), String.valueOf(countDown)));
                    countDown --;

                    // Drops any queued tick first, so a second start never runs two countdowns at
                    // once.
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 1000);

                } else {
                    // Resetting to 60 lets the next successful code request start a full
                    // countdown.
                    countDown = 60;
                    mGetCodeTv.setTextColor(getResources().getColor(R.color.app_text_blue));
                    mGetCodeTv.setEnabled(true);
                    mGetCodeTv.setText(getString(R.string.register_label_captcha));
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued keyboard checks and countdown ticks so none run after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
