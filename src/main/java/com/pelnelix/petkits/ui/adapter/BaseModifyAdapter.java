/*
 * Skeleton for a sticky-header RecyclerView adapter, where subclasses supply initData and
 * getHeader and header views are inflated from a shared layout at full width. As written it
 * reports zero items, creates no row holders and gives every position header id 0, so nothing is
 * laid out unless a subclass overrides those methods.
 */
package com.pelnelix.petkits.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.library.widget.sticky.StickyRecyclerHeadersAdapter;
import com.pelnelix.petkits.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseModifyAdapter<T> extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter {

    protected abstract void initData();

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_CONTENT = 2;

    private Context mContext;
    private List<T> data = new ArrayList<>();

    /**
     * initData runs from this constructor, before a subclass's own field initializers, so an
     * override must not rely on the subclass's fields; the data list here already exists.
     */
    public BaseModifyAdapter(Context context) {
        this.mContext = context;
        initData();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The view is inflated without a parent, so its layout params are set by hand to fill the
        // width.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pet_py_header, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public long getHeaderId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    protected abstract String getHeader();
}
