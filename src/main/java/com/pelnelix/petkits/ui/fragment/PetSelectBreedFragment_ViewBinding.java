/*
 * Connects the four annotated fields of PetSelectBreedFragment to views in its layout by id, and
 * releases them again. The constructor fills the fields; unbind nulls them and the stored target,
 * so it can run only once per binding.
 */
package com.pelnelix.petkits.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnelix.library.view.SideBar;
import com.pelnelix.petkits.R;

public class PetSelectBreedFragment_ViewBinding implements Unbinder {
    private PetSelectBreedFragment target;

    @UiThread
    public PetSelectBreedFragment_ViewBinding(PetSelectBreedFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the layout lacks the id or the view
        // there has another type.
        target.mSearchEdt = Utils.findRequiredViewAsType(source, R.id.pet_type_search, "field 'mSearchEdt'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.pet_breed_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.pet_breed_side_bar, "field 'mSideBar'", SideBar.class);
        target.mDialog = Utils.findRequiredViewAsType(source, R.id.pet_breed_dialog, "field 'mDialog'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PetSelectBreedFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSearchEdt = null;
        target.mRecyclerView = null;
        target.mSideBar = null;
        target.mDialog = null;
    }
}
