/*
 * Shows the user's notices in a swipeable list. Each row gets a label, an icon, the text, a time
 * and a link to a web page or to the matching device. The list is filled through refresh or
 * addAll, then bound row by row. Swiping a row shows a delete button. Deleting calls the server
 * first, and the row leaves the list and the view only after the server reports success. A loading
 * indicator is shown during that request when the adapter was built with a MainActivity.
 */
package com.pelnelix.petkits.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.pelnelix.library.ui.WebViewActivity;
import com.pelnelix.library.utils.DateStyle;
import com.pelnelix.library.utils.DateUtils;
import com.pelnelix.library.utils.StringUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.bean.DeviceSubType;
import com.pelnelix.petkits.bean.DeviceTemp;
import com.pelnelix.petkits.bean.DeviceType;
import com.pelnelix.petkits.bean.Notice;
import com.pelnelix.petkits.bean.NoticeData;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.result.SuccessResult;
import com.pelnelix.petkits.ui.activity.CameraActivity;
import com.pelnelix.petkits.ui.activity.FeedersActivity;
import com.pelnelix.petkits.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends RecyclerSwipeAdapter {

    /**
     * Used for inflating rows, starting activities and showing the loading indicator, so it has to
     * be an Activity context for the activity starts and the indicator to work.
     */
    private Context mContext;

    private List<Notice> mList = new ArrayList<>();

    /**
     * The list this adapter feeds. Its adapter is told to redraw whenever a row starts to swipe
     * open.
     */
    private RecyclerView mRecyclerView;

    public MessageAdapter(Context context, RecyclerView recyclerView) {
        mContext = context;
        mRecyclerView = recyclerView;
    }

    /**
     * Neither refresh nor addAll notifies the RecyclerView, so the caller must call
     * notifyDataSetChanged afterwards for the rows to update.
     */
    public void refresh(List<Notice> list) {
        mList.clear();
        addAll(list);
    }

    public void addAll(List<Notice> list) {
        mList.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so its own layout params are lost; they are set here
        // so the row fills the list's width.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_message, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder itemHolder, final int position) {
        if (itemHolder == null) {
            return;
        }
        final Notice notice = mList.get(position);
        final NoticeData data = notice.getData();
        final MyViewHolder viewHolder = (MyViewHolder) itemHolder;
        // System notices get a fixed label. Device notices show the device type name before the
        // device name, found through the sub-type's parent id; for a type "Feeder" and device
        // "Kitchen" the label is "Feeder: Kitchen". If neither case applies, the label keeps its
        // previous text.
        if (notice.isSystem()) {
            viewHolder.nameView.setText(R.string.push_label_system);
        } else if (data != null && !StringUtils.isEmpty(data.getDeviceName())) {
            DeviceSubType subType = data.getDevice() == null ? null : DatabaseUtils.getDeviceSubType(data.getDevice().getTypeId());
            DeviceType deviceType = subType == null ? null : DatabaseUtils.getDeviceType(subType.getParentId());
            viewHolder.nameView.setText(deviceType == null ? data.getDeviceName() : deviceType.getName() + ": " + data.getDeviceName());
        }
        // The alarm check comes first, so a notice that is both an alarm and feedback gets the
        // alarm icon.
        viewHolder.iconView.setImageResource(notice.isAlarm() ?
                R.drawable.ic_msg_alarm : notice.isFeedBack() ? R.drawable.ic_msg_notice : R.drawable.ic_msg_system);
        viewHolder.contentView.setText(notice.getContent());
        viewHolder.dateView.setText(DateUtils.dateToString(new Date(notice.getCreateTime()), DateStyle.YYYY_MM_DD_HH_MM_SS_CN));
        viewHolder.moreView.setVisibility(notice.isSystem() ? View.INVISIBLE : View.VISIBLE);
        // A click handler is set only when there is somewhere to go: a system notice that has a
        // URL, or a notice tied to a device.
        if ((notice.isSystem() && !StringUtils.isEmpty(notice.getUrl())) || (data != null && data.getDevice() != null)) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (notice.isSystem()) {
                        WebViewActivity.start(mContext, notice.getUrl(), null, "");
                    } else {
                        // The notice carries only a device id, so the full device is looked up in
                        // the local database. Devices that are missing, or that are neither a
                        // camera nor a feeder, do nothing on click.
                        DeviceTemp temp = data.getDevice();
                        Device device = temp == null ? null : DatabaseUtils.getDevice(temp.getId());
                        if (device != null) {
                            if (device.isCamera())
                                CameraActivity.start(mContext, device);
                            else if (device.isFeeder())
                                FeedersActivity.start(mContext, device);
                        }
                    }
                }
            });
        }
        viewHolder.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bound position is passed along, but delete works out the row's current
                // position once the server replies.
                delete(viewHolder, position, notice.getId());
            }
        });
        // The previous listener is removed before a new one is added, so binding the same holder
        // again doesn't stack listeners.
        viewHolder.mSwipeLayout.removeSwipeListener(viewHolder.mSwipeListener);
        viewHolder.mSwipeLayout.addSwipeListener(viewHolder.mSwipeListener = new SimpleSwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                super.onStartOpen(layout);
                // When a row starts to open, every row is rebound, which redraws any other row
                // that is open.
                if (mRecyclerView.getAdapter() != null)
                    mRecyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Removes the notice with this id on the server. The loading indicator is hidden on both
     * completion and error, so it never stays up after the request ends. The local row is removed
     * only when the reply has a non-empty ok value.
     */
    private void delete(final MyViewHolder viewHolder, final int position, int id) {
        showLoadingView();
        ApiService.noticeRemove(new ApiSubscriber<SuccessResult>() {
            @Override
            public void onCompleted() {
                hideLoadingView();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                hideLoadingView();
            }

            @Override
            public void onNext(SuccessResult successResult) {
                if (successResult != null && !TextUtils.isEmpty(successResult.getOk())) {
                    // The row's swipe layout is dropped from the open-item tracking before the row
                    // is removed, and every item is closed afterwards, so no open state is left
                    // for the removed row.
                    mItemManger.removeShownLayouts(viewHolder.mSwipeLayout);
                    // the row's position now, not the one it had when it was bound
                    int current = viewHolder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        mList.remove(current);
                        notifyItemRemoved(current);
                        // Rebinds the rows from the removed index onward, so their click handlers
                        // capture their new positions.
                        notifyItemRangeChanged(current, mList.size());
                    }
                    mItemManger.closeAllItems();
                }
            }
        }, id);
    }

    /**
     * The indicator appears only when the context is a MainActivity; in any other context the
     * delete runs with no indicator.
     */
    private void showLoadingView() {
        if (mContext instanceof MainActivity) {
            ((MainActivity) mContext).showLoading();
        }
    }

    private void hideLoadingView() {
        if (mContext instanceof MainActivity) {
            ((MainActivity) mContext).hideLoading();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is reported as its own view type, so a holder is only reused for the row
        // at that same position.
        return position;
    }


    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The swipe container id is supplied only while the list has items; 0 is returned for an
        // empty list.
        if (mList.size() > 0) {
            return R.id.swipe;
        }
        return 0;
    }

    private void replaceAdapter() {
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        SwipeLayout mSwipeLayout;
        TextView mDeleteBtn;
        /**
         * Bound to the message_item child view. This hides the base class's root itemView, so
         * click handlers go on that child and not on the whole row.
         */
        View itemView;
        ImageView iconView;
        TextView nameView;
        TextView contentView;
        TextView dateView;
        ImageView moreView;
        /**
         * Holds the last listener added to mSwipeLayout, so the next bind can remove it.
         */
        SwipeLayout.SwipeListener mSwipeListener;


        public MyViewHolder(View view) {
            super(view);
            mSwipeLayout = view.findViewById(R.id.swipe);
            mDeleteBtn = view.findViewById(R.id.delete);
            itemView = view.findViewById(R.id.message_item);
            iconView = view.findViewById(R.id.message_avatar);
            nameView = view.findViewById(R.id.message_name);
            contentView = view.findViewById(R.id.message_content);
            dateView = view.findViewById(R.id.message_time);
            moreView = view.findViewById(R.id.message_more);
        }
    }
}
