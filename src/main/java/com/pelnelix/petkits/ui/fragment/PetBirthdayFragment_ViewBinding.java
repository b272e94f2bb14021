/*
 * Connects PetBirthdayFragment to its layout. It fills the picker and image fields and routes taps
 * on the submit button to clickSubmit through a debouncing listener. Unbind clears the fields and
 * removes that listener.
 */
package com.pelnelix.petkits.ui.fragment;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class PetBirthdayFragment_ViewBinding implements Unbinder {
  private PetBirthdayFragment target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View submitView;

  public PetBirthdayFragment_ViewBinding(final PetBirthdayFragment target, View source) {
    this.target = target;

    target.mDpBirthdate = Utils.findRequiredViewAsType(source, R.id.pet_birth_picker, "field 'mDpBirthdate'", DatePicker.class);
    target.mPetTypeView = Utils.findRequiredViewAsType(source, R.id.pet_birthday_type, "field 'mPetTypeView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_submit, "method 'clickSubmit'");
    submitView = view;
    // ButterKnife's debouncing listener drops taps that arrive before its reset runs, so a quick
    // double tap calls clickSubmit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PetBirthdayFragment target = this.target;
    // Unbind works once only; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDpBirthdate = null;
    target.mPetTypeView = null;

    // Removing the listener stops the button from calling back into the fragment.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
