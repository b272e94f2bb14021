/*
 * Shows the files found in the host album activity's video folder as a two-column grid. When the
 * view is created, ButterKnife fills the recycler field, then getPathList reads the folder once
 * and hands the list to VideoAdapter. The list is not read again after that.
 */
package com.pelnelix.petkits.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnelix.library.ui.BaseFragment;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.MediaBean;
import com.pelnelix.petkits.ui.activity.CameraAlbumActivity;
import com.pelnelix.petkits.ui.adapter.VideoAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalVideoFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private List<MediaBean> mData = new ArrayList<>();
    private VideoAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    public void modify() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Passing true picks the video folder; false would pick the image folder.
        mData = getPathList(true);
        mAdapter = new VideoAdapter(getActivity(), mData);

        // Two columns per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 获取相应路径的文件列表
     */
    public List<MediaBean> getPathList(boolean isVideo) {
        List<MediaBean> filePathList = new ArrayList<>();
        // The host must be a CameraAlbumActivity, since the cast is made before either folder is
        // read.
        String path = isVideo ? ((CameraAlbumActivity) getActivity()).getVideoDir().getAbsolutePath() : ((CameraAlbumActivity)
                getActivity()).getImageDir().getAbsolutePath();
        File files = new File(path);
        // Only regular files sitting directly in the folder are kept, and subfolders are skipped
        // without recursion. If the path is not a directory, the list comes back empty.
        if (files.isDirectory()) {
            File[] fileList = files.listFiles();
            for (File file : fileList) {
                if (file.isFile()) {
                    filePathList.add(new MediaBean(file, true));
                }
            }
        }
        return filePathList;
    }
}
