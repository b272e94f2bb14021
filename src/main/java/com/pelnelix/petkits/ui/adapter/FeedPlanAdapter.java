/*
 * Lists a device's feeding plans as swipeable rows, each showing an ordinal label, portion count,
 * time and an on/off switch, with a delete button behind the swipe. Row actions go back to the
 * FeedersActivity host: a tap calls go2Modify with the plan, the switch flips the plan's enable
 * flag in the shared list and sends the whole list through feedAutoUpdate, and delete removes the
 * plan and sends the rest through feedAuto. The list is filled by refresh or addItem, and the
 * extra non-plan rows ask the host to add a plan. While the host reports the device offline, edits
 * are refused with a toast.
 */
package com.pelnelix.petkits.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.suke.widget.SwitchButton;
import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.FeederPlan;
import com.pelnelix.petkits.ui.activity.FeedersActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * SwipeRecyclerView Adapter with implements RecyclerSwipeAdapter
 */
public class FeedPlanAdapter extends RecyclerSwipeAdapter {


    /**
     * Row kinds are the sole placeholder when there are no plans, a plan row, and a trailing add
     * row shown while the plan count is below mShortcutKeyShowCount; the first and last kinds
     * share one layout and holder.
     */
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_CONTENT = 2;
    private static final int TYPE_SHORTCUT_KEY = 3;
    /**
     * Backing list of plans: row position n shows mData.get(n), and this same list object is
     * passed to the host on toggle and delete.
     */
    private List<FeederPlan> mData = new ArrayList<>();
    private FeedersActivity mContext;
    /**
     * Read only in onCreateViewHolder, so changing it affects rows created afterwards, not holders
     * already built.
     */
    private boolean showFeederCount = true;
    private RecyclerView mRecyclerView;
    /**
     * Threshold for the trailing add row; at 0 no add row appears once any plan exists.
     */
    private int mShortcutKeyShowCount = 0;
    /**
     * Swipe manager that tracks the open or closed state of each row's SwipeLayout.
     */
    protected SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);

    public FeedPlanAdapter(RecyclerView rv, FeedersActivity context) {
        mContext = context;
        mRecyclerView = rv;
    }

    public void setShortcutKeyShowCount(int count) {
        mShortcutKeyShowCount = count;
    }

    public void showFeederCount(boolean show) {
        showFeederCount = show;
    }

    /**
     * Replaces the contents in place rather than the list object, so a list obtained from getList
     * stays the live one; the adapter is not notified here, so callers must trigger the redraw.
     */
    public void refresh(List<FeederPlan> data) {
        mData.clear();
        mData.addAll(data);
    }

    public void addItem(FeederPlan data) {
        mData.add(data);
    }

    /**
     * Returns the live backing list, not a copy; changes made through it alter what the adapter
     * shows.
     */
    public List<FeederPlan> getList() {
        return mData;
    }

    /**
     * Counts plans only, unlike getItemCount, which may add a placeholder or an add row.
     */
    public int realCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY || viewType == TYPE_SHORTCUT_KEY) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.feed_record_empty, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new EmptyHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_feed_record, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            SimpleViewHolder holder = new SimpleViewHolder(view);
            ((View) holder.mRecordCount.getParent()).setVisibility(showFeederCount ? View.VISIBLE : View.INVISIBLE);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The placeholder and the add row both hand the tap to the host's addFeedPlan.
        if (viewHolder instanceof EmptyHolder) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.addFeedPlan();
                }
            });
        } else {
            viewHolder.itemView.setTag(position);
            final FeederPlan plan = mData.get(position);
            final SimpleViewHolder sv = (SimpleViewHolder) viewHolder;
            // The label uses position plus one, so the first plan gets getIdx(1).
            sv.mRecordNum.setText(String.format(mContext.getString(R.string.feeder_plan_format_count), getIdx(position + 1)));
            sv.mRecordCount.setText(String.valueOf(plan.getCopies()));
            // Plural unit only above one copy, e.g. 2 copies use the plural label while 1 or 0 use
            // the singular.
            if (plan.getCopies() > 1) {
                sv.mRecordUnit.setText(R.string.feeder_plan_label_counts);
            } else {
                sv.mRecordUnit.setText(R.string.feeder_plan_label_count);
            }
            sv.mRecordTime.setText(plan.getTime());
            // The old listener is detached before setChecked, so binding a recycled row does not
            // fire the previous row's handler and send a spurious on/off update.
            sv.mToggle.setOnCheckedChangeListener(null);
            sv.mToggle.setChecked(plan.isEnable());
            sv.mSwipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mContext instanceof FeedersActivity) {
                        if (mContext.isOnline()) {
                            mContext.go2Modify(plan);
                        } else {
                            ToastUtils.showShort(mContext.getString(R.string.feeder_label_offline));
                        }
                    }
                }
            });
            sv.mToggle.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final SwitchButton view, boolean isChecked) {
                    if (mContext.isOnline()) {
                        // The handler acts only when the switch and the plan disagree, so a
                        // setChecked that matches the plan, like the offline revert, sends
                        // nothing.
                        if (isChecked && !plan.isEnable()) {
                            planOn(sv, position, plan.getDeviceId(), plan.getId());
                        }
                        if (!isChecked && plan.isEnable()) {
                            planOff(sv, position, plan.getDeviceId(), plan.getId());
                        }
                    } else {
                        ToastUtils.showShort(mContext.getString(R.string.feeder_label_offline));
                        // the switch goes back to the plan's state once this event is over
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setChecked(plan.isEnable());
                            }
                        });
                    }
                }
            });
            sv.mSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            // Removing the holder's previous listener before adding the new one keeps recycled
            // holders from piling up listeners.
            sv.mSwipeLayout.removeSwipeListener(sv.mSwipeListener);
            sv.mSwipeLayout.addSwipeListener(sv.mSwipeListener = new SimpleSwipeListener() {

                @Override
                public void onOpen(SwipeLayout layout) {
                }
            });
            sv.mSwipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {

                @Override
                public void onDoubleClick(SwipeLayout layout, boolean surface) {
                }
            });
            sv.mSwipeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            sv.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With an empty list the adapter is swapped for a fresh empty one instead of
                    // deleting anything.
                    if (mData.size() == 0) {
                        resetAdapter();
                    } else {
                        if (mContext.isOnline()) {
                            delete(sv, position, plan.getDeviceId(), plan.getId());
                        } else {
                            ToastUtils.showShort(mContext.getString(R.string.feeder_label_offline));
                        }
                    }
                }
            });

            // Registers this row with the swipe manager, which finds its SwipeLayout through
            // getSwipeLayoutResourceId.
            mItemManger.bindView(viewHolder.itemView, position);
        }
    }

    private void showLoadingView() {
        mContext.showLoading();
    }

    private void hideLoadingView() {
        LogUtils.error("hideLoadingView");
        mContext.hideLoading();
    }

    /**
     * Sets the plan's enable flag in the backing list and hands the whole list to feedAutoUpdate;
     * the switch is disabled only around these synchronous calls.
     */
    private void planOn(final SimpleViewHolder sv, final int position, final String deviceId, final int planId) {
        LogUtils.error("FeedPlanAdapter->planOn: planId=" + planId);
        LogUtils.error("FeedPlanAdapter->planOn->showLoadingView");
        disableToggle(sv);
        FeederPlan plan = mData.get(position);
        plan.setEnable(true);
        mData.set(position, plan);
        mContext.feedAutoUpdate(mData);
        enableToggle(sv);
    }

    /**
     * Mirror of planOn that clears the enable flag before sending the full list.
     */
    private void planOff(final SimpleViewHolder sv, final int position, final String deviceId, final int planId) {
        LogUtils.error("FeedPlanAdapter->planOff: planId=" + planId);
        LogUtils.error("FeedPlanAdapter->planOff->showLoadingView");
        disableToggle(sv);
        FeederPlan plan = mData.get(position);
        plan.setEnable(false);
        mData.set(position, plan);
        mContext.feedAutoUpdate(mData);
        enableToggle(sv);
    }

    private void enableToggle(SimpleViewHolder sv) {
        sv.mToggle.setEnabled(true);
    }

    private void disableToggle(SimpleViewHolder sv) {
        sv.mToggle.setEnabled(false);
    }

    /**
     * Shows loading, drops the row's SwipeLayout from the manager's shown set, removes the plan
     * and closes any open rows, then sends the remaining plans to feedAuto. The adapter is not
     * notified here, and hideLoadingView runs here only when there is no host.
     */
    private void delete(final SimpleViewHolder sv, final int position, final String deviceId, final int planId) {
        showLoadingView();
        mItemManger.removeShownLayouts(sv.mSwipeLayout);
        mData.remove(position);
        mItemManger.closeAllItems();
        if (mContext != null) {
            mContext.feedAuto(mData);
        } else {
            hideLoadingView();
        }
    }

    /**
     * Installs a new empty adapter on the same RecyclerView and host, so settings such as
     * mShortcutKeyShowCount and showFeederCount return to their defaults.
     */
    private void resetAdapter() {
        mRecyclerView.setAdapter(new FeedPlanAdapter(mRecyclerView, mContext));
    }

    /**
     * With mShortcutKeyShowCount 3: 0 plans give 1 row (the placeholder), 2 plans give 3 rows (two
     * plans and an add row at position 2), and 3 or more plans give exactly the plans.
     */
    @Override
    public int getItemCount() {
        if (mData.size() == 0) {
            return 1;
        } else if (mData.size() < mShortcutKeyShowCount) {
            return 1 + mData.size();
        } else {
            return mData.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.size() == 0) {
            return TYPE_EMPTY;
        } else {
            if (position < mData.size()) {
                return TYPE_CONTENT;
            } else {
                return TYPE_SHORTCUT_KEY;
            }
        }
    }

    /**
     * Holds the views of a plan row together with the swipe listener currently attached, so a
     * rebind can remove that listener.
     */
    static class SimpleViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout mSwipeLayout;
        TextView mRecordNum;
        TextView mRecordCount;
        TextView mRecordUnit;
        TextView mRecordTime;
        TextView mDeleteBtn;
        SwitchButton mToggle;
        SwipeLayout.SwipeListener mSwipeListener;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            mSwipeLayout = itemView.findViewById(R.id.item_record_swipe);
            mRecordNum = itemView.findViewById(R.id.item_record_num);
            mRecordCount = itemView.findViewById(R.id.item_record_count);
            mRecordUnit = itemView.findViewById(R.id.item_record_unit);
            mRecordTime = itemView.findViewById(R.id.item_record_time);
            mDeleteBtn = itemView.findViewById(R.id.item_record_delete);
            mToggle = itemView.findViewById(R.id.item_record_switch);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    static class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Maps a one-based ordinal to a string resource for 1 to 10; above that it falls back to the
     * plain number, e.g. 12 gives "12".
     */
    private String getIdx(int n) {

        switch (n) {
            case 1:
                return mContext.getString(R.string.feeder_plan_format_count_1);
            case 2:
                return mContext.getString(R.string.feeder_plan_format_count_2);
            case 3:
                return mContext.getString(R.string.feeder_plan_format_count_3);
            case 4:
                return mContext.getString(R.string.feeder_plan_format_count_4);
            case 5:
                return mContext.getString(R.string.feeder_plan_format_count_5);
            case 6:
                return mContext.getString(R.string.feeder_plan_format_count_6);
            case 7:
                return mContext.getString(R.string.feeder_plan_format_count_7);
            case 8:
                return mContext.getString(R.string.feeder_plan_format_count_8);
            case 9:
                return mContext.getString(R.string.feeder_plan_format_count_9);
            case 10:
                return mContext.getString(R.string.feeder_plan_format_count_10);
            default:
                return String.valueOf(n);
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        if (mData.size() > 0) {
            return R.id.item_record_swipe;
        } else {
            return 0;
        }
    }

}
