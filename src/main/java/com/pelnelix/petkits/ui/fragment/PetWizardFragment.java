/*
 * Base for each pet wizard step: it picks up the hosting activity as PetWizardHost and routes a
 * pet type to the matching change2Dog, change2Cat or change2Empty hook. changeType stores the type
 * even while the fragment is detached, and onResume replays it, so a type set early is applied
 * once the fragment is shown.
 */
package com.pelnelix.petkits.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelnelix.library.ui.BaseFragment;
import com.pelnelix.petkits.ui.delegate.PetWizardHost;

public abstract class PetWizardFragment extends BaseFragment {
    protected PetWizardHost mHost;
    protected int mType;

    protected abstract void change2Empty();

    public abstract void change2Dog();

    public abstract void change2Cat();

    @Override
    public void onAttach(Context context) {
        // A context that is not a PetWizardHost leaves mHost null, and changeType then only stores
        // the type.
        if (context instanceof PetWizardHost) {
            mHost = (PetWizardHost) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each step starts in the empty state as soon as its views exist.
        change2Empty();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mType > 0) {
            changeType(mType);
        }
    }

    public void changeType(int type) {
        mType = type;
        if (isAdded() && mHost != null) {
            // 1 goes to change2Dog, 2 to change2Cat, and any other value, 0 included, to
            // change2Empty.
            if (type == 1) {
                change2Dog();
            } else if (type == 2) {
                change2Cat();
            } else {
                change2Empty();
            }
        }

    }

}
