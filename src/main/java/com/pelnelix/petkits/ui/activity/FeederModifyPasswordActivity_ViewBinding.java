/*
 * Connects FeederModifyPasswordActivity's three password fields, three visibility checkboxes and
 * submit handler to views in its layout, and undoes all of it on unbind. The one-argument
 * constructor uses the window's decor view as the root for every lookup.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.library.view.AutoClearFocusEditText;
import com.pelnelix.petkits.R;

public class FeederModifyPasswordActivity_ViewBinding implements Unbinder {
  private FeederModifyPasswordActivity target;

  private View submitView;

  @UiThread
  public FeederModifyPasswordActivity_ViewBinding(FeederModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeederModifyPasswordActivity_ViewBinding(final FeederModifyPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a view of another type fails here instead of
    // leaving a null field for later code.
    target.mOldPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_setting_old_password, "field 'mOldPasswordEt'", AutoClearFocusEditText.class);
    target.mNewPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_setting_new_password, "field 'mNewPasswordEt'", AutoClearFocusEditText.class);
    target.mConfirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_setting_confirm_password, "field 'mConfirmPasswordEt'", AutoClearFocusEditText.class);
    target.mOldPswdCb = Utils.findRequiredViewAsType(source, R.id.password_setting_old_password_cb, "field 'mOldPswdCb'", CheckBox.class);
    target.mNewPswdCb = Utils.findRequiredViewAsType(source, R.id.password_setting_new_password_cb, "field 'mNewPswdCb'", CheckBox.class);
    target.mConfirmCb = Utils.findRequiredViewAsType(source, R.id.password_setting_confirm_password_cb, "field 'mConfirmCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.dialog_submit, "method 'onViewClicked'");
    submitView = view;
    // The debouncing listener ignores rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeederModifyPasswordActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPasswordEt = null;
    target.mNewPasswordEt = null;
    target.mConfirmPasswordEt = null;
    target.mOldPswdCb = null;
    target.mNewPswdCb = null;
    target.mConfirmCb = null;

    // Removing the listener stops the submit view from reaching the cleared activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
