/*
 * Connects a RegisterActivity to its layout. It finds each required view under a root view, stores
 * the typed views in the activity's fields, and attaches click or focus listeners that call the
 * activity's handler methods. Each view that gets a listener is also kept in a private field, so
 * unbind can clear the activity's fields, remove every listener and drop its own references. An
 * instance can be unbound only once.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private RegisterActivity target;
    /**
     * Views that received a listener, kept only so unbind can detach it. The input group and the
     * password checkbox get no listener, so they have no field here.
     */
    private View view7f0902ca;
    private View view7f0902cf;
    private View view7f0902d0;
    private View view7f0902c8;
    private View view7f0902c9;
    private View view7f0902cb;
    private View view7f0902cc;
    private View view7f0902d1;
    private View view7f0902d2;
    private View view7f0902d4;
    private View view7f0902d3;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the root, so every id below must exist somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView raises an error instead of returning null when the id is not under
        // source. The description string names the field or method in that error.
        target.mInputView = Utils.findRequiredView(source, R.id.register_layout_input_group, "field 'mInputView'");
        view = Utils.findRequiredView(source, R.id.register_layout_avatar, "field 'mAvatarIv' and method 'onClickAvatar'");
        // castView checks that the found view is an ImageView before it is assigned, so a layout
        // that uses another widget type fails here rather than later.
        target.mAvatarIv = Utils.castView(view, R.id.register_layout_avatar, "field 'mAvatarIv'", ImageView.class);
        view7f0902ca = view;
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier
        // debounced click is still pending, so a rapid double tap does not run onClickAvatar
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAvatar(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_layout_name, "field 'mNameEdt' and method 'onInputChanged'");
        target.mNameEdt = Utils.castView(view, R.id.register_layout_name, "field 'mNameEdt'", EditText.class);
        view7f0902cf = view;
        // All four edit texts share onInputChanged. The focused or unfocused view is passed on, so
        // the handler can tell which field changed.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onInputChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_layout_name_clear, "field 'mNameIv' and method 'clearName'");
        target.mNameIv = Utils.castView(view, R.id.register_layout_name_clear, "field 'mNameIv'", ImageView.class);
        view7f0902d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearName();
            }
        });
        view = Utils.findRequiredView(source, R.id.register_layout_account, "field 'mAccountEdt' and method 'onInputChanged'");
        target.mAccountEdt = Utils.castView(view, R.id.register_layout_account, "field 'mAccountEdt'", EditText.class);
        view7f0902c8 = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onInputChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_layout_account_clear, "field 'mAccountIv' and method 'clearAccount'");
        target.mAccountIv = Utils.castView(view, R.id.register_layout_account_clear, "field 'mAccountIv'", ImageView.class);
        view7f0902c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.register_layout_code, "field 'mCodeEdt' and method 'onInputChanged'");
        target.mCodeEdt = Utils.castView(view, R.id.register_layout_code, "field 'mCodeEdt'", EditText.class);
        view7f0902cb = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onInputChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_layout_get_code, "field 'mGetCodeTv' and method 'getVerifyCode'");
        target.mGetCodeTv = Utils.castView(view, R.id.register_layout_get_code, "field 'mGetCodeTv'", TextView.class);
        view7f0902cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getVerifyCode(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_layout_password, "field 'mPasswordEdt' and method 'onInputChanged'");
        target.mPasswordEdt = Utils.castView(view, R.id.register_layout_password, "field 'mPasswordEdt'", EditText.class);
        view7f0902d1 = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onInputChanged(p0, p1);
            }
        });
        // The checkbox is only assigned to a field. It gets no listener here, so unbind has
        // nothing to detach from it.
        target.mPasswordCb = Utils.findRequiredViewAsType(source, R.id.register_layout_input_type, "field 'mPasswordCb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.register_layout_privacy, "field 'mTvPrivacy' and method 'onPolicyClicked'");
        target.mTvPrivacy = Utils.castView(view, R.id.register_layout_privacy, "field 'mTvPrivacy'", TextView.class);
        view7f0902d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPolicyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.register_layout_submit, "field 'mSubmitTv' and method 'onClickSubmit'");
        target.mSubmitTv = Utils.castView(view, R.id.register_layout_submit, "field 'mSubmitTv'", Button.class);
        view7f0902d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit(p0);
            }
        });
        // The root view is bound only for its click handler and is not stored on the activity, so
        // unbind clears only this binding's reference to it.
        view = Utils.findRequiredView(source, R.id.register_layout_root, "method 'onClickEmpty'");
        view7f0902d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEmpty(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind, or an unbind after the target was cleared, fails loudly rather than
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the views are released, so the guard above trips even if a
        // later step throws.
        this.target = null;

        // Nulling the activity's view fields lets the views be released while the activity object
        // still exists.
        target.mInputView = null;
        target.mAvatarIv = null;
        target.mNameEdt = null;
        target.mNameIv = null;
        target.mAccountEdt = null;
        target.mAccountIv = null;
        target.mCodeEdt = null;
        target.mGetCodeTv = null;
        target.mPasswordEdt = null;
        target.mPasswordCb = null;
        target.mTvPrivacy = null;
        target.mSubmitTv = null;

        // The anonymous listeners capture the target activity. Removing them from the views means
        // the views no longer reference the activity after unbind.
        view7f0902ca.setOnClickListener(null);
        view7f0902ca = null;
        view7f0902cf.setOnFocusChangeListener(null);
        view7f0902cf = null;
        view7f0902d0.setOnClickListener(null);
        view7f0902d0 = null;
        view7f0902c8.setOnFocusChangeListener(null);
        view7f0902c8 = null;
        view7f0902c9.setOnClickListener(null);
        view7f0902c9 = null;
        view7f0902cb.setOnFocusChangeListener(null);
        view7f0902cb = null;
        view7f0902cc.setOnClickListener(null);
        view7f0902cc = null;
        view7f0902d1.setOnFocusChangeListener(null);
        view7f0902d1 = null;
        view7f0902d2.setOnClickListener(null);
        view7f0902d2 = null;
        view7f0902d4.setOnClickListener(null);
        view7f0902d4 = null;
        view7f0902d3.setOnClickListener(null);
        view7f0902d3 = null;
    }
}
