/*
 * Shows device kinds in a grid: onCreate binds the GridView and gives it a DeviceItemAdapter built
 * on this activity. refreshData shows a loading indicator and requests the device type
 * configuration from ApiService. It stores any non-null type list through DatabaseUtils and hides
 * the indicator on completion or on error.
 */
package com.pelnelix.petkits.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.result.DevicesTypeResult;
import com.pelnelix.petkits.ui.adapter.DeviceItemAdapter;

public class DeviceAddActivity extends BaseActivity {

    @BindView(R.id.device_add_list)
    GridView mListView;

    private DeviceItemAdapter mAdapter;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DeviceAddActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add);
        ButterKnife.bind(this);
        setTitle(R.string.add_device_label_title);
        mAdapter = new DeviceItemAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    private void refreshData () {
        showLoading();
        ApiService.deviceTypeConfig(new ApiSubscriber<DevicesTypeResult>() {
            // Both the completion and the error callbacks hide the indicator, since a stream ends
            // with exactly one of them.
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
                // A null result or a null list is skipped, so such a reply leaves the stored types
                // as they were.
                if (result != null && result.getDeviceTypes() != null) {
                    DatabaseUtils.saveDeviceTypeList(result.getDeviceTypes());
                }
            }
        });
    }
}
