/*
 * Shows a four-page swipeable introduction whose status bar color fades between per-page colors,
 * and asks for runtime permissions when the screen resumes. onCreate builds the pages through
 * initPager and stores a FirstLogin record. onResume requests permissions only while
 * checkPermission is true; the flag is cleared right after asking and set again when the user
 * chooses to open system settings, so coming back from there asks again. A full grant leads to
 * UserManager's system config call, a refusal to a dialog offering settings or exit, and the last
 * page's button opens MainActivity.
 */
package com.pelnelix.petkits.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.pelnelix.library.ui.AppDialog;
import com.pelnelix.library.utils.NetworkUtils;
import com.pelnelix.library.utils.StatusBarUtil;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.FirstLogin;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.view.GradientColorUtil;
import com.pelnelix.petkits.view.SmoothTransIndicator;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class GuideActivity extends com.pelnelix.library.ui.BaseActivity {

    private SmoothTransIndicator mIndicatorCircleLine;

    private List<View> mViews = new ArrayList<>();

    /**
     * Starts true so the first onResume asks; later resumes skip the request unless the dialog's
     * settings button has set it back to true.
     */
    private boolean checkPermission = true;

    /**
     * Indexed by ViewPager position in onPageScrolled, so it needs one entry for each view in
     * mViews, four here.
     */
    private int[] mPageColors = {
            R.color.guide_bg_1,
            R.color.guide_bg_2,
            R.color.guide_bg_3,
            R.color.guide_bg_4
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guide);
        StatusBarUtil.setTranslucent(this);
        initPager();
        // Runs on every onCreate, including when the activity is recreated after a configuration
        // change.
        DatabaseUtils.saveFirstLogin(new FirstLogin());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkPermission) {
            requestPermissions();
            // The request result arrives later through the subscription, so the flag is already
            // false by the time the dialog can set it again.
            checkPermission = false;
        }
    }

    public void doGuestLogin() {
        // Without a network connection this does nothing at all.
        if (NetworkUtils.isNetAvailable(this)) {
            UserManager.tempToken(null);
        }
    }

    private void requestPermissions() {
        RxPermissions permissions = new RxPermissions(this);
        // RxPermissions emits a single Boolean that is true only when every listed permission is
        // granted, so one refusal is enough to show the dialog.
        permissions.request(
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        ).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    UserManager.getInstance().getSystemConfig(GuideActivity.this);
                } else {
                    new AppDialog(GuideActivity.this)
                            .content(getString(R.string.sdk_label_permission))
                            .confirmButton(getString(R.string.sdk_action_setting), new AppDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(AppDialog dialog) {
                                    checkPermission = true;
                                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                                }
                            })
                            .cancelButton(getString(R.string.sdk_action_exit), new AppDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(AppDialog dialog) {
                                    finish();
                                }
                            }).show();
                }
            }
        });
    }

    private void go2Home() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the guide from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }

    private PagerAdapter mViewPagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same prebuilt views are reused rather than inflated per position; returning the
            // view itself is what lets isViewFromObject match by identity.
            View view = mViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    private void initPager() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent because the adapter attaches each view to the pager later; the
        // order of the add calls sets the page order.
        View viewItem1 = inflater.inflate(R.layout.layout_guide_item1, null);
        mViews.add(viewItem1);
        View viewItem2 = inflater.inflate(R.layout.layout_guide_item2, null);
        mViews.add(viewItem2);
        View viewItem3 = inflater.inflate(R.layout.layout_guide_item3, null);
        mViews.add(viewItem3);
        View viewItem4 = inflater.inflate(R.layout.layout_guide_item4, null);
        View btnSubmit = viewItem4.findViewById(R.id.guide_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go2Home();
            }
        });

        mViews.add(viewItem4);

        // Gives the status bar the first page's color before any scroll event arrives.
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.guide_bg_1));

        ViewPager guideViewPager = findViewById(R.id.guide_view_pager);
        guideViewPager.setAdapter(mViewPagerAdapter);
        guideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Blend the status bar color between the current page and the next one while scrolling
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: on page 1 with offset 0.25, calculateColor gets guide_bg_2, guide_bg_3
                // and 0.25; on the last page, position 3, there is no next entry, so both ends are
                // guide_bg_4.
                int colorUp = getResources().getColor(mPageColors[position]);
                int colorDown = position + 1 < mPageColors.length ?
                        getResources().getColor(mPageColors[position + 1]) : colorUp;
                StatusBarUtil.setColorNoTranslucent(GuideActivity.this,
                        GradientColorUtil.calculateColor(colorUp, colorDown, positionOffset));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });

        mIndicatorCircleLine = findViewById(R.id.indicator_circle_line);
        // The indicator is bound to the pager after its adapter is set.
        mIndicatorCircleLine.setViewPager(guideViewPager);
    }
}
