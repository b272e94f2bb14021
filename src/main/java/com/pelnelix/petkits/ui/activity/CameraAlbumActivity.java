/*
 * Shows a device's locally saved videos and pictures in two tabs. A caller starts it with a Device
 * serialized to JSON in the intent and an optional start tab. onCreate restores the device,
 * derives per-device video and image directories, builds the pager and tabs, then asks for storage
 * and audio permissions. Getters expose the directories, and openFile hands a file to an external
 * viewer by MIME type.
 */
package com.pelnelix.petkits.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.pelnelix.library.utils.PermissionsUtils;
import com.pelnelix.library.utils.ProviderUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.Globals;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.ui.fragment.LocalPictureFragment;
import com.pelnelix.petkits.ui.fragment.LocalVideoFragment;
import com.pelnelix.petkits.view.NoScrollViewPager;

import java.io.File;

public class CameraAlbumActivity extends com.pelnelix.library.ui.BaseActivity {
    @BindView(R.id.play_back_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.play_back_tab)
    TabLayout mTab;
    private static final String KEY_DEVICE = "KEY_DEVICE";
    private static final String KEY_POSITION = "KEY_POSITION";

    private Device mDevice;
    private File mVideoDir;
    private File mImageDir;
    private LocalVideoFragment mVideoFragment;
    private LocalPictureFragment mPictureFragment;

    public static void start(Context context, Device device) {
        start(context, device, 0);
    }

    public static void start(Context context, Device device, int pos) {
        Intent intent = new Intent(context, CameraAlbumActivity.class);
        // The device is passed as a JSON string, so onCreate depends on Device.fromJson accepting
        // what toJson produced. device must not be null here.
        intent.putExtra(KEY_DEVICE, device.toJson());
        intent.putExtra(KEY_POSITION, pos);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_back);
        ButterKnife.bind(this);


        // If the extra is absent or fromJson yields null, the screen closes; the return keeps the
        // rest of setup from running without a device.
        mDevice = Device.fromJson(getIntent().getStringExtra(KEY_DEVICE));
        if (mDevice == null) {
            finish();
            return;
        }
        // Each path is the base path, a separator, then the device id. new File only forms the
        // path and does not create the directory.
        mVideoDir = new File(Globals.PATH_VIDEO + File.separator + mDevice.getId());
        mImageDir = new File(Globals.PATH_IMAGE + File.separator + mDevice.getId());
        int tabPos = getIntent().getIntExtra(KEY_POSITION, 0);

        mViewPager.setNoScroll(false);
        mViewPager.setAdapter(new PlaybackFragmentAdapter(getSupportFragmentManager()));
        mTab.setupWithViewPager(mViewPager);
        // Runs after the adapter is set. ViewPager clamps an out-of-range index, so a position of
        // 5 lands on the last tab, pictures.
        mViewPager.setCurrentItem(tabPos);

        // permissionsResult is set by a field initializer, so it already exists when this runs
        // during onCreate.
        requestPermisson();
    }

    private void requestPermisson() {
        String[] permissons = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        PermissionsUtils.getInstance().chekPermissions(this, permissons, permissionsResult);
    }


    /**
     * Passes the system's result on to PermissionsUtils, where the request from requestPermisson
     * was made.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public File getVideoDir() {
        return mVideoDir;
    }

    public File getImageDir() {
        return mImageDir;
    }

    /**
     * Has exactly two pages; setupWithViewPager reads the tab labels from titles through
     * getPageTitle.
     */
    private class PlaybackFragmentAdapter extends FragmentPagerAdapter {

        final String[] titles = {"视频", "图片"};

        public PlaybackFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // Fragments are created lazily and cached in the activity's fields, so repeated
                // getItem calls return the same instance. Any position other than 0 yields the
                // picture fragment.
                return mVideoFragment == null ? (mVideoFragment = new LocalVideoFragment()) : mVideoFragment;
            }
            return mPictureFragment == null ? (mPictureFragment = new LocalPictureFragment()) : mPictureFragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.play_back_finish)
    void onClickBack() {
        finish();
    }


    /**
     * 打开图片,视频文件
     * 7.0及以上处理
     *
     * @param file    打开的文件
     * @param isVideo 是否是视频,不同的type
     */
    public void openFile(File file, boolean isVideo) {
        if (isVideo) {
            openFile(file, "video/mp4");
        } else {
            openFile(file, "image/jpeg");
        }
    }

    /**
     * On API 23 and below, a file URI is used directly. On newer releases the file is wrapped in a
     * FileProvider content URI, and getUriForFile throws IllegalArgumentException if the file lies
     * outside the provider's configured paths.
     */
    public void openFile(File file, String type) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, type);
        } else {
            Uri contentUri = FileProvider.getUriForFile(this, ProviderUtils.getFileProviderName(this), file);
            // Read and write grant flags are added, and grantUriPermissions is also called with
            // the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            PermissionsUtils.grantUriPermissions(this, intent, contentUri);
            intent.setDataAndType(contentUri, type);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, 10000);
    }

    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {

        }

        // Only refusal gives feedback, a short toast; acceptance does nothing.
        @Override
        public void forbitPermissons() {
            ToastUtils.showShort("权限不通过!");
        }
    };
}
