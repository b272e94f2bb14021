/*
 * A wizard step where tapping male or female stores a numeric gender code in the host's wizard
 * data and moves straight on to the next step. The pet-type callbacks do nothing here.
 */
package com.pelnelix.petkits.ui.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnelix.petkits.R;

public class PetGenderFragment extends PetWizardFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pet_gender;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds the click handlers before the superclass method runs.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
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

    // 1 = male
    @OnClick(R.id.pet_gender_male)
    void onClickMan(View view) {
        mHost.getData().setGender(1);
        // There is no separate submit: picking a gender advances at once.
        mHost.next();
    }

    // 2 = female
    @OnClick(R.id.pet_gender_female)
    void onClickWoman(View view) {
        mHost.getData().setGender(2);
        mHost.next();
    }

}
