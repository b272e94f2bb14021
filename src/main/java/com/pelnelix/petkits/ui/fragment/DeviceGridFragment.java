/*
 * Shows the subtypes of one device type as a two-column grid and opens the setup screen that
 * matches the tapped subtype. getInstance puts the type id in the fragment arguments;
 * onViewCreated reads it back and looks the type up through DatabaseUtils. An unknown type, or a
 * type without a subtype list, gives an empty grid. Each cell loads its icon with Glide, sets its
 * label, and mirrors its icon margins by column.
 */
package com.pelnelix.petkits.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnelix.library.ui.BaseFragment;
import com.pelnelix.library.utils.DimenUtil;
import com.pelnelix.library.widget.adapter.CommonAdapter;
import com.pelnelix.library.widget.adapter.ViewHolder;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.DeviceSubType;
import com.pelnelix.petkits.bean.DeviceType;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.ui.activity.CameraResetActivity;
import com.pelnelix.petkits.ui.activity.FeedersConnectActivity;

import java.util.ArrayList;
import java.util.List;

public class DeviceGridFragment extends BaseFragment {
    /**
     * Argument key shared by getInstance, which writes the type id, and onViewCreated, which reads
     * it.
     */
    private static final String KEY_TYPE_ID = "KEY_TYPE_ID";
    private RecyclerView mRecyclerView;
    private String mDeviceTypeId;

    /**
     * Puts the type id in the arguments bundle so that it is still available when the framework
     * recreates the fragment.
     */
    public static Fragment getInstance(String typeId) {
        Fragment fragment = new DeviceGridFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TYPE_ID, typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_grid;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Precondition: the fragment was built by getInstance, because the arguments are read here
        // without a null check.
        mDeviceTypeId = getArguments().getString(KEY_TYPE_ID);
        mRecyclerView = view.findViewById(R.id.device_recycle_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        final DeviceType deviceType = DatabaseUtils.getDeviceType(mDeviceTypeId);
        // Falls back to an empty list when the type is unknown or has no subtypes, so the adapter
        // is never given null.
        List<DeviceSubType> subTypeList = deviceType == null ? new ArrayList<DeviceSubType>() : deviceType.getDeviceSubTypes() == null ? new ArrayList<DeviceSubType>() : deviceType.getDeviceSubTypes();

        mRecyclerView.setAdapter(new CommonAdapter(getContext(), R.layout.item_grid_device, subTypeList) {
            @Override
            protected void convert(ViewHolder holder, Object item, int position) {
                final ImageView deviceIcon = (ImageView) holder.getView(R.id.item_device_icon);
                TextView deviceLabel = (TextView) holder.getView(R.id.item_device_label);

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) deviceIcon.getLayoutParams();
                int leftVal = DimenUtil.dip2px(20), rightVal = DimenUtil.dip2px(10);

                // Even positions are in the left column and get 20dp on the outer left and 10dp
                // toward the centre; odd positions swap these values, so both outer edges get
                // 20dp. For example, position 3 gets a left margin of 10dp and a right margin of
                // 20dp.
                params.leftMargin = position % 2 == 0 ? leftVal : rightVal;
                params.rightMargin = position % 2 == 0 ? rightVal : leftVal;
                deviceIcon.setLayoutParams(params);

                // Reads the subtype for this cell from the adapter's own data list at the same
                // position.
                final DeviceSubType deviceSubType = (DeviceSubType) mData.get(position);
                Glide.with(DeviceGridFragment.this.getContext()).load(deviceSubType.getIconUri()).into(deviceIcon);
                deviceLabel.setText(deviceSubType.getName());
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // C1 cameras open the reset screen, and F1, F2 and F3 feeders open the
                        // connect screen; any other subtype ignores the tap. Because mContext is
                        // cast to Activity, the adapter must be built with an Activity context.
                        if (deviceSubType.isCameraC1()) {
                            CameraResetActivity.start((Activity) mContext, deviceSubType.getId());
                        } else if (deviceSubType.isFeederF1() || deviceSubType.isFeederF2() || deviceSubType.isFeederF3()) {
                            FeedersConnectActivity.start((Activity) mContext, deviceSubType.getId());
                        }
                    }
                });
            }
        });

        super.onViewCreated(view, savedInstanceState);
    }
}
