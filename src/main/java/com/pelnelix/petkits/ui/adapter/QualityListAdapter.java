/*
 * Lists quality options as clickable text rows, each labelled with the string form of its item.
 * The row at index is drawn selected, and a click hands the item itself to the registered
 * listener.
 */
package com.pelnelix.petkits.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnelix.petkits.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 清晰度列表
 */
public class QualityListAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> mList = new ArrayList<>();
    private OnItemSelectedListener<T> mListener;
    /**
     * This selects the highlighted row: it starts at 0 and follows the row last chosen.
     */
    private int index;

    public QualityListAdapter(Context context, List<T> data) {
        mContext = context;
        mList = data;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored.
        TextView item = (TextView) LayoutInflater.from(mContext).inflate(
                R.layout.item_camera_quality, null);
        item.setSelected(index == position);
        // String.valueOf uses T's toString, and a null item shows as "null".
        item.setText(String.valueOf(mList.get(position)));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = position;
                // Clicks made before a listener is set are dropped.
                if (mListener != null) {
                    mListener.onSelected(mList.get(position));
                }
            }
        });
        return item;
    }

    /**
     * Listener for on list selected.
     */
    public interface OnItemSelectedListener<T> {

        void onSelected(T item);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        mListener = listener;
    }
}
