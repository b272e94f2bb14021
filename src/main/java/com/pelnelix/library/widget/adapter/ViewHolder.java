/*
 * Holds one inflated row and caches findViewById results by id in a SparseArray, so repeated binds
 * of a recycled row skip the tree search. The row view is fixed for the holder's life, which keeps
 * the cache valid.
 */
package com.pelnelix.library.widget.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder of an inflated row, with a cache of the row's views by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id; entries are never removed.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflated with parent for its layout params but not attached; RecyclerView attaches it.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        // An id absent from the row stores null, which reads back as null, so the search repeats
        // on each call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /** The adapter's context (the Activity that made it). */
    public Context getContext() {
        return mContext;
    }
}
