/*
 * Stand-in for AndroidSwipeLayout's SwipeItemRecyclerMangerImpl (com.daimajia.swipe.implments, the
 * package name spelt as the library spells it), on the AndroidX RecyclerView: remembers which rows
 * are open so that recycled rows show the right state, and in Single mode closes the other rows when
 * one opens. See com.daimajia.swipe.SwipeLayout.
 */
package com.daimajia.swipe.implments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SwipeItemRecyclerMangerImpl {
    private final RecyclerView.Adapter mAdapter;
    private Attributes.Mode mMode = Attributes.Mode.Single;
    private final Set<Integer> mOpenPositions = new HashSet<>();
    /** Every bound layout with the listener that tracks its row's position. */
    private final Map<SwipeLayout, PositionListener> mListeners = new HashMap<>();
    private final Set<SwipeLayout> mShownLayouts = new HashSet<>();

    public SwipeItemRecyclerMangerImpl(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    public void setMode(Attributes.Mode mode) {
        mMode = mode;
        mOpenPositions.clear();
        closeAll(null);
    }

    /** Call from onBindViewHolder: tracks the row's SwipeLayout and shows it open or closed. */
    public void bindView(View itemView, int position) {
        int resId = ((RecyclerSwipeAdapter) mAdapter).getSwipeLayoutResourceId(position);
        SwipeLayout layout = (SwipeLayout) itemView.findViewById(resId);
        if (layout == null) {
            return;
        }
        PositionListener listener = mListeners.get(layout);
        if (listener == null) {
            listener = new PositionListener();
            layout.addSwipeListener(listener);
            mListeners.put(layout, listener);
        }
        listener.position = position;
        mShownLayouts.add(layout);
        if (mOpenPositions.contains(position)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }

    public void removeShownLayouts(SwipeLayout layout) {
        mShownLayouts.remove(layout);
    }

    public void closeAllItems() {
        mOpenPositions.clear();
        closeAll(null);
    }

    private void closeAll(SwipeLayout except) {
        for (SwipeLayout layout : new ArrayList<>(mShownLayouts)) {
            if (layout != except) {
                layout.close(true);
            }
        }
    }

    private class PositionListener extends SimpleSwipeListener {
        int position;

        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mMode == Attributes.Mode.Single) {
                closeAll(layout);
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mMode == Attributes.Mode.Single) {
                mOpenPositions.clear();
            }
            mOpenPositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            mOpenPositions.remove(position);
        }
    }
}
