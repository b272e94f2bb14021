/*
 * Shows a row of numbered cells, labelled from 1 upward by position, with one selected cell.
 * Tapping a cell makes it the selection and reports the chosen count (position plus one) to the
 * host screen when that screen is a FeederPlanActivity or FeedersActivity. It then redraws so the
 * highlight moves.
 */
package com.pelnelix.petkits.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.library.widget.adapter.CommonAdapter;
import com.pelnelix.library.widget.adapter.ViewHolder;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.ui.activity.FeederPlanActivity;
import com.pelnelix.petkits.ui.activity.FeedersActivity;

import java.util.List;

public class FeedCountAdapter extends CommonAdapter {

    private Context mContext;
    /**
     * Zero-based position of the selected cell; it starts at 0, so the first cell is selected and
     * the count is 1 until something changes it.
     */
    private int index;

    public FeedCountAdapter(Context context, List list) {
        super(context, R.layout.item_feed_count, list);
        mContext = context;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Converts the zero-based selection to a one-based count, e.g. index 2 gives 3.
     */
    public int getCount() {
        return index + 1;
    }

    private void clickIndex(int position) {
        setIndex(position);
        // Hosts other than these two activities get no callback, though the selection still
        // changes.
        if(mContext instanceof FeederPlanActivity) {
            ((FeederPlanActivity) mContext).setCount(getCount());
        }else if(mContext instanceof FeedersActivity) {
            ((FeedersActivity) mContext).setCount(getCount());
        }
    }

    @Override
    protected void convert(ViewHolder holder, Object item, final int position) {

        holder.getConvertView().getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.getConvertView().requestLayout();

        TextView name = (TextView) holder.getView(R.id.item_feed_count);
        name.setText(String.valueOf(position + 1));
        // Only the cell at index is drawn selected; the notify in the click handler rebinds every
        // cell so the old highlight clears.
        name.setSelected(position == index);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickIndex(position);
                notifyDataSetChanged();
            }
        });
    }
}
