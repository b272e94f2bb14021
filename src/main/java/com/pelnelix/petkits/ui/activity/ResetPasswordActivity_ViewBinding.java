/*
 * Binds ResetPasswordActivity's fields and handlers to the reset screen's views in ButterKnife
 * style. The constructor looks up each id under the source view, fills the activity's fields, and
 * attaches click or focus listeners that call its methods. Views with listeners are also stored
 * here, so unbind can remove those listeners after clearing the activity's fields. unbind works
 * once.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees this and throws.
     */
    private ResetPasswordActivity target;

    private View viewResetAccountClear;
    private View viewResetGetCode;
    private View viewResetSubmit;
    private View viewResetDesc;
    private View viewResetEmpty;
    private View viewResetCodeFocus;
    private View viewResetAccountFocus;
    private View viewResetPasswordFocus;

    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
        // Uses the window's decor view, so the activity's layout must be set first or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws IllegalStateException naming the quoted field or method
        // when the id is missing from the layout.
        target.mInputView = Utils.findRequiredView(source, R.id.reset_input_group, "field 'mInputView'");
        target.mAccountEdt = Utils.findRequiredViewAsType(source, R.id.reset_account, "field 'mAccountEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.reset_account_clear, "field 'mAccountClearView' and method 'clearAccount'");
        target.mAccountClearView = view;
        viewResetAccountClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearAccount();
            }
        });
        target.mCodeEdt = Utils.findRequiredViewAsType(source, R.id.reset_code, "field 'mCodeEdt'", EditText.class);
        // reset_get_code is both a field and a click target. It is found as a plain View for the
        // listener, and castView then checks that it is a TextView before storing it in
        // mGetCodeTv, throwing if it is not.
        view = Utils.findRequiredView(source, R.id.reset_get_code, "field 'mGetCodeTv' and method 'getVerifyCode'");
        target.mGetCodeTv = Utils.castView(view, R.id.reset_get_code, "field 'mGetCodeTv'", TextView.class);
        viewResetGetCode = view;
        // Debounced: further clicks on any ButterKnife-debounced view are ignored until the main
        // thread runs again, so a quick double tap calls getVerifyCode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getVerifyCode(p0);
            }
        });
        target.mPasswordEdt = Utils.findRequiredViewAsType(source, R.id.reset_password, "field 'mPasswordEdt'", EditText.class);
        target.mInputTypeCb = Utils.findRequiredViewAsType(source, R.id.reset_input_type, "field 'mInputTypeCb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.reset_submit, "method 'onClickSubmit'");
        viewResetSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reset_desc, "method 'onClickDesc'");
        viewResetDesc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDesc(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reset_empty, "method 'onClickEmpty'");
        viewResetEmpty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEmpty(p0);
            }
        });
        // The code, account and password fields, already bound above, are looked up again. Each
        // forwards focus changes to onInputChanged, passing the view and whether it gained focus.
        view = Utils.findRequiredView(source, R.id.reset_code, "method 'onInputChanged'");
        viewResetCodeFocus = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onInputChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.reset_account, "method 'onInputChanged'");
        viewResetAccountFocus = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onInputChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.reset_password, "method 'onInputChanged'");
        viewResetPasswordFocus = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onInputChanged(p0, p1);
            }
        });
    }

    @Override
    public void unbind() {
        ResetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled before listeners are removed. Removing each listener also drops the
        // anonymous class's reference to the activity.
        target.mInputView = null;
        target.mAccountEdt = null;
        target.mAccountClearView = null;
        target.mCodeEdt = null;
        target.mGetCodeTv = null;
        target.mPasswordEdt = null;
        target.mInputTypeCb = null;

        viewResetAccountClear.setOnClickListener(null);
        viewResetAccountClear = null;
        viewResetGetCode.setOnClickListener(null);
        viewResetGetCode = null;
        viewResetSubmit.setOnClickListener(null);
        viewResetSubmit = null;
        viewResetDesc.setOnClickListener(null);
        viewResetDesc = null;
        viewResetEmpty.setOnClickListener(null);
        viewResetEmpty = null;
        // Focus listeners are removed with setOnFocusChangeListener(null), the same setter they
        // were attached with.
        viewResetCodeFocus.setOnFocusChangeListener(null);
        viewResetCodeFocus = null;
        viewResetAccountFocus.setOnFocusChangeListener(null);
        viewResetAccountFocus = null;
        viewResetPasswordFocus.setOnFocusChangeListener(null);
        viewResetPasswordFocus = null;
    }
}
