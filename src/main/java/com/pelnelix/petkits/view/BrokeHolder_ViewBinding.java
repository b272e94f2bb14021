/*
 * Connects BrokeHolder's annotated fields and click handlers to views inside the inflated overlay,
 * and unbind undoes that wiring. For each id, the constructor stores the view in the target and in
 * a private field, so that unbind can clear its listener later.
 */
package com.pelnelix.petkits.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class BrokeHolder_ViewBinding implements Unbinder {
  private BrokeHolder target;

  private View petView;

  private View deviceView;

  private View closeView;

  public BrokeHolder_ViewBinding(BrokeHolder target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and the method if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.broke_add_pet, "field 'mPetView' and method 'addPet'");
    target.mPetView = view;
    petView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPet();
      }
    });
    view = Utils.findRequiredView(source, R.id.broke_add_device, "field 'mDeviceView' and method 'addDevice'");
    target.mDeviceView = view;
    deviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDevice();
      }
    });
    // The close button only needs a listener, so no field on the target is set for it.
    view = Utils.findRequiredView(source, R.id.broke_add_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    BrokeHolder target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPetView = null;
    target.mDeviceView = null;

    petView.setOnClickListener(null);
    petView = null;
    deviceView.setOnClickListener(null);
    deviceView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
