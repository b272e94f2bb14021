/*
 * Fragment whose sole behaviour is supplying the fragment_discovery layout id to BaseFragment.
 */
package com.pelnelix.petkits.ui.fragment;

import com.pelnelix.library.ui.BaseFragment;
import com.pelnelix.petkits.R;

public class C1ShareFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery;
    }
}
