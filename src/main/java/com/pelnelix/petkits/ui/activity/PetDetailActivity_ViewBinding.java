/*
 * Connects the pet detail screen's views to the activity's fields and sends clicks on eight views
 * to the activity's single onViewClicked handler. The constructor finds each required view under a
 * root view, casts it where a field needs it, stores it in the activity and keeps clickable views
 * in private fields. unbind undoes all of this and may run only once, because it nulls target
 * before anything else and throws if target is already null.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class PetDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; its null value also marks the binding as already cleared.
   */
  private PetDetailActivity target;

  /**
   * This and the other View fields each keep one clickable view, so that unbind can remove its
   * listener without looking it up again.
   */
  private View view7f090294;

  private View view7f090297;

  private View view7f090292;

  private View view7f090293;

  private View view7f090296;

  private View view7f090291;

  private View view7f090298;

  private View view7f090290;

  @UiThread
  public PetDetailActivity_ViewBinding(PetDetailActivity target) {
    // The search root defaults to the window's decor view, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetDetailActivity_ViewBinding(final PetDetailActivity target, View source) {
    this.target = target;

    View view;
    // The avatar image is only bound as a field and gets no click listener; taps on the avatar are
    // handled through the avatar label below.
    target.mAvatarIm = Utils.findRequiredViewAsType(source, R.id.pet_detail_avatar, "field 'mAvatarIm'", ImageView.class);
    // findRequiredView throws, quoting this description, if the id is missing from the layout, so
    // a layout without any of these ids fails here during binding.
    view = Utils.findRequiredView(source, R.id.pet_detail_name, "field 'mNameTv' and method 'onViewClicked'");
    target.mNameTv = Utils.castView(view, R.id.pet_detail_name, "field 'mNameTv'", TextView.class);
    view7f090294 = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not open two
    // edits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same handler with the clicked view, so onViewClicked must tell
        // the views apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pet_detail_type, "field 'mTypeTv' and method 'onViewClicked'");
    target.mTypeTv = Utils.castView(view, R.id.pet_detail_type, "field 'mTypeTv'", TextView.class);
    view7f090297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pet_detail_breed, "field 'mBreedTv' and method 'onViewClicked'");
    target.mBreedTv = Utils.castView(view, R.id.pet_detail_breed, "field 'mBreedTv'", TextView.class);
    view7f090292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pet_detail_gender, "field 'mGenderTv' and method 'onViewClicked'");
    target.mGenderTv = Utils.castView(view, R.id.pet_detail_gender, "field 'mGenderTv'", TextView.class);
    view7f090293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pet_detail_sterilisation, "field 'mSterilizeTv' and method 'onViewClicked'");
    target.mSterilizeTv = Utils.castView(view, R.id.pet_detail_sterilisation, "field 'mSterilizeTv'", TextView.class);
    view7f090296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pet_detail_birthday, "field 'mBirthdayTv' and method 'onViewClicked'");
    target.mBirthdayTv = Utils.castView(view, R.id.pet_detail_birthday, "field 'mBirthdayTv'", TextView.class);
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pet_detail_weight, "field 'mWeightTv' and method 'onViewClicked'");
    target.mWeightTv = Utils.castView(view, R.id.pet_detail_weight, "field 'mWeightTv'", TextView.class);
    view7f090298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This label is bound only for clicks and has no field in the activity, which is why its
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.pet_detail_avatar_label, "method 'onViewClicked'");
    view7f090290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied and nulled before the fields are cleared, so a second unbind throws instead
    // of clearing twice.
    PetDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIm = null;
    target.mNameTv = null;
    target.mTypeTv = null;
    target.mBreedTv = null;
    target.mGenderTv = null;
    target.mSterilizeTv = null;
    target.mBirthdayTv = null;
    target.mWeightTv = null;

    // The listeners are removed because each anonymous listener captures target, and a view that
    // outlives unbind would otherwise keep the activity reachable.
    view7f090294.setOnClickListener(null);
    view7f090294 = null;
    view7f090297.setOnClickListener(null);
    view7f090297 = null;
    view7f090292.setOnClickListener(null);
    view7f090292 = null;
    view7f090293.setOnClickListener(null);
    view7f090293 = null;
    view7f090296.setOnClickListener(null);
    view7f090296 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f090298.setOnClickListener(null);
    view7f090298 = null;
    view7f090290.setOnClickListener(null);
    view7f090290 = null;
  }
}
