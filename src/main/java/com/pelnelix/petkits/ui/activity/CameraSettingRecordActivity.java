/*
 * Shows a device's recording time ranges as a list and adds to it. The select button opens
 * RecordPlanActivity for a result, and each valid begin/end pair it returns is appended to mData
 * as text and shown through the RecyclerView's adapter. The list lives only in this activity's
 * memory.
 */
package com.pelnelix.petkits.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnelix.library.widget.adapter.CommonAdapter;
import com.pelnelix.library.widget.adapter.ViewHolder;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.Device;

import java.util.ArrayList;
import java.util.List;

public class CameraSettingRecordActivity extends BaseActivity {

    /**
     * Key for the device's JSON string in the launching intent.
     */
    private static final String KEY_DEVICE = "KEY_DEVICE";

    /**
     * Request code that onActivityResult matches to know the result came from RecordPlanActivity.
     */
    private static final int REQUEST_SELECT_TIME = 1;

    @BindView(R.id.video_recode_time_recycler_view)
    RecyclerView mRecyclerView;

    private Device mDevice;

    /**
     * Backing list handed to mTimeAdapter at construction. It is changed in place, and each change
     * is followed by notifyDataSetChanged.
     */
    private List<Object> mData = new ArrayList<>();
    private CommonAdapter mTimeAdapter;

    public static void start(Activity context, Device device) {
        Intent starter = new Intent(context, CameraSettingRecordActivity.class);
        starter.putExtra(KEY_DEVICE, device.toJson());
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_setting_record);
        ButterKnife.bind(this);
        setTitle("录像设置");

        mDevice = Device.fromJson(getIntent().getStringExtra(KEY_DEVICE));
        if (mDevice == null) {
            finish();
            return;
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTimeAdapter = new CommonAdapter(this, R.layout.item_record_time, mData) {
            @Override
            protected void convert(ViewHolder holder, Object item, int position) {
                // Each row shows the entry's toString, which for the added strings is the
                // "begin-end" text.
                TextView timeTv = (TextView)holder.getView(R.id.item_record_time);
                timeTv.setText(item.toString());
            }
        };
        mRecyclerView.setAdapter(mTimeAdapter);
    }

    @OnClick(R.id.video_recode_select_time)
    void onSelectTime() {
        RecordPlanActivity.startForResult(this, REQUEST_SELECT_TIME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, a cancelled result or a missing intent fall straight through to
        // super.
        if (requestCode ==REQUEST_SELECT_TIME && resultCode == RESULT_OK && data != null) {
            long startTime = data.getLongExtra(RecordPlanActivity.KEY_BEGIN_TIME, 0);
            long endTime = data.getLongExtra(RecordPlanActivity.KEY_END_TIME, 0);
            // getLongExtra returns the default 0 when a key is absent, so 0 in either field is
            // read as no time chosen, and nothing is added.
            if (startTime == 0 || endTime == 0) {
                return;
            }

            // Stored as the two raw long values joined by a hyphen: begin 3600000 and end 7200000
            // become "3600000-7200000". Duplicate ranges are not filtered.
            mData.add(startTime + "-" + endTime);
            mTimeAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
