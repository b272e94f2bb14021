package com.pelnelix.petkits.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows an {@link EmptyView} over a list while its adapter has no items: the empty view is put into
 * the given container and follows the adapter's changes. With showLoading(true) it shows the loading
 * state until the adapter next changes, and again on each click before the click listener runs.
 */
public class RecyclerEmptyView {
    private final RecyclerView.Adapter mAdapter;
    private final EmptyView mEmptyView;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }
    };

    private RecyclerEmptyView(Context context, RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mEmptyView = new EmptyView(context);
        mEmptyView.setVisibility(View.GONE);
    }

    public static RecyclerEmptyView registerObserver(Context context, RecyclerView.Adapter adapter) {
        RecyclerEmptyView emptyView = new RecyclerEmptyView(context, adapter);
        adapter.registerAdapterDataObserver(emptyView.mObserver);
        return emptyView;
    }

    public RecyclerEmptyView into(ViewGroup container) {
        container.addView(mEmptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mEmptyView.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        return this;
    }

    public RecyclerEmptyView label(String text) {
        mEmptyView.setLabel(text);
        return this;
    }

    public RecyclerEmptyView showLoading(boolean showLoading) {
        mEmptyView.isShowLoading(showLoading);
        if (showLoading) {
            mEmptyView.showLoading();
        }
        return this;
    }

    public RecyclerEmptyView clicked(View.OnClickListener listener) {
        mEmptyView.setOnEmptyClickListener(listener);
        return this;
    }

    public void unregisterObserver() {
        mAdapter.unregisterAdapterDataObserver(mObserver);
    }

    private void update() {
        mEmptyView.stopLoading();
        mEmptyView.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
