/*
 * Binds the weight field and submit view of PetWeightFragment by id and sends submit clicks to
 * clickSubmit. unbind clears both fields, detaches the listener and can run only once.
 */
package com.pelnelix.petkits.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class PetWeightFragment_ViewBinding implements Unbinder {
    private PetWeightFragment target;

    private View submitView;

    @UiThread
    public PetWeightFragment_ViewBinding(final PetWeightFragment target, View source) {
        this.target = target;

        View view;
        target.mEtWeight = Utils.findRequiredViewAsType(source, R.id.pet_weight, "field 'mEtWeight'", EditText.class);
        // The same view fills the fragment's mSubmit field and is kept as submitView so its click
        // listener can be removed on unbind.
        view = Utils.findRequiredView(source, R.id.dialog_submit, "field 'mSubmit' and method 'clickSubmit'");
        target.mSubmit = view;
        submitView = view;
        // Debouncing drops quick repeat taps, so one tap cannot start two clickSubmit calls before
        // the button is disabled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSubmit(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PetWeightFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEtWeight = null;
        target.mSubmit = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
