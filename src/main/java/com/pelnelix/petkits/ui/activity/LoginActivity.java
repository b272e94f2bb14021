/*
 * Runs the sign-in screen: a region-dependent form takes a phone number inland or an e-mail
 * elsewhere, and third-party login buttons go through ShareSDK platforms. Both paths meet in
 * requestAccessToken. The password path first fetches a salt and stores the account with an MD5
 * digest; the third-party path stores the platform's user data with
 * DatabaseUtils.create3rdAccount. requestAccessToken asks for fine location if needed, then
 * accessToken sends the stored account with the last GPS fix. On a token, syncUser closes the
 * screen. The region field is shared with a background thread in chooseLocation, which swaps the
 * region after a reachability check and rebuilds the form.
 */
package com.pelnelix.petkits.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.legacy.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.UIHandler;
import com.pelnelix.library.ui.AppDialog;
import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.library.utils.MD5Util;
import com.pelnelix.library.utils.NetworkUtils;
import com.pelnelix.library.utils.StringUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.library.view.ActionSheetDialog;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Account;
import com.pelnelix.petkits.bean.FirstOpen;
import com.pelnelix.petkits.bean.ThirdLogin;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.manager.AuthorizeManager;
import com.pelnelix.petkits.manager.PushManager;
import com.pelnelix.petkits.manager.SubscriberManager;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.result.AccessToken;
import com.pelnelix.petkits.result.ErrorResult;
import com.pelnelix.petkits.result.SaltResult;
import com.pelnelix.petkits.utils.SpaceFilter;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as Handler.Callback so UIHandler can hand platform results back to handleMessage, and as
 * the click listener of the region label added to the toolbar.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,Handler.Callback{
    @BindView(R.id.login_account) EditText mAccountEdt;
    @BindView(R.id.login_password) EditText mPasswordEdt;
    @BindView(R.id.login_account_clear) View mAccountClearView;
    @BindView(R.id.login_input_type) CheckBox mInputTypeCb;
    
    @BindView(R.id.third_login_wechat) View mWxView;
    @BindView(R.id.third_login_qq) View mQqView;
    @BindView(R.id.third_login_facebook) View mFbView;
    @BindView(R.id.third_login_twitter) View mTwView;
    
    @BindView(R.id.login_3rd_line) View m3rdLineView;
    @BindView(R.id.login_3rd_icon) View m3rdIconView;
    @BindView(R.id.login_input_group) View mInputView;
    Guideline guideline;
    Space space;

    /**
     * Resting translation of the input group, captured once in initView; the message-0 check hides
     * the keyboard only while the group sits above this value.
     */
    private float mInputViewTranslationY;
    private TextView mRegionTv;
    /**
     * Volatile because chooseLocation writes it on a worker thread while the UI thread reads it;
     * onCreate needs it non-null, since isInland is called on it directly.
     */
    private volatile com.pelnelix.petkits.bean.Location mRegion;

    private AuthorizeManager mAuthManager;
    /**
     * Platform of the latest onAuthorize call; handleMessage passes this field on rather than the
     * platform the callback reported.
     */
    private Platform mPlatform;
    /**
     * Set only when a third-party authorization completes; while non-null, some accessToken errors
     * send the user to registration with this data.
     */
    private ThirdLogin mThirdLoginData;
    private LocationManager mLocationManager;
    /**
     * Last GPS fix, or null when none is known or location permission was refused; null becomes
     * empty longitude and latitude strings in accessToken.
     */
    private Location mLocation;

    /**
     * Main-thread handler that acts only on what == 0, which onInputChanged posts 80 ms after any
     * focus change. The delay lets focus settle when it moves from one field to the other, so the
     * keyboard is hidden only once both fields have lost focus.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:{
                    // Hide the keyboard once neither input field has focus
                    if (!mPasswordEdt.hasFocus() && !mAccountEdt.hasFocus()) {
                        if(mInputViewTranslationY > mInputView.getTranslationY()) {
                            hideSoftKeyboard();
                        }
                    }
                    break;
                }
            }
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A non-activity context has no task to launch into, so without FLAG_ACTIVITY_NEW_TASK
        // startActivity would throw.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The region is read before setContentView because it picks between the phone and the
        // e-mail layout.
        mRegion = UserManager.getInstance().getRegion();
        setContentView(mRegion.isInland() ? R.layout.activity_login : R.layout.activity_login_email);
        setNavigationIcon(R.drawable.ic_nav_close);
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        initView();
        FirstOpen first = DatabaseUtils.getFirstOpen();
        // A missing FirstOpen record or one reporting isFirst opens the region picker, then a
        // fresh record is saved.
        if (first == null || first.isFirst()) {
            showLocationDialog();
            DatabaseUtils.saveFirstOpen(new FirstOpen());
        }
    }

    private void initView() {
        setTitle(R.string.login_title);
        initMainView();
        // Read after initMainView and before any focus change, so it records the group's position
        // from the layout.
        mInputViewTranslationY = mInputView.getTranslationY();
        mAccountEdt.setFilters(new InputFilter[]{new SpaceFilter()});
        mPasswordEdt.setFilters(new InputFilter[]{new SpaceFilter()});
        // Needed because initMainView may already have filled the field before the watcher below
        // is attached, and the watcher only reacts to later edits.
        mAccountClearView.setVisibility(TextUtils.isEmpty(mAccountEdt.getText()) ? View.GONE : View.VISIBLE);
        mAccountEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                mAccountClearView.setVisibility(TextUtils.isEmpty(mAccountEdt.getText()) ? View.GONE : View.VISIBLE);
            }
        });
        mInputTypeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text, unchecked masks it; either way the
                // cursor is put back at the end of the text.
                if (isChecked) {
                    mPasswordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPasswordEdt.setSelection(mPasswordEdt.getText().toString().length());
                } else {
                    mPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPasswordEdt.setSelection(mPasswordEdt.getText().toString().length());
                }
            }
        });

        // The region label is inflated separately and added to the toolbar, vertically centred at
        // the end; tapping it calls onClick, which opens the region picker.
        Toolbar toolbar = findViewById(R.id.toolbar);
        View rootView = getLayoutInflater().inflate(R.layout.layout_login_address, null);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | GravityCompat.END;
        mRegionTv = rootView.findViewById(R.id.address_label);
        mRegionTv.setText(mRegion == null ? "" : mRegion.getName());
        mRegionTv.setOnClickListener(this);
        toolbar.addView(rootView, params);
    }

    private void initMainView() {
        // A null temp account leaves the field as the layout set it; otherwise the account is kept
        // only if it matches the region's kind.
        String account = UserManager.getInstance().getTempAccount();
        if (account != null) {
            // Keep the saved account only if it fits the region (phone number inland, e-mail abroad)
            if (mRegion.isInland() && StringUtils.isNumeric(account)
                    || !mRegion.isInland() && !StringUtils.isNumeric(account)) {
                mAccountEdt.setText(account);
            } else {
                mAccountEdt.setText("");
            }
        }
        // Inland uses phone input with the WeChat and QQ buttons; elsewhere uses e-mail input with
        // the Facebook and Twitter buttons. chooseLocation calls this again when the region
        // changes.
        if (mRegion.isInland()) {
            mAccountEdt.setHint(R.string.reset_hint_account);
            mAccountEdt.setInputType(InputType.TYPE_CLASS_PHONE);
            mWxView.setVisibility(View.VISIBLE);
            mQqView.setVisibility(View.VISIBLE);
            mFbView.setVisibility(View.GONE);
            mTwView.setVisibility(View.GONE);
        } else {
            mAccountEdt.setHint(R.string.reset_hint_email);
            mAccountEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mWxView.setVisibility(View.GONE);
            mQqView.setVisibility(View.GONE);
            mFbView.setVisibility(View.VISIBLE);
            mTwView.setVisibility(View.VISIBLE);
        }
    }
    
    @OnFocusChange({R.id.login_account,R.id.login_password})
    void onInputChanged(View view, boolean hasFocus) {
        // Both gaining and losing focus schedule the same delayed keyboard check in mHandler.
        mHandler.sendEmptyMessageDelayed(0, 80);
    }

    @OnClick(R.id.third_login_wechat)
    void onClickWechat() {
        onAuthorize(ShareSDK.getPlatform(Wechat.NAME));
    }

    @OnClick(R.id.third_login_qq)
    void onClickQQ() {
        onAuthorize(ShareSDK.getPlatform(QQ.NAME));
    }

    @OnClick(R.id.third_login_weibo)
    void onClickWeibo() {
        onAuthorize(ShareSDK.getPlatform(SinaWeibo.NAME));
    }

    @OnClick(R.id.third_login_facebook)
    void onClickFacebook() {
        onAuthorize(ShareSDK.getPlatform(Facebook.NAME));
    }

    @OnClick(R.id.third_login_twitter)
    void onClickTwitter() {
        onAuthorize(ShareSDK.getPlatform(Twitter.NAME));
    }


    /**
     * Maps a platform name, ignoring case, to the package of its client app for the store lookup.
     * Unknown names fall back to the no-argument Context.getPackageName(), the app's own package.
     */
    private String getPackageName(String name) {
        if (name.equalsIgnoreCase(QQ.NAME)) {
            return "com.tencent.mobileqq";
        } else if (name.equalsIgnoreCase(Wechat.NAME)) {
            return "com.tencent.mm";
        } else if (name.equalsIgnoreCase(SinaWeibo.NAME)) {
            return "com.sina.weibo";
        } else if (name.equalsIgnoreCase(Facebook.NAME)) {
            return "com.facebook.katana";
        } else if (name.equalsIgnoreCase(Twitter.NAME)) {
            return "com.twitter.android";
        }
        return getPackageName();
    }

    /**
     * 授权登录
     */
    private void onAuthorize(Platform plat) {
        // A platform whose client app is not valid sends the user to its store page instead,
        // except Twitter, which is authorized without SSO below and so does not need the client.
        mPlatform = plat;
        boolean valid = mPlatform.isClientValid();
        LogUtils.info("mPlatform.isClientValid="+valid);
        if (!valid && !mPlatform.getName().equals(Twitter.NAME)) {
            gotoMarket(getPackageName(mPlatform.getName()));
            return;
        }
        // The callbacks may run off the main thread, so each is turned into a Message (what 1
        // success, 2 error, 3 cancel; arg2 the action) and posted through UIHandler to
        // handleMessage.
        mPlatform.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg2 = action;
                msg.obj = res;
                UIHandler.sendMessage(msg, LoginActivity.this);
            }

            public void onError(Platform platform, int action, Throwable t) {
                Message msg = new Message();
                msg.what = 2;
                msg.arg2 = action;
                msg.obj = t;
                UIHandler.sendMessage(msg, LoginActivity.this);
            }

            public void onCancel(Platform platform, int action) {
                Message msg = new Message();
                msg.what = 3;
                msg.arg2 = action;
                msg.obj = platform;
                UIHandler.sendMessage(msg, LoginActivity.this);
            }
        });
        if (mAuthManager == null) mAuthManager = new AuthorizeManager(this);
        // Any authorization left from before is removed so each login asks the platform afresh.
        if (mPlatform.isAuthValid()) {
            mPlatform.removeAccount(true);
        }
        // In ShareSDK, SSOSetting(true) turns single sign-on off, so only Twitter uses web
        // authorization.
        if(mPlatform.getName().equals(Twitter.NAME)){
            mPlatform.SSOSetting(true);
        }else{
            mPlatform.SSOSetting(false);
        }
        mAuthManager.doUserInfo(mPlatform);
    }

    private void gotoMarket(String packageName) {
        // The market scheme is handled by whatever store app is installed; with none,
        // startActivity throws ActivityNotFoundException and a toast is shown instead.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showLong(getString(R.string.appstore_label_error_no_market));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the main thread and dispatches by what. The stored mPlatform is passed on, and
        // the cast in case 1 relies on onComplete having put the result map in obj.
        switch(msg.what) {
            case 1: {//Success
                onComplete(mPlatform, msg.arg2, (HashMap< String, Object>) msg.obj);
            }break;
            case 2: {//Failure
                onError(mPlatform, msg.arg2, (Throwable) msg.obj);
            }break;
            case 3: {//Cancel
                onCancel(mPlatform, msg.arg2);
            }
        }
        return false;
    }

    public void onError(Platform platform, int action, Throwable t) {
        // Every platform error gives the same verification-failure toast, whatever the cause.
        ToastUtils.err(getString(R.string.login_error_verify_failure));
    }

    public void onCancel(Platform platform, int action) {
    }

    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only the user-info action leads to login. The data is exported and the authorization
        // removed for any action, so nothing from this attempt remains on the platform object.
        if (action == Platform.ACTION_USER_INFOR) {
            // 处理授权成功的逻辑
            PlatformDb db = platform.getDb();
            mThirdLoginData = new ThirdLogin();
            mThirdLoginData.setUserId(db.getUserId());
            mThirdLoginData.setToken(db.getToken());
            mThirdLoginData.setGrantType(platform.getName());
            mThirdLoginData.setUserName(db.getUserName());
            mThirdLoginData.setUserIcon(db.getUserIcon());
            mThirdLoginData.setGender(db.getUserGender());
            DatabaseUtils.create3rdAccount(mThirdLoginData);
            requestAccessToken();
        }
        platform.getDb().exportData();
        // 结束清除保存的授权信息
        platform.removeAccount(true);
    }

    @OnClick(R.id.login_account_clear)
    void clearAccount() {
        mAccountEdt.setText("");
    }
    
    @OnClick(R.id.reset_password)
    void resetPassword(View view) {
        ResetPasswordActivity.start(this, mRegion);
    }
    
    /**
     * Checks run in order: empty account, empty password, no network, then password length. Length
     * must be 6 to 18 inclusive; a 5- or 19-character password is refused with the same message as
     * an empty one.
     */
    @OnClick(R.id.login_submit)
    void onClickSubmit(View view) {
        final String account = mAccountEdt.getText().toString();
        final String password = mPasswordEdt.getText().toString();
        if (TextUtils.isEmpty(account)) {
            mAccountEdt.requestFocus();
            ToastUtils.info(getString(mRegion.isInland() ? R.string.login_error_not_input_account : R.string.login_error_not_input_email));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mPasswordEdt.requestFocus();
            ToastUtils.info(getString(R.string.login_error_not_input_password));
            return;
        }
        if (!NetworkUtils.isNetAvailable(this)) {
            ToastUtils.info(getString(R.string.login_error_network_not_connected));
            return;
        }
        if (password.length() < 6 || password.length() > 18) {
            mPasswordEdt.requestFocus();
            ToastUtils.info(getString(R.string.login_error_not_input_password));
            return;
        }
        showLoading(getString(R.string.login_status_loading));
        ApiService.getSalt(new ApiSubscriber<SaltResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onNext(SaltResult saltResult) {
                if (saltResult == null) {
                    hideLoading();
                    ToastUtils.info(getString(R.string.login_error_verify_failure));
                    return;
                }
                // The digest covers the account text followed by the password, so account "a" and
                // password "b" hash "ab". The salt is stored next to it in the account record that
                // accessToken reads.
                String digest = MD5Util.MD5Encode(account + password);
                Account acc = DatabaseUtils.createAccount();
                acc.setAccount(account);
                acc.setSalt(saltResult.getSalt());
                acc.setPassword(digest);
                DatabaseUtils.saveAccount(acc);
                requestAccessToken();
            }

            @Override
            public void onCompleted() {}
        }, account);
        // Runs right after the salt request is started, without waiting for its result.
        clearFocus();
    }

    private void requestAccessToken() {
        // Without fine location, the request resumes in onRequestPermissionsResult under code 123.
        // With it, the last GPS fix is read at once; it may be null.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 123);
        }else{
            mLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            accessToken();
        }

    }

    /**
     * Sends the account saved by either login path together with the coordinates. The loading
     * indicator stays up through syncUser on success and is hidden on each failure branch.
     */
    private void accessToken() {
        final String lng = mLocation == null ? "" : String.valueOf(mLocation.getLongitude());
        final String lat = mLocation == null ? "" : String.valueOf(mLocation.getLatitude());
        Account account = DatabaseUtils.getAccount();
        ApiService.accessToken(new ApiSubscriber<AccessToken>() {
            @Override
            public void onError(Throwable e) {
                hideLoading();
                super.onError(e);
            }

            @Override
            public void onError(ErrorResult result) {
                // Error 20120 shows the server's message in a dialog whose single button opens
                // password reset. Error 20121 opens registration with the flag set to true and
                // closes this screen.
                if (result != null && result.getErrorId() == 20120) {
                    AppDialog dialog = new AppDialog(LoginActivity.this);
                    dialog.content(result.getErrorMessage());
                    dialog.singleButton(R.string.login_label_reset_password, new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(AppDialog dialog) {
                            ResetPasswordActivity.start(LoginActivity.this, mRegion);
                        }
                    });
                    dialog.show();
                } else if (result != null && result.getErrorId() == 20121) {
                    RegisterActivity.start(LoginActivity.this, mRegion,mThirdLoginData,true);
                    finish();
                } else{
                    // For any other error, pending third-party data opens registration with the
                    // flag set to false; otherwise the subscriber's default error handling runs.
                    if (mThirdLoginData != null) {
                        RegisterActivity.start(LoginActivity.this, mRegion,mThirdLoginData,false);
                        finish();
                    } else {
                        super.onError(result);
                    }
                }
            }

            @Override
            public void onNext(AccessToken token) {
                // The token is handed to UserManager even when null. Only a non-null token is
                // saved, synced and reported to SubscriberManager.
                UserManager.setToken(token);
                if (token != null) {
                    DatabaseUtils.saveAccessToken(token);
                    syncUser();
                    SubscriberManager.getInstance().onLogin();
                } else {
                    hideLoading();
                    ToastUtils.info(getString(R.string.login_error_verify_failure));
                }
            }

            @Override
            public void onCompleted() {}
        }, account, lng, lat);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // accessToken runs whether permission was granted or refused. An empty result array, as on
        // a cancelled request, leaves mLocation unchanged, so the request goes out with whatever
        // fix was set before, or with empty coordinates.
        if (requestCode == 123) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            }
            accessToken();
        }
    }

    /**
     * On success the saved salt is blanked, the push service started and the screen closed. On
     * error the message is toasted and the user stays on this screen.
     */
    private void syncUser() {
        UserManager.syncUser(new com.pelnelix.petkits.inter.Callback() {
            @Override
            public void success() {
                Account account = DatabaseUtils.getAccount();
                account.setSalt("");
                DatabaseUtils.saveAccount(account);
                PushManager.getInstance().startService(LoginActivity.this);
                hideLoading();
                finish();
            }

            @Override
            public void error(Throwable t) {
                hideLoading();
                ToastUtils.err(t.getMessage());
            }
        });
    }

    @OnClick(R.id.login_desc)
    void onClickDesc(View view) {
        clearFocus();
    }

    @OnClick(R.id.login_empty)
    void onClickEmpty(View view) {
        clearFocus();
    }

    @OnClick(R.id.login_register)
    void onClickRegister(View view) {
        clearFocus();
        RegisterActivity.startForResult(this, mRegion, 99);
    }

    private void clearFocus() {
        mAccountEdt.clearFocus();
        mPasswordEdt.clearFocus();
        // Called directly so the delayed keyboard check runs even when neither field had focus to
        // lose.
        onInputChanged(null, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Registration was started with code 99; a RESULT_OK from it closes this screen as well.
        if (resultCode == RESULT_OK && requestCode == 99) {
            finish();
        } 
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Only the region label registers this listener, so every click here opens the region
        // picker.
        showLocationDialog();
    }
    
    private void showLocationDialog() {
        final List<com.pelnelix.petkits.bean.Location> list = UserManager.getInstance().getSystemConfig().getLocations();
        // Without any configured locations the picker is not shown. Item names are copied in list
        // order, so the clicked index maps straight back to the same list.
        if (list == null || list.size() == 0) return;
        String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).getName();
        }
        ActionSheetDialog builder = new ActionSheetDialog(this);
        builder.setSheetTitle(R.string.location_label_title);
        builder.setSheetChoose(mRegion.getName());
        builder.setCancelButtonTitle(R.string.sdk_label_cancel);
        builder.setCancelableOnTouchOutside(true);
        builder.addItems(items);
        builder.setItemClickListener(new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int which) {
                chooseLocation(list.get(which));
            }
        });
        builder.showMenu();
    }

    private void chooseLocation(final com.pelnelix.petkits.bean.Location item) {
        if (item == null) return;
        // Picking the current region again, host compared ignoring case, does nothing.
        if (mRegion != null && mRegion.getHost().equalsIgnoreCase(item.getHost())) return;
        // The host reachability check does network work, so it runs on a new thread. Only a
        // reachable host replaces and saves the region; UI updates go back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isUrlAvailable(item.getHost())) {
                    mRegion = item;
                    UserManager.getInstance().saveRegion(mRegion);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRegionTv.setText(item.getName());
                            // The account is cleared before initMainView, and the layout inflated
                            // in onCreate stays; only hint, input type and platform buttons follow
                            // the new region.
                            mAccountEdt.setText("");
                            initMainView();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(getString(R.string.sdk_network_error_unreachable));
                        }
                    });
                }
            }
        }).start();
    }
}
