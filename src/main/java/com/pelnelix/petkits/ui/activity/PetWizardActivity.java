/*
 * Guides the user through adding a pet on six ViewPager pages: type, breed, name and avatar,
 * birthday, gender and weight. The pages share one PetWizardData and move through the wizard with
 * the PetWizardHost methods prev, next and change. A page indicator follows the pager, and the
 * title follows the selected page. On start the activity asks for camera permission, and both
 * toolbar and hardware back go back one page, with a confirmation before leaving from the first
 * page.
 */
package com.pelnelix.petkits.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.pelnelix.library.ui.AppDialog;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.ui.delegate.PetWizardData;
import com.pelnelix.petkits.ui.delegate.PetWizardHost;
import com.pelnelix.petkits.ui.fragment.PetBirthdayFragment;
import com.pelnelix.petkits.ui.fragment.PetGenderFragment;
import com.pelnelix.petkits.ui.fragment.PetNameAvatarFragment;
import com.pelnelix.petkits.ui.fragment.PetSelectBreedFragment;
import com.pelnelix.petkits.ui.fragment.PetSelectTypeFragment;
import com.pelnelix.petkits.ui.fragment.PetWeightFragment;
import com.pelnelix.petkits.ui.fragment.PetWizardFragment;
import com.pelnelix.petkits.view.SmoothTransIndicator;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class PetWizardActivity extends BaseActivity implements PetWizardHost, ViewPager.OnPageChangeListener {
    /**
     * One instance shared by all six pages through getData.
     */
    private PetWizardData mData = new PetWizardData();

    @BindView(R.id.pet_wizard_view_pager)
    ViewPager mViewPager;

    /**
     * Found with findViewById rather than ButterKnife, so unbind does not clear it.
     */
    private SmoothTransIndicator mIndicatorCircleLine;

    private List<PetWizardFragment> mFragmentList = new ArrayList<>();
    private String[] mTitles;

    /**
     * No extras are passed, so every run starts from an empty PetWizardData.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PetWizardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_wizard);

        ButterKnife.bind(this);

        // Must run before the adapter is created, because the adapter reads mFragmentList.
        initFragments();

        mViewPager.setAdapter(new WizardAdapter(getSupportFragmentManager()));

        mIndicatorCircleLine = findViewById(R.id.indicator_circle_line);
        mIndicatorCircleLine.setViewPager(mViewPager);

        mTitles = getResources().getStringArray(R.array.pet_wizard_title);

        // Shows the first page's title; later changes come from onPageSelected.
        setTitle(mTitles[0]);

        mViewPager.addOnPageChangeListener(this);

        // Asked only from onCreate, so a permission granted later in settings is not checked again
        // while this activity lives.
        requestPermissions();
    }

    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(
                        Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        // For this single permission the result is one boolean; a grant does
                        // nothing, and a refusal shows a dialog that opens settings or exits.
                        if (!granted) {
                            new AppDialog(PetWizardActivity.this)
                                    .content(getString(R.string.sdk_label_permission))
                                    .confirmButton(getString(R.string.sdk_action_setting), new AppDialog.OnButtonClickListener() {
                                        @Override
                                        public void onClick(AppDialog dlg) {
                                            // ACTION_SETTINGS opens the main system settings
                                            // screen, not this app's own page, and the activity
                                            // stays open behind it.
                                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                                        }
                                    })
                                    .cancelButton(getString(R.string.sdk_action_exit), new AppDialog.OnButtonClickListener() {
                                        @Override
                                        public void onClick(AppDialog dlg) {
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each page fragment receives every result and must filter by requestCode itself.
        for (Fragment fragment : mFragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initFragments() {
        mFragmentList.add(new PetSelectTypeFragment());
        mFragmentList.add(new PetSelectBreedFragment());
        mFragmentList.add(new PetNameAvatarFragment());
        mFragmentList.add(new PetBirthdayFragment());
        mFragmentList.add(new PetGenderFragment());
        mFragmentList.add(new PetWeightFragment());
    }

    @Override
    public void prev() {
        if (mViewPager.getCurrentItem() > 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
        }
    }

    @Override
    public void next() {
        // On the last page, index 5, next does nothing here.
        if (mViewPager.getCurrentItem() < mFragmentList.size() - 1) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        }
    }

    /**
     * The toolbar's navigation button uses the same logic as the hardware back key.
     */
    @Override
    public void onClickNavMenu() {
        onBack();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    private void onBack() {
        // On page 0 the confirm button is labelled no and only closes the dialog, while the cancel
        // button is labelled yes and finishes the activity.
        if (mViewPager.getCurrentItem() == 0) {
            new AppDialog(this)
                    .content(getString(R.string.add_pet_cancel_dialog_content))
                    .confirmButton(getString(R.string.add_pet_cancel_dialog_no), new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(AppDialog dialog) {
                        }
                    })
                    .cancelButton(getString(R.string.add_pet_cancel_dialog_yes), new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(AppDialog dialog) {
                            finish();
                        }
                    })
                    .show();
        } else {
            // On any later page back goes one page earlier, for example from index 3 to 2, without
            // leaving.
            prev();
        }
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
        // mTitles needs at least six entries, one for each page.
        setTitle(mTitles[position]);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * getItem returns the prebuilt fragments from the list, so when the state adapter needs a page
     * again it gets the same instance back.
     */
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
    }


}
