/*
 * Shows a camera device's remote recordings in two tabs: videos and alarm screenshots. The Device
 * arrives as a JSON extra and is rebuilt in onCreate, and the screen closes if that fails. A
 * FragmentPagerAdapter serves one cached RemoteVideoFragment and one cached RemotePictureFragment.
 * TabLayout takes its tab labels from the adapter, and an optional position extra picks the tab
 * shown first.
 */
package com.pelnelix.petkits.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.ui.fragment.RemotePictureFragment;
import com.pelnelix.petkits.ui.fragment.RemoteVideoFragment;
import com.pelnelix.petkits.view.NoScrollViewPager;

public class CameraPlaybackActivity extends com.pelnelix.library.ui.BaseActivity {
    private static final String KEY_DEVICE = "KEY_DEVICE";
    private static final String KEY_POSITION = "KEY_POSITION";

    @BindView(R.id.play_back_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.play_back_tab)
    TabLayout mTab;
    @BindView(R.id.play_back_modify)
    View mModifyView;

    private Device mDevice;

    private RemoteVideoFragment mVideoFragment;
    private RemotePictureFragment mPictureFragment;

    /**
     * Opens on tab 0, the video list.
     */
    public static void start(Context context, Device device) {
        start(context, device, 0);
    }

    public static void start(Context context, Device device, int position) {
        Intent intent = new Intent(context, CameraPlaybackActivity.class);
        // The device is passed as JSON text. If Device.fromJson returns null on the receiving
        // side, the activity finishes at once.
        intent.putExtra(KEY_DEVICE, device.toJson());
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_back);
        ButterKnife.bind(this);

        // INVISIBLE hides the modify view but keeps its layout space, so the header does not
        // shift.
        mModifyView.setVisibility(View.INVISIBLE);

        mDevice = Device.fromJson(getIntent().getStringExtra(KEY_DEVICE));
        if (mDevice == null) {
            finish();
            return;
        }

        // 0 selects the videos tab and 1 the screenshots tab. Without the extra it defaults to 0.
        int position = getIntent().getIntExtra(KEY_POSITION, 0);

        mViewPager.setNoScroll(false);
        mViewPager.setAdapter(new VideoManagerPagerAdapter(getSupportFragmentManager()));
        // Must follow setAdapter, because setupWithViewPager builds the tabs from the adapter's
        // count and page titles.
        mTab.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(position);
    }

    @OnClick(R.id.play_back_finish)
    void onClickBack(View view) {
        finish();
    }

    private class VideoManagerPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fixed titles ("视频", video, and "报警截图", alarm screenshots). The array length sets the
         * page count to 2, and its index order must match getItem.
         */
        final String[] title = new String[]{ "视频", "报警截图" };

        public VideoManagerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 gives the video fragment and any other position gives the picture fragment.
         * The instances are cached in activity fields, so repeated calls return the same fragment
         * rather than a new one.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return (mVideoFragment == null) ? (mVideoFragment = new RemoteVideoFragment()) : mVideoFragment;
            } else {
                return (mPictureFragment == null) ? (mPictureFragment = new RemotePictureFragment()) : mPictureFragment;
            }
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }
}
