/*
 * Narrows MultiItemTypeAdapter to a single delegate that accepts every item, inflates layoutId and
 * forwards binding to the subclass's convert. Because this delegate is added first in the
 * constructor and accepts every item, any delegate added later is never chosen.
 */
package com.pelnelix.library.widget.adapter;

import android.content.Context;

import java.util.List;

/**
 * Single row type adapter: every item is shown in {@code layoutId} and bound by {@link #convert}.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    /**
     * Called on each bind with the row's holder, its item and its adapter position.
     */
    protected abstract void convert(ViewHolder holder, T t, int position);
}
