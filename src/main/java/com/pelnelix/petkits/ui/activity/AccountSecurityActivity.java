/*
 * Shows the user's account, formatted through StringSecurityUtil, and the binding state of
 * third-party sign-in platforms. The region decides which rows appear: WeChat and QQ inland,
 * Facebook and Twitter elsewhere, with Weibo hidden in both. The server's verify list sets each
 * platform row's text and colour, and bound entries are kept in per-platform fields. Tapping a
 * bound row asks for confirmation and then unbinds on the server. Tapping an unbound row runs
 * ShareSDK authorization, reads the user info and binds it on the server. Both paths clear every
 * stored entry and reload the list.
 */
package com.pelnelix.petkits.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.pelnelix.library.ui.AppDialog;
import com.pelnelix.library.utils.DimenUtil;
import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.AccountVerify;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.result.SuccessResult;
import com.pelnelix.petkits.result.VerifyResult;
import com.pelnelix.petkits.utils.StringSecurityUtil;

import java.util.HashMap;

public class AccountSecurityActivity extends BaseActivity {

    @BindView(R.id.account_security_mobile_label)
    TextView mAccountLabelTv;
    @BindView(R.id.account_security_mobile)
    TextView mAccountTv;
    @BindView(R.id.account_security_wx_label)
    View mWxLabel;
    @BindView(R.id.account_security_wx)
    TextView mWx;
    @BindView(R.id.account_security_qq_label)
    View mQqLabel;
    @BindView(R.id.account_security_qq)
    TextView mQq;
    @BindView(R.id.account_security_wb_label)
    View mWbLabel;
    @BindView(R.id.account_security_wb)
    TextView mWb;
    @BindView(R.id.account_security_fb_label)
    View mFbLabel;
    @BindView(R.id.account_security_fb)
    TextView mFb;
    @BindView(R.id.account_security_tw_label)
    View mTwLabel;
    @BindView(R.id.account_security_tw)
    TextView mTw;

    /**
     * Each field holds a platform's entry only when the server reports it bound. A null field
     * makes a tap start authorization instead of the unbind dialog.
     */
    private AccountVerify mWXVerify;
    private AccountVerify mQQVerify;
    private AccountVerify mWBVerify;
    private AccountVerify mFBVerify;
    private AccountVerify mTWVerify;

