/*
 * Second wizard step: lists breeds for the pet type stored in the host's wizard data. Typing in
 * the search field narrows the list, and the alphabet side bar jumps through it. Tapping a breed
 * saves it and advances the wizard. The base class supplies the host and the type callbacks.
 * onViewCreated builds the adapter once; later type changes from onResume, change2Dog or
 * change2Cat reuse that adapter through changeAdapter, which also refreshes the side bar's
 * letters.
 */
package com.pelnelix.petkits.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnelix.library.view.SideBar;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.PetBreed;
import com.pelnelix.petkits.ui.adapter.PetBreedAdapter;
import com.pelnelix.petkits.view.RecyclerEmptyView;

public class PetSelectBreedFragment extends PetWizardFragment implements TextWatcher, PetBreedAdapter.OnPetSelectListener {
    @BindView(R.id.pet_type_search)
    EditText mSearchEdt;
    @BindView(R.id.pet_breed_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.pet_breed_side_bar)
    SideBar mSideBar;
    @BindView(R.id.pet_breed_dialog)
    TextView mDialog;
    private PetBreedAdapter mAdapter;
    private LinearLayoutManager mManager;
    private RecyclerEmptyView mEmptyObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pet_breed;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views are bound before calling super so they exist by the time the base class runs its
        // change2Empty hook.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData(mHost.getData().getType());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the host's type each time the fragment comes back, so a type picked on
        // another step (any value above 0) reaches the list; 0 or less leaves the list as it is.
        if (isAdded() && mHost != null && mHost.getData().getType() > 0) {
            changeAdapter(mHost.getData().getType());
        }
    }

    private void initView() {
        // The side bar shows the letter being touched in this TextView.
        mSideBar.setTextView(mDialog);
        mManager = new LinearLayoutManager(getContext());
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        mSearchEdt.addTextChangedListener(this);
    }

    /**
     * The adapter is built only on the first call, which also sets its select listener, the side
     * bar letters and the RecyclerView attachment; every later call only switches its type.
     */
    private void initData(int type) {
        if (mAdapter == null) {
            mAdapter = new PetBreedAdapter(getContext(), type);
            mAdapter.setOnPetSelectListener(this);
            mSideBar.LETTERS = mAdapter.getLetters();
            mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    //该字母首次出现的位置
                    int position = mAdapter.getPositionForSection(s.charAt(0));
                    // getPositionForSection returns -1 when no breed starts with the touched
                    // letter, so the list stays put; otherwise the first match is scrolled to the
                    // top with offset 0.
                    if (position != -1) {
                        mManager.scrollToPositionWithOffset(position, 0);
                    }
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.changeType(type);
        }
    }

    @Override
    public void change2Dog() {
        // change2Dog and change2Cat both read the type back from the host data rather than passing
        // a fixed one, so they act the same.
        changeAdapter(mHost.getData().getType());
    }

    @Override
    public void change2Cat() {
        changeAdapter(mHost.getData().getType());
    }

    private void changeAdapter(int type) {
        initData(type);
        // Letters are read again after the type switch, and the bar is invalidated so it redraws
        // with the new set.
        mSideBar.LETTERS = mAdapter.getLetters();
        mSideBar.invalidate();
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    @Override
    protected void change2Empty() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEmptyObserver != null) {
            mEmptyObserver.unregisterObserver();
            mEmptyObserver = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit refilters the list with the whole current text; a null Editable counts as an
        // empty filter.
        mAdapter.filter(s != null ? s.toString() : "");
    }

    @Override
    public void onSelect(PetBreed breed) {
        // The breed is stored before next() so the following step can read it through
        // getWizardPet().
        mHost.getData().setWizardPet(breed);
        mHost.next();
    }
}
