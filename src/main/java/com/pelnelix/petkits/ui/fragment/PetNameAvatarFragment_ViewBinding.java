/*
 * Wires PetNameAvatarFragment to its layout. The avatar and clear-button views are each stored as
 * fragment fields and also given click handlers. The name field is only stored, and the submit
 * button only gets a click handler. Each clickable view is also kept here, so that unbind can drop
 * its listener after clearing the fragment's three fields.
 */
package com.pelnelix.petkits.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class PetNameAvatarFragment_ViewBinding implements Unbinder {
  private PetNameAvatarFragment target;

  /**
   * The avatar, clear and submit views are kept only so that unbind can detach their listeners.
   */
  private View avatarView;

  private View nameClearView;

  private View submitView;

  public PetNameAvatarFragment_ViewBinding(final PetNameAvatarFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView checks that the view is an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.pet_avatar, "field 'mAvatar' and method 'clickAvatar'");
    target.mAvatar = Utils.castView(view, R.id.pet_avatar, "field 'mAvatar'", ImageView.class);
    avatarView = view;
    // Debouncing drops quick repeat taps, so one double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAvatar(p0);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.pet_name, "field 'mName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pet_name_clear, "field 'mNameClearView' and method 'clearAccount'");
    // Stored as a plain View, so no cast is needed.
    target.mNameClearView = view;
    nameClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clearAccount takes no view, so the tapped view is not passed on.
        target.clearAccount();
      }
    });
    // Only a click handler is attached here; the fragment has no field for the submit button.
    view = Utils.findRequiredView(source, R.id.dialog_submit, "method 'clickSubmit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PetNameAvatarFragment target = this.target;
    // Unbind works once only; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's three fields are cleared first, then the listeners on the kept views.
    target.mAvatar = null;
    target.mName = null;
    target.mNameClearView = null;

    // Each removed listener stops that view from calling back into the fragment.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nameClearView.setOnClickListener(null);
    nameClearView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
