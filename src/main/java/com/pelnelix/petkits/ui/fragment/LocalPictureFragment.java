/*
 * Lists the files in the host CameraAlbumActivity's image directory as a two-column grid of
 * MediaBean items. The list is read once in onViewCreated, so files added later appear only after
 * the view is recreated.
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
import com.pelnelix.petkits.ui.adapter.PictureAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalPictureFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private List<MediaBean> mData;
    private PictureAdapter mAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Reads images, not videos; the host must be a CameraAlbumActivity because getPathList
        // casts the activity to that type.
        mData = getPathList(false);
        mAdapter = new PictureAdapter(getActivity(), mData);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    public List<MediaBean> getPathList(boolean isVideo) {
        List<MediaBean> pathList = new ArrayList<>();
        String dirPath = isVideo ? ((CameraAlbumActivity) getActivity()).getVideoDir().getAbsolutePath() : ((CameraAlbumActivity) getActivity()).getImageDir().getAbsolutePath();
        File file = new File(dirPath);

        // A path that does not exist or is a plain file gives an empty list. Subdirectories are
        // skipped, and each regular file becomes one item created with false.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.isFile()) {
                    MediaBean bean = new MediaBean(f, false);
                    pathList.add(bean);
                }
            }
        }
        return pathList;
    }
}
