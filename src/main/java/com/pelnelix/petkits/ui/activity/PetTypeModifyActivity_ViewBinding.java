/*
 * Finds the required ViewPager under the activity's decor view, or a given root, and stores it in
 * mViewPager. unbind clears it, and a second call throws because target is nulled first.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class PetTypeModifyActivity_ViewBinding implements Unbinder {
  private PetTypeModifyActivity target;

  @UiThread
  public PetTypeModifyActivity_ViewBinding(PetTypeModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetTypeModifyActivity_ViewBinding(PetTypeModifyActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pet_wizard_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PetTypeModifyActivity target = this.target;
    // The null target is what detects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
