/*
 * Lists the users a device is shared with and shows how many of four slots are taken. The device
 * arrives as JSON from start, and each onResume redraws the header and calls queryShareList. Its
 * response replaces mData, redraws the counts through initView and reloads ShareUserAdapter.
 * Removing a row from the adapter triggers another query, so the counts follow deletions, and
 * tapping the share code opens CameraShareActivity for the same device.
 */
package com.pelnelix.petkits.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.bean.User;
import com.pelnelix.petkits.result.UserListResult;
import com.pelnelix.petkits.ui.adapter.ShareUserAdapter;
import com.pelnelix.petkits.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CameraShareMngrActivity extends BaseActivity {

    private static final String KEY_DEVICE = "CameraShareMngrActivity.KEY_DEVICE";
    /**
     * Number of visitors a device can be shared with; the free count shown is MAX_COUNT minus the
     * list size, so 3 users leave 1.
     */
    private static final int MAX_COUNT = 4;

    @BindView(R.id.share_device_name)
    TextView mNameTv;
    @BindView(R.id.share_device_num)
    TextView mNumTv;
    @BindView(R.id.share_device_remain_num)
    TextView mRemainNumTv;
    @BindView(R.id.share_device_visitor_recycler_view)
    RecyclerView mRecyclerView;

    private Device mDevice;
    private ShareUserAdapter mAdapter;
    /**
     * Starts empty, so the first initView in onResume shows 0 used and 4 free before the server
     * replies; each query result replaces the list instead of appending to it.
     */
    private List<User> mData = new ArrayList<>();

    public static void start(Context context, Device device) {
        Intent intent = new Intent(context, CameraShareMngrActivity.class);
        intent.putExtra(KEY_DEVICE, device.toJson());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_share);
        ButterKnife.bind(this);
        setTitle(R.string.camera_share_mngr_label_title);
        mDevice = Device.fromJson(getIntent().getStringExtra(KEY_DEVICE));
        // A null device closes the screen, and the return skips the adapter setup, which needs the
        // device.
        if (mDevice == null) {
            finish();
            return;
        }
        mAdapter = new ShareUserAdapter(this, mDevice);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.recycler_divider)));
        mRecyclerView.setAdapter(mAdapter);
        // a user removed from the list: the counts are read again
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // Only removals are observed; the notifyDataSetChanged in queryShareList reports a
            // general change, not this callback, so a refresh does not loop into another query.
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                queryShareList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after coming back from the QR screen, so
        // the list and counts are fetched afresh each time.
        initView();
        initData();
    }

    private void initView() {
        mNameTv.setText(String.format(getString(R.string.camera_share_mngr_format_name), mDevice.getName()));
        int size = mData.size();
        mNumTv.setText(String.valueOf(size));
        mRemainNumTv.setText(String.valueOf(MAX_COUNT - size));
        // Picks background images for the used and free counts, which add up to four: 1 used pairs
        // share_1 with share_3. Sizes above four match no case and leave the previous backgrounds.
        switch (size) {
            case 0:
                mNumTv.setBackgroundResource(R.drawable.share_0);
                mRemainNumTv.setBackgroundResource(R.drawable.share_4);
                break;
            case 1:
                mNumTv.setBackgroundResource(R.drawable.share_1);
                mRemainNumTv.setBackgroundResource(R.drawable.share_3);
                break;
            case 2:
                mNumTv.setBackgroundResource(R.drawable.share_2);
                mRemainNumTv.setBackgroundResource(R.drawable.share_2);
                break;
            case 3:
                mNumTv.setBackgroundResource(R.drawable.share_3);
                mRemainNumTv.setBackgroundResource(R.drawable.share_1);
                break;
            case 4:
                mNumTv.setBackgroundResource(R.drawable.share_4);
                mRemainNumTv.setBackgroundResource(R.drawable.share_0);
                break;
        }
    }

    private void initData() {
        queryShareList();
    }

    private void queryShareList() {
        ApiService.listShareDevice(new ApiSubscriber<UserListResult>() {
            @Override
            public void onNext(UserListResult result) {
                if (result != null) {
                    // The new list is stored before initView so the counts read its size; the
                    // adapter is given the same list.
                    mData = result.getUsers();
                    initView();
                    mAdapter.refresh(mData);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, mDevice.getId());
    }

    @OnClick(R.id.share_device_code)
    void go2Share() {
        CameraShareActivity.start(this, mDevice);
    }
}
