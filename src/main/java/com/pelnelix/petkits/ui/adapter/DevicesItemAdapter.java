/*
 * Home-screen list of the user's bound devices, with swipe-to-delete. The list comes from the
 * database only while the user is logged in. With no devices the adapter reports one row, every
 * holder becomes the empty-state row, and tapping it asks MainActivity to add a device. Deleting
 * calls the unbind API and removes the device from the database. It then either removes the row in
 * place or, for the last device, installs a fresh adapter on the RecyclerView, which shows the
 * empty row. MainActivity is reached only after instanceof checks, for loading and add actions.
 */
package com.pelnelix.petkits.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.result.DeviceUnbindResult;
import com.pelnelix.petkits.ui.activity.CameraActivity;
import com.pelnelix.petkits.ui.activity.FeedersActivity;
import com.pelnelix.petkits.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class DevicesItemAdapter extends RecyclerSwipeAdapter {
    /**
     * Set to null by replaceAdapter; after that this instance is detached and must not be used
     * again.
     */
    private List<Device> mDevices = new ArrayList<>();
    private Context mContext;
    /**
     * Kept so the adapter can replace itself on the view once the last device is unbound.
     */
    private RecyclerView mRecyclerView;
    /**
     * Swipe item manager that tracks open rows: bindView registers each row, and closeAllItems
     * resets them after a delete.
     */
    protected SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);

    public DevicesItemAdapter(RecyclerView recyclerView, Context context) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        initData();
    }

    /**
     * When logged out the list is cleared in place, which leaves the single empty row. When logged
     * in the list is replaced with the database's. Callers must notify the view in both cases.
     */
    public void initData() {
        if (UserManager.isLogin()) {
            mDevices = DatabaseUtils.getDeviceList();
        } else {
            mDevices.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder type is picked from the list size rather than viewType, since the adapter
        // never holds both kinds of row at once.
        if(mDevices.size() == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_device_empty, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            return new EmptyHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_device, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            return new SimpleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(mDevices.size() == 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mContext instanceof MainActivity) {
                        ((MainActivity) mContext).addDevice();
                    }
                }
            });
        } else {
            final Device device = mDevices.get(position);
            final SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
            // PullOut slides the delete button in beside the surface view.
            viewHolder.mSwipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

            // The swipe listener stored on the holder is removed before a new one is added, so a
            // recycled holder does not pile up listeners across binds.
            viewHolder.mSwipeLayout.removeSwipeListener(viewHolder.mSwipeListener);
            viewHolder.mSwipeLayout.addSwipeListener(viewHolder.mSwipeListener = new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {

                }
            });

            // Reveal listeners on the delete view are cleared for the same reason.
            viewHolder.mSwipeLayout.removeAllRevealListeners(R.id.delete);
            viewHolder.mSwipeLayout.addRevealListener(R.id.delete, new SwipeLayout.OnRevealListener() {
                @Override
                public void onReveal(View child, SwipeLayout.DragEdge edge, float fraction, int distance) {

                }
            });

            // Tapping the row's surface opens the camera or the feeder screen, depending on the
            // device kind; other kinds do nothing.
            viewHolder.mSwipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (device.isCamera()) {
                        CameraActivity.start(mContext, device);
                    } else if(device.isFeeder()){
                        FeedersActivity.start(mContext, device);
                    }
                }
            });

            viewHolder.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time. notifyItemRangeChanged after a
                    // removal rebinds the following rows, which keeps their captured positions
                    // current.
                    delete(viewHolder, position, device.getId());
                }
            });

            if(device.getDeviceSubType() != null) {
                Glide.with(mContext).load(device.getDeviceSubType().getIconUri()).into(viewHolder.mDevicePicture);
            }
            // The device's own name is shown when it has one or when no sub-type is known; only a
            // null name with a known sub-type falls back to the sub-type's name.
            viewHolder.mDevicesLabel.setText(device.getName() != null || device.getDeviceSubType() == null ? device.getName() : device.getDeviceSubType().getName());
            mItemManger.bindView(viewHolder.itemView, position);
        }
    }

    @Override
    public int getItemCount() {
        // With no devices one row is reported so the empty-state view appears: 3 devices give 3
        // rows, 0 devices give 1.
        return mDevices.size() == 0 ? 1 : mDevices.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Only device rows have a swipe layout; the empty row gets 0.
        if(mDevices.size() > 0) {
            return R.id.swipe;
        } else {
            return 0;
        }
    }

    private void showLoadingView() {
        if(mContext instanceof MainActivity) {
            ((MainActivity) mContext).showLoading();
        }
    }

    private void hideLoadingView() {
        if(mContext instanceof MainActivity) {
            ((MainActivity) mContext).hideLoading();
        }
    }

    /**
     * Shows the loading view, then unbinds the device on the server; only a result with a
     * non-empty ok field changes local state. The loading view is hidden on completion or error.
     */
    private void delete(final SimpleViewHolder viewHolder, final int position, final String id) {
        showLoadingView();
        ApiService.unbindDevice(new ApiSubscriber<DeviceUnbindResult>() {
            @Override
            public void onCompleted() {
                hideLoadingView();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                hideLoadingView();
            }

            @Override
            public void onNext(DeviceUnbindResult result) {
                if (result != null && !TextUtils.isEmpty(result.getOk())) {
                    // The row's open swipe state is dropped and the device deleted from the
                    // database before the list itself changes.
                    mItemManger.removeShownLayouts(viewHolder.mSwipeLayout);
                    DatabaseUtils.deleteDevice(id);
                    // the last device unbound: the list gives way to the empty row's adapter
                    if (mDevices.size() == 1) {
                        hideLoadingView();
                        replaceAdapter();
                    } else {
                        // Removes only this row, then rebinds the rows after it over the remaining
                        // size: removing position 1 of 4 leaves 3 devices and rebinds 3 rows from
                        // position 1.
                        mDevices.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, mDevices.size());
                    }
                    mItemManger.closeAllItems();
                }
            }
        }, id);
    }

    /**
     * Deletes every device from the database and sets a new adapter, which reloads the now-empty
     * list. It then drops this instance's references, so a later hideLoadingView from onCompleted
     * does nothing, because instanceof on the null context is false.
     */
    private void replaceAdapter() {
        DatabaseUtils.deleteAllDevice();
        mRecyclerView.setAdapter(new DevicesItemAdapter(mRecyclerView, mContext));
        mRecyclerView = null;
        mContext = null;
        mDevices.clear();
        mDevices = null;
    }

    static class SimpleViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout mSwipeLayout;
        TextView mDeleteBtn;
        TextView mDevicesLabel;
        ImageView mDevicePicture;
        /**
         * Last swipe listener added for this holder, kept so the next bind can remove it.
         */
        SwipeLayout.SwipeListener mSwipeListener;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            mSwipeLayout = itemView.findViewById(R.id.swipe);
            mDevicePicture = itemView.findViewById(R.id.device_icon);
            mDevicesLabel = itemView.findViewById(R.id.device_label);
            mDeleteBtn = itemView.findViewById(R.id.delete);
        }

    }

    static class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
