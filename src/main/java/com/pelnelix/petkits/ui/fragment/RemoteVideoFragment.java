/*
 * Lists the recordings on the current camera's SD card for one chosen day, starting with today.
 * The previous and next buttons move mDate by one day, and the next button never moves it past the
 * present moment. Each move calls queryRecords, which shows the date, empties the list and asks
 * the camera for that day. The answer is posted to the main thread and is used only if the
 * fragment is still attached and mDate still names the day that was asked for.
 */
package com.pelnelix.petkits.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnelix.library.ui.BaseFragment;
import com.pelnelix.library.utils.DateStyle;
import com.pelnelix.library.utils.DateUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.library.widget.adapter.CommonAdapter;
import com.pelnelix.library.widget.adapter.ViewHolder;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.device.camera.CameraManager;
import com.pritarel.Camera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The recordings on the camera's SD card, one day at a time (today first; not past today), from the
 * current camera of CameraManager, which the live view keeps logged in.
 */
public class RemoteVideoFragment extends BaseFragment {
    @BindView(R.id.remote_picture_date)
    TextView mDateTv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the day being shown and starts at the current time; only its date fields are sent to
     * the camera, but the time of day matters to the check in onNextDate.
     */
    private final Calendar mDate = Calendar.getInstance();
    private final List<Camera.recordFile> mData = new ArrayList<>();
    private CommonAdapter<Camera.recordFile> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remote_video;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Each row shows the start time as HH:mm:ss, reading startTime as milliseconds, and splits
        // the duration into minutes and seconds; for example a duration of 125 gives 2 and 5.
        mAdapter = new CommonAdapter<Camera.recordFile>(getActivity(), R.layout.item_remote_video, mData) {
            @Override
            protected void convert(ViewHolder holder, Camera.recordFile record, int position) {
                ((TextView) holder.getView(R.id.item_remote_video_time)).setText(
                        DateUtils.dateToString(new Date(record.startTime), "HH:mm:ss"));
                ((TextView) holder.getView(R.id.item_remote_video_duration)).setText(
                        getString(R.string.camera_playback_duration_format, record.duration / 60, record.duration % 60));
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        queryRecords();
    }

    @OnClick(R.id.remote_date_previous)
    void onPreviousDate() {
        // Going back has no lower limit.
        mDate.add(Calendar.DAY_OF_MONTH, -1);
        queryRecords();
    }

    @OnClick(R.id.remote_date_next)
    void onNextDate() {
        // A clone is tested, so mDate stays unchanged when the step is refused.
        Calendar next = (Calendar) mDate.clone();
        next.add(Calendar.DAY_OF_MONTH, 1);
        // The clone keeps the time of day. From today it lands tomorrow, which is after now, so
        // the step is refused; from yesterday it lands on today at an earlier moment, so the step
        // is allowed.
        if (next.after(Calendar.getInstance())) {
            return;
        }
        mDate.add(Calendar.DAY_OF_MONTH, 1);
        queryRecords();
    }

    private void queryRecords() {
        mDateTv.setText(DateUtils.dateToString(mDate.getTime(), DateStyle.YYYY_MM_DD));
        // The previous day's rows are cleared at once, so they never show under the new date while
        // the answer is pending.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        // Calendar.MONTH counts from 0, so 1 is added; the three values are captured as finals so
        // the callback can compare them with mDate.
        final int year = mDate.get(Calendar.YEAR), month = mDate.get(Calendar.MONTH) + 1, day = mDate.get(Calendar.DAY_OF_MONTH);
        CameraManager.getInstance().getCamera().listRecord(year, month, day, new Camera.listRecordCallback() {
            @Override
            public void listRecord(final int result, final Camera.recordFile[] files) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // an answer for a day that is no longer shown is dropped
                        if (!isAdded() || mDate.get(Calendar.YEAR) != year
                                || mDate.get(Calendar.MONTH) + 1 != month || mDate.get(Calendar.DAY_OF_MONTH) != day) {
                            return;
                        }
                        // A failure reaches the toast only for the day still shown, and the list
                        // stays empty.
                        if (result != Camera.SDCARD_OK) {
                            ToastUtils.showShort(getString(R.string.camera_playback_label_no_sdcard));
                            return;
                        }
                        mData.addAll(Arrays.asList(files));
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
