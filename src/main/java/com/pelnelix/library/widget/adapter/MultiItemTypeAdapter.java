/*
 * Resolves each position's view type by asking the delegates in the order they were added; the
 * type is the index of the first one that accepts. onCreateViewHolder uses that index to get the
 * layout, and onBindViewHolder finds the same delegate again through holder.getItemViewType().
 * Delegates therefore need to be added before the adapter is used and must keep their order, since
 * view types are indexes into that list.
 */
package com.pelnelix.library.widget.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are drawn by the first added {@link ItemViewDelegate} that accepts
 * the item; the view type of a row is the index of its delegate.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    /**
     * Held by reference; getItemCount treats null as empty, so no row is ever asked for.
     */
    protected List<T> mData;

    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mData = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mData.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            // First match wins: with delegates [A, B] that both accept an item, its type is 0.
            if (mDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // Thrown when no delegate accepts, instead of returning a type that has no layout.
        throw new IllegalArgumentException("No ItemViewDelegate for the item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, mDelegates.get(viewType).getItemViewLayoutId());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        mDelegates.get(holder.getItemViewType()).convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
