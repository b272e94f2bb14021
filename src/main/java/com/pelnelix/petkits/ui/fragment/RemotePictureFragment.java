/*
 * Lists the alarm snapshots stored on the SD card of the camera that CameraManager currently
 * holds, in a vertical list. Once the view exists, the adapter is bound to mData and a single
 * listAlarmPicture request goes out. Its answer is posted to the main thread, where a failed SD
 * card result shows a toast and a good one fills mData and refreshes the adapter.
 */
package com.pelnelix.petkits.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnelix.library.ui.BaseFragment;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.device.camera.CameraManager;
import com.pelnelix.petkits.ui.adapter.RemotePictureAdapter;
import com.pritarel.Camera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The alarm snapshots on the current camera's SD card (CameraManager's camera, kept logged in by the live view). */
public class RemotePictureFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The camera answers through a callback, so each answer is posted to the main looper before it
     * touches mData, the adapter or the toast.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The adapter is given this same list instance, so rows change only after mData changes and
     * notifyDataSetChanged is called.
     */
    private final List<Camera.alarmPicture> mData = new ArrayList<>();
    private RemotePictureAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mAdapter = new RemotePictureAdapter(getActivity(), mData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        // The request is made once per created view, after the adapter is attached, so an answer
        // always has a list to fill.
        CameraManager.getInstance().getCamera().listAlarmPicture(new Camera.listAlarmPictureCallback() {
            @Override
            public void listAlarmPicture(final int result, final Camera.alarmPicture[] pictures) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The answer can arrive after the fragment is detached; getString needs an
                        // attached fragment, so such an answer is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        // Any result other than SDCARD_OK gets the no-SD-card toast and leaves the
                        // list as it was.
                        if (result != Camera.SDCARD_OK) {
                            ToastUtils.showShort(getString(R.string.camera_playback_label_no_sdcard));
                            return;
                        }
                        mData.addAll(Arrays.asList(pictures));
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
