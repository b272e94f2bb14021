/*
 * Binds AboutActivity's two text views and its update, rule and privacy click handlers to views
 * found under a root view, and undoes all of it in unbind.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view7f09002a;

  private View view7f090029;

  private View view7f090028;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view is
    // not a TextView.
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'mTvVersion'", TextView.class);
    target.mTvLastVersion = Utils.findRequiredViewAsType(source, R.id.about_lastest_version, "field 'mTvLastVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_update, "method 'onUpdateClicked'");
    view7f09002a = view;
    // The debouncing listener filters rapid repeated taps, so one tap does not start two version
    // checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_rule, "method 'onRuleClicked'");
    view7f090029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRuleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_policy, "method 'onPolicyClicked'");
    view7f090028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPolicyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Bindings may be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;
    target.mTvLastVersion = null;

    // Removing the listeners drops the views' references back to the activity, and nulling the
    // fields drops the binder's own references.
    view7f09002a.setOnClickListener(null);
    view7f09002a = null;
    view7f090029.setOnClickListener(null);
    view7f090029 = null;
    view7f090028.setOnClickListener(null);
    view7f090028 = null;
  }
}
