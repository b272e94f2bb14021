/*
 * Finds the required ViewPager under the decor view, or a given root, and assigns it to the
 * activity's mViewPager. unbind clears it, and a second unbind throws because target has already
 * been set to null.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class PetWizardActivity_ViewBinding implements Unbinder {
  private PetWizardActivity target;

  @UiThread
  public PetWizardActivity_ViewBinding(PetWizardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetWizardActivity_ViewBinding(PetWizardActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pet_wizard_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PetWizardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
