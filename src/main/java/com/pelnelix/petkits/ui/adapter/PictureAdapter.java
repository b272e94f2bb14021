/*
 * Shows local pictures as square cells, two per row, and labels the first picture of each run of
 * equal creation times with its date. The constructor computes the cell size once.
 * onCreateViewHolder sets each cell's margins from the side that getItemViewType derives from
 * position parity. onBindViewHolder loads the file through Glide and asks getDateViewType whether
 * the date should show. Tapping a cell passes its file to the hosting CameraAlbumActivity, with
 * false as the second argument.
 */
package com.pelnelix.petkits.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnelix.library.utils.DimenUtil;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.MediaBean;
import com.pelnelix.petkits.ui.activity.CameraAlbumActivity;

import java.io.File;
import java.util.List;

/**
 * description: picture list adapter.
 */
public class PictureAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference and every position method indexes straight into it.
     */
    private List<MediaBean> mData;

    private Context mContext;

    private int itemSize;

    private int model;

    public PictureAdapter(Context ctx, List data) {
        mData = data;
        mContext = ctx;
        // The cell edge fits two cells per row: the 30dp taken off equals the margins set in
        // onCreateViewHolder (10+5 on a left cell, 5+10 on a right one). For example, on a 1080px
        // screen where 30dp is 90px, each cell is (1080-90)/2 = 495px square.
        itemSize = (DimenUtil.getScreenWidth() - DimenUtil.dip2px(30)) / 2;
    }

    private static final int MODEL_VIEW = 0;
    private static final int MODEL_MODIFY = 1;

    private static final int NORMAL_ITEM = 0;
    private static final int GROUP_ITEM = 1;

    private static final int LEFT = 1;
    private static final int RIGHT = 2;

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 2, 4 get LEFT and 1, 3, 5 get RIGHT, so RecyclerView pools holders per side
        // and a recycled cell keeps its side's margins.
        return (position % 2 == 0 ? LEFT : RIGHT);
    }

    /**
     * Returns GROUP_ITEM when the item starts a new date group, otherwise NORMAL_ITEM.
     */
    public int getDateViewType(int position) {
        if (position == 0) {
            return GROUP_ITEM;
        }
        String date = mData.get(position).getCreateTime();
        String prevDate = mData.get(position - 1).getCreateTime();
        // Only the previous item is compared, as an exact string, so equal dates must be adjacent
        // to share one label; times A, A, B give GROUP, NORMAL, GROUP.
        return (prevDate.equals(date) ? NORMAL_ITEM : GROUP_ITEM);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the root's XML size is dropped and the
        // LayoutParams below supply it.
        View item = LayoutInflater.from(mContext).inflate(R.layout.item_picture, null);
        PictureHolder holder = new PictureHolder(item);

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(itemSize, itemSize);
        lp.leftMargin = (viewType == LEFT ? DimenUtil.dip2px(10) : DimenUtil.dip2px(5));
        lp.rightMargin = (viewType == LEFT ? DimenUtil.dip2px(5) : DimenUtil.dip2px(10));
        item.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        PictureHolder vh = (PictureHolder) holder;
        MediaBean item = mData.get(position);
        // Glide decodes the file off the main thread, scaled to the cell; a file that cannot be
        // decoded leaves the image view empty.
        Glide.with(mContext).load(new File(item.getPath())).into(vh.imageView);

        if (getDateViewType(position) == GROUP_ITEM) {
            vh.dateView.setText(item.getCreateTime());
            vh.dateView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so labelled and unlabelled cells
            // stay the same height.
            vh.dateView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class PictureHolder extends RecyclerView.ViewHolder {

        TextView dateView;

        ImageView imageView;

        public PictureHolder(@NonNull View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.video_date);
            imageView = itemView.findViewById(R.id.video_picture);

            // getLayoutPosition is read at click time, so the file matches the current position
            // even after items shift; mContext must be a CameraAlbumActivity.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((CameraAlbumActivity)mContext).openFile(new File(mData.get(getLayoutPosition()).getPath()), false);
                }
            });
        }
    }
}
