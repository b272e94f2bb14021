/*
 * Wires the login screen's views to LoginActivity's fields and handler methods in ButterKnife's
 * generated-binding style. The constructor finds each id under the source view, stores it in the
 * activity's field, and attaches a listener that forwards to the named method. Each view that gets
 * a listener is also kept in a field here. That lets unbind clear the activity's fields and then
 * detach every listener. unbind works once per binding.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind, which is how a second call is detected.
     */
    private LoginActivity target;

    /**
     * One field per attached listener, separate from the activity's fields. Some of these views
     * have no field on LoginActivity (the Weibo button, the two focus holders), and unbind still
     * needs each one to remove its listener.
     */
    private View viewLoginAccountClear;
    private View viewThirdLoginWechat;
    private View viewThirdLoginQq;
    private View viewThirdLoginWeibo;
    private View viewThirdLoginFacebook;
    private View viewThirdLoginTwitter;
    private View viewResetPassword;
    private View viewLoginSubmit;
    private View viewLoginDesc;
    private View viewLoginEmpty;
    private View viewLoginRegister;
    private View viewLoginAccountFocus;
    private View viewLoginPasswordFocus;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set, or
        // the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is missing from the layout.
        // The quoted text names the field or method that needed it, so the error points back to
        // that member.
        target.mAccountEdt = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'mAccountEdt'", EditText.class);
        target.mPasswordEdt = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mPasswordEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.login_account_clear, "field 'mAccountClearView' and method 'clearAccount'");
        target.mAccountClearView = view;
        viewLoginAccountClear = view;
        // ButterKnife's debouncing listener ignores further clicks, on this or any other debounced
        // view, until the main thread has run again, so a quick double tap calls clearAccount
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearAccount();
            }
        });
        target.mInputTypeCb = Utils.findRequiredViewAsType(source, R.id.login_input_type, "field 'mInputTypeCb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.third_login_wechat, "field 'mWxView' and method 'onClickWechat'");
        target.mWxView = view;
        viewThirdLoginWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWechat();
            }
        });
        view = Utils.findRequiredView(source, R.id.third_login_qq, "field 'mQqView' and method 'onClickQQ'");
        target.mQqView = view;
        viewThirdLoginQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickQQ();
            }
        });
        view = Utils.findRequiredView(source, R.id.third_login_facebook, "field 'mFbView' and method 'onClickFacebook'");
        target.mFbView = view;
        viewThirdLoginFacebook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFacebook();
            }
        });
        view = Utils.findRequiredView(source, R.id.third_login_twitter, "field 'mTwView' and method 'onClickTwitter'");
        target.mTwView = view;
        viewThirdLoginTwitter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTwitter();
            }
        });
        target.m3rdLineView = Utils.findRequiredView(source, R.id.login_3rd_line, "field 'm3rdLineView'");
        target.m3rdIconView = Utils.findRequiredView(source, R.id.login_3rd_icon, "field 'm3rdIconView'");
        target.mInputView = Utils.findRequiredView(source, R.id.login_input_group, "field 'mInputView'");
        // Same login_account view already bound as mAccountEdt, looked up again for the focus
        // binding. onInputChanged gets the view and whether it gained focus, and the password
        // field below feeds the same method.
        view = Utils.findRequiredView(source, R.id.login_account, "method 'onInputChanged'");
        viewLoginAccountFocus = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onInputChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_password, "method 'onInputChanged'");
        viewLoginPasswordFocus = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onInputChanged(p0, p1);
            }
        });
        // Weibo has a handler but no field on LoginActivity, so only this binding holds the view.
        view = Utils.findRequiredView(source, R.id.third_login_weibo, "method 'onClickWeibo'");
        viewThirdLoginWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWeibo();
            }
        });
        // Unlike the zero-argument handlers above, resetPassword, onClickSubmit, onClickDesc,
        // onClickEmpty and onClickRegister receive the clicked view.
        view = Utils.findRequiredView(source, R.id.reset_password, "method 'resetPassword'");
        viewResetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetPassword(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_submit, "method 'onClickSubmit'");
        viewLoginSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_desc, "method 'onClickDesc'");
        viewLoginDesc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDesc(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_empty, "method 'onClickEmpty'");
        viewLoginEmpty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEmpty(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_register, "method 'onClickRegister'");
        viewLoginRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRegister(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are cleared first so it holds no views after unbinding. The
        // listeners are then removed through this binding's own references, which also drops each
        // anonymous listener's reference to the activity.
        target.mAccountEdt = null;
        target.mPasswordEdt = null;
        target.mAccountClearView = null;
        target.mInputTypeCb = null;
        target.mWxView = null;
        target.mQqView = null;
        target.mFbView = null;
        target.mTwView = null;
        target.m3rdLineView = null;
        target.m3rdIconView = null;
        target.mInputView = null;

        viewLoginAccountClear.setOnClickListener(null);
        viewLoginAccountClear = null;
        viewThirdLoginWechat.setOnClickListener(null);
        viewThirdLoginWechat = null;
        viewThirdLoginQq.setOnClickListener(null);
        viewThirdLoginQq = null;
        viewThirdLoginWeibo.setOnClickListener(null);
        viewThirdLoginWeibo = null;
        viewThirdLoginFacebook.setOnClickListener(null);
        viewThirdLoginFacebook = null;
        viewThirdLoginTwitter.setOnClickListener(null);
        viewThirdLoginTwitter = null;
        viewResetPassword.setOnClickListener(null);
        viewResetPassword = null;
        viewLoginSubmit.setOnClickListener(null);
        viewLoginSubmit = null;
        viewLoginDesc.setOnClickListener(null);
        viewLoginDesc = null;
        viewLoginEmpty.setOnClickListener(null);
        viewLoginEmpty = null;
        viewLoginRegister.setOnClickListener(null);
        viewLoginRegister = null;
        // Focus listeners are removed with the same setter they were attached with; clearing a
        // click listener would leave them in place.
        viewLoginAccountFocus.setOnFocusChangeListener(null);
        viewLoginAccountFocus = null;
        viewLoginPasswordFocus.setOnFocusChangeListener(null);
        viewLoginPasswordFocus = null;
    }
}
