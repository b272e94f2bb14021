/*
 * Lets the user change an existing pet's type or breed, using a two-page ViewPager wizard made of
 * the type and breed selection fragments. Callers start it with modifyType or modifyBreed, which
 * pass the pet as JSON and an action that also picks the first page shown. The fragments read and
 * write a shared PetWizardData through the PetWizardHost methods. Calling next on the last page
 * sends type_id and breed_id to the server, and on success the returned pet is saved locally and
 * handed back as the activity result under MODIFY_RESULT.
 */
package com.pelnelix.petkits.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Pet;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.ui.delegate.PetWizardData;
import com.pelnelix.petkits.ui.delegate.PetWizardHost;
import com.pelnelix.petkits.ui.fragment.PetSelectBreedFragment;
import com.pelnelix.petkits.ui.fragment.PetSelectTypeFragment;
import com.pelnelix.petkits.ui.fragment.PetWizardFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PetTypeModifyActivity extends BaseActivity implements PetWizardHost, ViewPager.OnPageChangeListener {
    /**
     * Both action values are passed to setCurrentItem as page indexes; ViewPager clamps indexes
     * past the end, so 2 lands on page index 1, the breed page.
     */
    private static final int ACTION_MODIFY_TYPE = 0;
    private static final int ACTION_MODIFY_BREED = 2;

    public static final String MODIFY_RESULT = "PetTypeModifyActivity.MODIFY_RESULT";

    private static final String KEY_DATA = "PetTypeModifyActivity.KEY_DATA";
    private static final String KEY_ACTION = "PetTypeModifyActivity.KEY_ACTION";

    @BindView(R.id.pet_wizard_view_pager)
    ViewPager mViewPager;

    /**
     * The pages in display order; they also receive forwarded activity results and type changes.
     */
    private List<PetWizardFragment> mFragmentList = new ArrayList<>();
    /**
     * Wizard state shared with the fragments through getData.
     */
    private PetWizardData mData = new PetWizardData();
    private String[] mTitles;

    private Pet mPet;
    private int mModifyAction = ACTION_MODIFY_TYPE;

    /**
     * The caller receives the updated pet in its own onActivityResult, matched by requestCode.
     */
    public static void modifyType(Activity activity, Pet pet, int requestCode) {
        Intent intent = new Intent(activity, PetTypeModifyActivity.class);
        intent.putExtra(KEY_DATA, pet.toJson());
        intent.putExtra(KEY_ACTION, ACTION_MODIFY_TYPE);

        activity.startActivityForResult(intent, requestCode);
    }

    public static void modifyBreed(Activity activity, Pet pet, int requestCode) {
        Intent intent = new Intent(activity, PetTypeModifyActivity.class);
        intent.putExtra(KEY_DATA, pet.toJson());
        intent.putExtra(KEY_ACTION, ACTION_MODIFY_BREED);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_type_modify);

        ButterKnife.bind(this);

        mPet = Pet.fromJson(getIntent().getStringExtra(KEY_DATA));
        // If the JSON extra cannot be turned into a pet, the activity closes without setting a
        // result.
        if (mPet == null) {
            finish();
            return;
        }
        mModifyAction = getIntent().getIntExtra(KEY_ACTION, ACTION_MODIFY_TYPE);
        // When editing only the breed, the type page is not the starting point, so the type is
        // preset from the pet: a cat gives 2, any other pet gives 1.
        if (mModifyAction != ACTION_MODIFY_TYPE) {
            mData.setType(mPet.isCat() ? 2 : 1);
        }
        // doModifyTask later reads both ids from getWizardPet, so a wizard pet must be set again
        // before the final next call.
        mData.setWizardPet(null);

        initFragments();

        // The adapter reads mFragmentList, so initFragments must run first.
        mViewPager.setAdapter(new WizardAdapter(getSupportFragmentManager()));

        mTitles = getResources().getStringArray(R.array.pet_modify_title);

        setTitle(mTitles[0]);

        // The listener is added before setCurrentItem, so jumping straight to the breed page also
        // updates the title through onPageSelected.
        mViewPager.addOnPageChangeListener(this);

        mViewPager.setCurrentItem(mModifyAction);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fragments inside the pager do not get results on their own, so every result goes to
        // every fragment, which must check requestCode itself.
        for (Fragment fragment : mFragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initFragments() {
        mFragmentList.add(new PetSelectTypeFragment());
        mFragmentList.add(new PetSelectBreedFragment());
    }

    @Override
    public void prev() {
        // Does nothing on the first page.
        if (mViewPager.getCurrentItem() > 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
        }
    }

    @Override
    public void next() {
        // With two pages, next on index 0 moves to index 1, and next on index 1 submits the
        // change.
        if (mViewPager.getCurrentItem() < mFragmentList.size() - 1) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        } else {
            doModifyTask();
        }
    }

    private void doModifyTask() {
        Map<String, Object> map = new HashMap<>();
        // The wizard pet's type id is sent as type_id, and its own id is sent as breed_id.
        map.put("type_id", mData.getWizardPet().getTypeId());
        map.put("breed_id", mData.getWizardPet().getId());

        ApiService.updatePet(new ApiSubscriber<Pet>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // On failure only a toast is shown and the activity stays open, so the user can
                // try again.
                ToastUtils.showLong(getString(R.string.pet_label_update_fail));
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Pet pet) {
                // On success the server's pet replaces mPet and is saved to the local database
                // before being returned with RESULT_OK.
                ToastUtils.showLong(getString(R.string.pet_label_update_success));

                mPet = pet;

                DatabaseUtils.savePet(mPet);

                Intent intent = new Intent();
                intent.putExtra(MODIFY_RESULT, mPet);
                setResult(Activity.RESULT_OK, intent);

                finish();
            }
        }, mPet.getId(), map);
    }

    @Override
    public void change(int type) {
        for (PetWizardFragment fragment : mFragmentList) {
            fragment.changeType(type);
        }
    }

    @Override
    public PetWizardData getData() {
        return mData;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // mTitles must have an entry for every page index.
        setTitle(mTitles[position]);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class WizardAdapter extends FragmentStatePagerAdapter {

        public WizardAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Also sets the activity title whenever the pager asks for a page title, then returns
            // the default from PagerAdapter, which is null.
            setTitle(mTitles[position]);

            return super.getPageTitle(position);
        }
    }
}
