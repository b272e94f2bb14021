/*
 * Wires the dog and cat buttons of PetSelectTypeFragment to its onSelectDog and onSelectCat
 * methods, and removes those listeners on unbind. The two views are kept here because only their
 * listeners need releasing; the fragment holds no view fields.
 */
package com.pelnelix.petkits.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class PetSelectTypeFragment_ViewBinding implements Unbinder {
    private PetSelectTypeFragment target;

    private View dogView;
    private View catView;

    @UiThread
    public PetSelectTypeFragment_ViewBinding(final PetSelectTypeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.pet_type_dog, "method 'onSelectDog'");
        dogView = view;
        // The debouncing listener filters quick repeat taps, so a single tap does not set the type
        // and advance the wizard twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectDog(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pet_type_cat, "method 'onSelectCat'");
        catView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectCat(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Removing the listeners stops the views from holding a reference to the fragment.
        dogView.setOnClickListener(null);
        dogView = null;
        catView.setOnClickListener(null);
        catView = null;
    }
}
