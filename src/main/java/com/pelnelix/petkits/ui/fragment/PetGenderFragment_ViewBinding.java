/*
 * Binds no fields, only the click handlers for the two gender buttons of PetGenderFragment. Both
 * go through debouncing listeners that unbind removes.
 */
package com.pelnelix.petkits.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class PetGenderFragment_ViewBinding implements Unbinder {
  private PetGenderFragment target;

  /**
   * Each button is kept so that unbind can detach its listener.
   */
  private View maleView;

  private View femaleView;

  public PetGenderFragment_ViewBinding(final PetGenderFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pet_gender_male, "method 'onClickMan'");
    maleView = view;
    // Quick repeat taps are dropped by the debouncing listener, so the wizard advances only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMan(p0);
      }
    });
    // The same local variable is reused for the second button after the first is stored.
    view = Utils.findRequiredView(source, R.id.pet_gender_female, "method 'onClickWoman'");
    femaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWoman(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PetGenderFragment target = this.target;
    // Unbind works once only; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both listeners are removed, so the buttons no longer call into the fragment.
    maleView.setOnClickListener(null);
    maleView = null;
    femaleView.setOnClickListener(null);
    femaleView = null;
  }
}
