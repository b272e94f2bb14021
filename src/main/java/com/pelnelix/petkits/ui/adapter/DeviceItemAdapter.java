/*
 * Grid adapter over the device sub-types stored in the database, used to pick a device type to set
 * up. Each cell shows the type's name and an icon loaded with Glide. A tap opens the reset flow
 * for the C1 camera or the connect flow for the F1, F2 and F3 feeders; other types do nothing on
 * tap.
 */
package com.pelnelix.petkits.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.DeviceSubType;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.ui.activity.CameraResetActivity;
import com.pelnelix.petkits.ui.activity.FeedersConnectActivity;

import java.util.ArrayList;
import java.util.List;

public class DeviceItemAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<DeviceSubType> mList = new ArrayList<>();

    public DeviceItemAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        initData();
    }

    /**
     * Replaces the list with a fresh read from the database; callers must call
     * notifyDataSetChanged themselves for the grid to show the new list.
     */
    public void initData() {
        mList = DatabaseUtils.getDeviceSubTypeList();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DeviceSubType getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is refreshed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder;
        // Recycled cells carry their holder in the view tag, so each inflated cell looks up its
        // views only once.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_grid_device, null);
            holder = new DeviceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }

        final DeviceSubType item = getItem(position);

        holder.name.setText(item.getName());

        Glide.with(mContext).load(item.getIconUri()).into(holder.avatar);

        // The listener is replaced on every bind so a recycled cell acts for its current item. The
        // context is cast to Activity, so the adapter must be built with an Activity context.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(item.isCameraC1()) {
                    CameraResetActivity.start((Activity)mContext, item.getId());
                } else {
                    if(item.isFeederF1() || item.isFeederF2() || item.isFeederF3()) {
                        FeedersConnectActivity.start((Activity)mContext, item.getId());
                    }
                }
            }
        });

        return convertView;
    }

    static class DeviceViewHolder {
        ImageView avatar;
        TextView name;

        View convertView;

        public DeviceViewHolder(View convertView) {
            this.convertView = convertView;
            avatar = convertView.findViewById(R.id.item_device_icon);
            name = convertView.findViewById(R.id.item_device_label);
        }

    }
}
