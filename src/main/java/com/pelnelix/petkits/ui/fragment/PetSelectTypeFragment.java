/*
 * First wizard step: the dog and cat buttons record the pet type in the host's wizard data, tell
 * the host about the change and move to the next step; the type hooks have nothing to update here.
 */
package com.pelnelix.petkits.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnelix.petkits.R;

public class PetSelectTypeFragment extends PetWizardFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pet_type_select;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.pet_type_dog)
    void onSelectDog(View view) {
        // setType runs before change because the breed step's change2Dog and change2Cat read the
        // type back from the host data; 1 is the value changeType maps to change2Dog, and 2 below
        // maps to change2Cat.
        mHost.getData().setType(1);
        mHost.change(1);
        mHost.next();
    }

    @OnClick(R.id.pet_type_cat)
    void onSelectCat(View view) {
        mHost.getData().setType(2);
        mHost.change(2);
        mHost.next();
    }

    @Override
    protected void change2Empty() {

    }

    @Override
    public void change2Dog() {

    }

    @Override
    public void change2Cat() {

    }
}
