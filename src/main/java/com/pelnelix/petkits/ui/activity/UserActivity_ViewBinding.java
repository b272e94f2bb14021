/*
 * Binds UserActivity's views and its click handler. The constructor looks up each required view by
 * id, puts it in the activity's field, and attaches a debouncing listener that forwards to
 * onViewClicked. unbind clears those fields and listeners.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  private View mNameView;

  private View mBirthdayView;

  private View mGenderView;

  private View mAvatarLabelView;

  public UserActivity_ViewBinding(UserActivity target) {
    // The decor view is used as the root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    View view;
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.user_detail_avatar, "field 'mAvatar'", ImageView.class);
    // If the id is missing, findRequiredView throws an error that names the field and method.
    view = Utils.findRequiredView(source, R.id.user_detail_name, "field 'mName' and method 'onViewClicked'");
    target.mName = Utils.castView(view, R.id.user_detail_name, "field 'mName'", TextView.class);
    mNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_detail_birthday, "field 'mBirthdayTv' and method 'onViewClicked'");
    target.mBirthdayTv = Utils.castView(view, R.id.user_detail_birthday, "field 'mBirthdayTv'", TextView.class);
    mBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_detail_gender, "field 'mGender' and method 'onViewClicked'");
    target.mGender = Utils.castView(view, R.id.user_detail_gender, "field 'mGender'", TextView.class);
    mGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The avatar label gets only a click listener and no field.
    view = Utils.findRequiredView(source, R.id.user_detail_avatar_label, "method 'onViewClicked'");
    mAvatarLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserActivity target = this.target;
    // A second unbind throws; target is cleared before the fields so the binding is marked as used
    // up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
    target.mBirthdayTv = null;
    target.mGender = null;

    // Clearing the listeners stops the views from keeping a reference to the activity.
    mNameView.setOnClickListener(null);
    mNameView = null;
    mBirthdayView.setOnClickListener(null);
    mBirthdayView = null;
    mGenderView.setOnClickListener(null);
    mGenderView = null;
    mAvatarLabelView.setOnClickListener(null);
    mAvatarLabelView = null;
  }
}
