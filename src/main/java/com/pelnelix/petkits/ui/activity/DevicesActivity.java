/*
 * Shows device types as categories, each with its own DeviceGridFragment in category_container.
 * onCreate reads cached types from DatabaseUtils; when none are cached it fetches them from
 * ApiService, saves them and only then initializes DeviceCategoryView. The view reports selections
 * through onChanged, which creates fragments lazily, caches them by position, and hides the
 * previous fragment while showing the chosen one.
 */
package com.pelnelix.petkits.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.DeviceType;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.result.DevicesTypeResult;
import com.pelnelix.petkits.ui.fragment.DeviceGridFragment;
import com.pelnelix.petkits.view.DeviceCategoryView;

import java.util.List;

public class DevicesActivity extends BaseActivity implements DeviceCategoryView.OnCategoryChangedListener {

    @BindView(R.id.device_category_view)
    DeviceCategoryView mCategoryView;

    /**
     * One slot per category, sized by the first onChanged call and filled as each category is
     * first chosen.
     */
    private Fragment[] mFragments;
    private Fragment mPreviousFragment;
    private int mPosition;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DevicesActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices);
        ButterKnife.bind(this);
        setTitle(R.string.add_device_label_title);
        List<DeviceType> deviceTypeList = DatabaseUtils.getDeviceTypeList();
        // With a non-empty cache the view starts at once; otherwise initCategoryView waits until
        // refreshData has saved a fetched list.
        if (deviceTypeList != null && deviceTypeList.size() > 0) {
            initCategoryView();
        } else {
            refreshData();
        }
    }

    private void initCategoryView() {
        mCategoryView.setOnCategoryChangedListener(this);
        mCategoryView.initData();
    }

    private void refreshData () {
        showLoading();
        ApiService.deviceTypeConfig(new ApiSubscriber<DevicesTypeResult>() {
            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onNext(DevicesTypeResult result) {
                if (result != null && result.getDeviceTypes() != null) {
                    DatabaseUtils.saveDeviceTypeList(result.getDeviceTypes());
                    initCategoryView();
                }
            }
        });
    }

    @Override
    public void onChanged(int size, int position, String deviceType) {
        // The array size comes from the first call only; a later position at or above that size
        // would fall outside the array.
        if (mFragments == null) {
            mFragments = new Fragment[size];
        }
        Fragment fragment = mFragments[position];
        if (fragment == null) {
            fragment = DeviceGridFragment.getInstance(deviceType);
            mFragments[position] = fragment;
        }
        // Choosing the category already shown does nothing, so no empty transaction is committed.
        if (mPreviousFragment == fragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding rather than removing keeps each fragment's views and state, so going from
        // position 2 back to 0 shows the cached fragment without recreating it.
        if (mPreviousFragment != null) {
            transaction.hide(mPreviousFragment);
        }
        if (!fragment.isAdded()) {
            transaction.add(R.id.category_container, fragment);
        }
        // commitAllowingStateLoss lets a switch go through even after state has been saved, and
        // executePendingTransactions applies it at once so that isAdded is accurate on the next
        // call.
        transaction.show(fragment).commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        mPosition = position;
        mPreviousFragment = fragment;
    }
}