    private AccountVerify mMobileVerify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        ButterKnife.bind(this);
        setTitle(R.string.account_label_title);
        initView();
        initData();
        // The region layout is set before the request is sent, so results arrive at rows whose
        // visibility is already fixed.
        getVerifyList();
    }

    private void initView() {
        // The region also picks the account label: a phone label and icon inland, an email label
        // and icon elsewhere.
        if (UserManager.getInstance().getRegion().isInland()) {
            mAccountLabelTv.setText(R.string.account_security_mobile);
            mAccountLabelTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_share_phone), null, null, null);
            mAccountLabelTv.setCompoundDrawablePadding(DimenUtil.dip2px(10));

            mWx.setVisibility(View.VISIBLE);
            mWxLabel.setVisibility(View.VISIBLE);
            mQq.setVisibility(View.VISIBLE);
            mQqLabel.setVisibility(View.VISIBLE);
            mWb.setVisibility(View.GONE);
            mWbLabel.setVisibility(View.GONE);
            mFb.setVisibility(View.GONE);
            mFbLabel.setVisibility(View.GONE);
            mTw.setVisibility(View.GONE);
            mTwLabel.setVisibility(View.GONE);
        } else {
            mAccountLabelTv.setText(R.string.account_security_email);
            mAccountLabelTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_share_email), null, null, null);
            mAccountLabelTv.setCompoundDrawablePadding(DimenUtil.dip2px(10));

            mWx.setVisibility(View.GONE);
            mWxLabel.setVisibility(View.GONE);
            mQq.setVisibility(View.GONE);
            mQqLabel.setVisibility(View.GONE);
            mWb.setVisibility(View.GONE);
            mWbLabel.setVisibility(View.GONE);
            mFb.setVisibility(View.VISIBLE);
            mFbLabel.setVisibility(View.VISIBLE);
            mTw.setVisibility(View.VISIBLE);
            mTwLabel.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        mAccountTv.setText(StringSecurityUtil.formation(UserManager.getUser().getAccount()));
    }

    private void getVerifyList() {
        // onError is empty, so a failed request leaves the rows as laid out, with no message.
        subscribe(ApiService.getVerifyList(new ApiSubscriber<VerifyResult>() {
            @Override
            public void onNext(VerifyResult verifyResult) {
                initData(verifyResult);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        }));
    }

    private void initData(VerifyResult result) {
        // A null result or a null list changes nothing.
        if (result != null && result.getVerifies() != null) {
            for (AccountVerify verify : result.getVerifies()) {
                initVerify(verify);
            }
        }
    }

    /**
     * The platform checks run in the order QQ, Weibo, WeChat, Facebook, Twitter, and the first
     * match wins. Entries matching none are ignored. An unbound entry only changes the text and
     * colour and does not clear its field, which is why doUnbind and bindAccount null all five
     * fields before reloading.
     */
    private void initVerify(AccountVerify verify) {
        if (verify == null) {
            return;
        }

        if (verify.isQq()) {
            if (verify.isBinded()) {
                mQQVerify = verify;
                mQq.setText(getString(R.string.account_security_bind));
                mQq.setTextColor(getResources().getColor(R.color.app_text_gray));
            } else {
                mQq.setText(getString(R.string.account_security_unbind));
                mQq.setTextColor(getResources().getColor(R.color.app_text_blue));
            }
        } else if (verify.isWeibo()) {
            if (verify.isBinded()) {
                mWBVerify = verify;
                mWb.setText(getString(R.string.account_security_bind));
                mWb.setTextColor(getResources().getColor(R.color.app_text_gray));
            } else {
                mWb.setText(getString(R.string.account_security_unbind));
                mWb.setTextColor(getResources().getColor(R.color.app_text_blue));
            }
        } else if (verify.isWechat()) {
            if (verify.isBinded()) {
                mWXVerify = verify;
                mWx.setText(getString(R.string.account_security_bind));
                mWx.setTextColor(getResources().getColor(R.color.app_text_gray));
            } else {
                mWx.setText(getString(R.string.account_security_unbind));
                mWx.setTextColor(getResources().getColor(R.color.app_text_blue));
            }
        } else if (verify.isFacebook()) {
            if (verify.isBinded()) {
                mFBVerify = verify;
                mFb.setText(getString(R.string.account_security_bind));
                mFb.setTextColor(getResources().getColor(R.color.app_text_gray));
            } else {
                mFb.setText(getString(R.string.account_security_unbind));
                mFb.setTextColor(getResources().getColor(R.color.app_text_blue));
            }
        } else if (verify.isTwitter()) {
            if (verify.isBinded()) {
                mTWVerify = verify;
                mTw.setText(getString(R.string.account_security_bind));
                mTw.setTextColor(getResources().getColor(R.color.app_text_gray));
            } else {
                mTw.setText(getString(R.string.account_security_unbind));
                mTw.setTextColor(getResources().getColor(R.color.app_text_blue));
            }
        }
    }

    @OnClick(R.id.account_security_wx_label)
    public void onClickWechat() {
        // The field is non-null only for a bound entry, so the isBinded check repeats what
        // initVerify already guaranteed. The four handlers below follow the same pattern.
        if (mWXVerify != null && mWXVerify.isBinded()) {
            showUnbindDialog(mWXVerify);
        } else {
            onAuthorize(ShareSDK.getPlatform(Wechat.NAME));
        }
    }

    @OnClick(R.id.account_security_qq_label)
    public void onClickQQ() {
        if (mQQVerify != null && mQQVerify.isBinded()) {
            showUnbindDialog(mQQVerify);
        } else {
            onAuthorize(ShareSDK.getPlatform(QQ.NAME));
        }
    }

    @OnClick(R.id.account_security_wb_label)
    public void onClickWeibo() {
        if (mWBVerify != null && mWBVerify.isBinded()) {
            showUnbindDialog(mWBVerify);
        } else {
            onAuthorize(ShareSDK.getPlatform(SinaWeibo.NAME));
        }
    }

    @OnClick(R.id.account_security_fb_label)
    void onClickFacebook() {
        if (mFBVerify != null && mFBVerify.isBinded()) {
            showUnbindDialog(mFBVerify);
        } else {
            onAuthorize(ShareSDK.getPlatform(Facebook.NAME));
        }
    }

    @OnClick(R.id.account_security_tw_label)
    void onClickTwitter() {
        if (mTWVerify != null && mTWVerify.isBinded()) {
            showUnbindDialog(mTWVerify);
        } else {
            onAuthorize(ShareSDK.getPlatform(Twitter.NAME));
        }
    }

    /**
     * Cancel only dismisses. Confirm sends the unbind request for the entry captured when the
     * dialog opened.
     */
    private void showUnbindDialog(final AccountVerify verify) {
        new AppDialog(this)
                .content(getString(R.string.account_security_unbind_label))
                .cancelButton(getString(R.string.sdk_label_cancel),
                        new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(AppDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                .confirmButton(getString(R.string.sdk_label_ok),
                        new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(AppDialog dialog) {
                                doUnbind(verify);
                            }
                        })
                .show();
    }

    /**
     * The server needs the entry's grant type and id. On success every field is cleared before
     * reloading, because entries that come back unbound would otherwise leave stale fields.
     * Failures use ApiSubscriber's default error handling.
     */
    private void doUnbind(AccountVerify verify) {
        subscribe(ApiService.unbind3rdAccount(new ApiSubscriber<SuccessResult>() {
            @Override
            public void onNext(SuccessResult successResult) {
                mQQVerify = null;
                mWBVerify = null;
                mWXVerify = null;
                mFBVerify = null;
                mTWVerify = null;
                getVerifyList();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, verify.getGrantType(), verify.getId()));
    }

    private void onAuthorize(final Platform platform) {
        // Any platform other than Twitter whose client app is missing opens that app's store page
        // instead of authorizing. Twitter goes on without its app.
        boolean isClientValid = platform.isClientValid();
        LogUtils.info("platform.isClientValid=" + isClientValid);
        if (!isClientValid && !platform.getName().equals(Twitter.NAME)) {
            gotoMarket(getPackageName(platform.getName()));
            return;
        }
        // The loading indicator shown here is hidden in every listener path: error, complete and
        // cancel.
        showLoading();
        // Twitter gets true, the opposite of the setting the inline comment below describes for
        // the other platforms.
        if (platform.getName().equals(Twitter.NAME)) {
            platform.SSOSetting(true);
        } else {
            platform.SSOSetting(false); //设置false表示使用SSO授权方式
        }
        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform plat, int action, Throwable throwable) {
                // A failed authorization also removes the platform's stored account, so the next
                // attempt starts over.
                hideLoading();
                throwable.printStackTrace();
                plat.removeAccount(true);
            }

            @Override
            public void onComplete(Platform plat, int flag, HashMap<String, Object> res) {
                hideLoading();
                // Only a user-info completion leads to a bind, using the token, user id and user
                // name from the platform's local record. The record is then removed whatever the
                // action was.
                if (flag == Platform.ACTION_USER_INFOR) {
                    PlatformDb db = plat.getDb();
                    bindAccount(plat.getName(), db.getToken(), db.getUserId(), db.getUserName());
                }
                plat.removeAccount(true);
            }

            @Override
            public void onCancel(Platform plat, int action) {
                hideLoading();
            }
        });
        // Requesting the authorized user's own info drives authorization and ends in one of the
        // listener callbacks above.
        platform.showUser(null);
    }

    /**
     * Overloads Context.getPackageName with a case-insensitive map from ShareSDK platform name to
     * the app package used in the store link. For example, QQ.NAME maps to com.tencent.mobileqq.
     * Unknown names fall back to this app's own package through the no-argument overload.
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
     * Without an app that handles market links, the exception is caught and an error toast is
     * shown instead.
     */
    private void gotoMarket(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showLong(getString(R.string.appstore_label_error_no_market));
        }
    }

    /**
     * The platform name is converted to the server's grant type with AccountVerify.transGrantType.
     * Both completion and error hide the loading indicator. A success clears all five fields and
     * reloads the list, as doUnbind does.
     */
    private void bindAccount(String name, String token, String id, String nickName) {
        subscribe(ApiService.bind3rdAccount(new ApiSubscriber<AccountVerify>() {
            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
            }

            @Override
            public void onNext(AccountVerify verify) {
                mQQVerify = null;
                mWBVerify = null;
                mWXVerify = null;
                mFBVerify = null;
                mTWVerify = null;
                getVerifyList();
            }
        }, AccountVerify.transGrantType(name), token, id, nickName));
    }
}
