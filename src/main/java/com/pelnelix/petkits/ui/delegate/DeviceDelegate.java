/*
 * Fills the home list row whose item string names this delegate with a vertical list of swipeable
 * device items. The host adapter uses isForViewType to pick the row, inflates the layout from
 * getItemViewLayoutId, and then calls convert to set up the nested list.
 */
package com.pelnelix.petkits.ui.delegate;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.util.Attributes;
import com.pelnelix.library.widget.adapter.ItemViewDelegate;
import com.pelnelix.library.widget.adapter.ViewHolder;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.ui.adapter.DevicesItemAdapter;
import com.pelnelix.petkits.view.DividerItemDecoration;

public class DeviceDelegate implements ItemViewDelegate<String> {
    /**
     * The row marker is this class's simple name, and items are matched against it ignoring case.
     */
    public static final String DELEGATE_TYPE_DEVICE = DeviceDelegate.class.getSimpleName();

    @Override
    public boolean isForViewType(String item, int position) {
        return DELEGATE_TYPE_DEVICE.equalsIgnoreCase(item);
    }

    @Override
    public void convert(ViewHolder holder, String item, int position) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.home_device_recycle);
        // A null layout manager means the view has not been set up yet, so the divider and manager
        // are added only once; without this check, every rebind would add another divider.
        if (recyclerView.getLayoutManager() == null) {
            Drawable drawable = holder.getContext().getResources().getDrawable(R.drawable.recycler_divider);
            recyclerView.addItemDecoration(new DividerItemDecoration(drawable));
            recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext()));
        }
        // A new adapter is built on every bind, and Single mode lets only one swipe item be open
        // at a time.
        DevicesItemAdapter itemAdapter = new DevicesItemAdapter(recyclerView, holder.getContext());
        itemAdapter.setMode(Attributes.Mode.Single);
        recyclerView.setAdapter(itemAdapter);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_home_device;
    }
}
