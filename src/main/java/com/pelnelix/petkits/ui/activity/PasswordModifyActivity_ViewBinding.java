/*
 * Binds PasswordModifyActivity to its layout. The constructor fills the three password fields and
 * three checkboxes through required lookups and attaches a debounced click listener to the submit
 * view that calls onViewClicked. unbind releases everything once and throws if called again.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.library.view.AutoClearFocusEditText;
import com.pelnelix.petkits.R;

public class PasswordModifyActivity_ViewBinding implements Unbinder {
    private PasswordModifyActivity target;

    /**
     * The submit view is kept so unbind can remove its listener.
     */
    private View view2131296575;

    public PasswordModifyActivity_ViewBinding(PasswordModifyActivity target) {
        // Searches from the window's decor view, so the ids must already be in the activity's
        // content view when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PasswordModifyActivity_ViewBinding(final PasswordModifyActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type throws with the quoted field name instead of leaving
        // the field null.
        target.mOldPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_setting_old_password, "field 'mOldPasswordEt'", AutoClearFocusEditText.class);
        target.mNewPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_setting_new_password, "field 'mNewPasswordEt'", AutoClearFocusEditText.class);
        target.mConfirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_setting_confirm_password, "field 'mConfirmPasswordEt'", AutoClearFocusEditText.class);
        target.mOldPswdCb = Utils.findRequiredViewAsType(source, R.id.password_setting_old_password_cb, "field 'mOldPswdCb'", CheckBox.class);
        target.mNewPswdCb = Utils.findRequiredViewAsType(source, R.id.password_setting_new_password_cb, "field 'mNewPswdCb'", CheckBox.class);
        target.mConfirmCb = Utils.findRequiredViewAsType(source, R.id.password_setting_confirm_password_cb, "field 'mConfirmCb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.dialog_submit, "method 'onViewClicked'");
        view2131296575 = view;
        // The debouncing listener ignores repeat clicks until it re-enables itself, which helps
        // keep a quick double tap from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PasswordModifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOldPasswordEt = null;
        target.mNewPasswordEt = null;
        target.mConfirmPasswordEt = null;
        target.mOldPswdCb = null;
        target.mNewPswdCb = null;
        target.mConfirmCb = null;

        // Clearing the listener drops the anonymous class's hold on the activity before the view
        // reference is released.
        view2131296575.setOnClickListener(null);
        view2131296575 = null;
    }
}
