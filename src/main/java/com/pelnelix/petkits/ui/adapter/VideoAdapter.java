/*
 * Shows local videos as square thumbnail cells, two per row, and labels the first video of each
 * run of equal creation times with its date. The constructor sizes cells once. onCreateViewHolder
 * sets the margins from the parity-based side that getItemViewType returns. onBindViewHolder loads
 * a thumbnail through ThumbnailHelper and asks getDateViewType about the label. Tapping a cell
 * opens its file through CameraAlbumActivity, with true as the second argument.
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

import com.pelnelix.library.utils.DimenUtil;
import com.pelnelix.library.utils.ThumbnailHelper;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.MediaBean;
import com.pelnelix.petkits.ui.activity.CameraAlbumActivity;

import java.io.File;
import java.util.List;

/**
 * description: video list adapter.
 */
public class VideoAdapter extends RecyclerView.Adapter {

    private List<MediaBean> mData;

    private Context mContext;

    private int itemSize;

    public VideoAdapter(Context ctx, List data) {
        mContext = ctx;
        mData = data;
        // Subtracting 30dp covers the side margins of one row (10+5 plus 5+10). For example, a
        // 720px screen with 30dp equal to 60px gives cells of (720-60)/2 = 330px.
        itemSize = (DimenUtil.getScreenWidth() - DimenUtil.dip2px(30)) / 2;
    }

    private static final int MODEL_VIEW = 0;
    private static final int MODEL_MODIFY = 1;

    private static final int NORMAL_ITEM = 0;
    private static final int GROUP_ITEM = 1;

    private int model;

    private static final int LEFT = 1;
    private static final int RIGHT = 2;

    @Override
    public int getItemViewType(int position) {
        // Even positions go to LEFT and odd ones to RIGHT, so recycled holders keep the margins of
        // their side.
        return (position % 2 == 0 ? LEFT : RIGHT);
    }

    /**
     * Returns GROUP_ITEM when the item starts a new date group, otherwise NORMAL_ITEM.
     */
    public int getDateViewType(int position) {
        // The first item always starts a group.
        if (position == 0) {
            return GROUP_ITEM;
        }
        String date = mData.get(position).getCreateTime();
        String prevDate = mData.get(position - 1).getCreateTime();
        // Equality is checked against the preceding item only, so dates must be adjacent to group;
        // B, B, C gives GROUP, NORMAL, GROUP.
        return (prevDate.equals(date) ? NORMAL_ITEM : GROUP_ITEM);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent ignores the root's XML size, so the params below set it.
        View item = LayoutInflater.from(mContext).inflate(R.layout.item_video, null);
        VideoHolder holder = new VideoHolder(item);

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

        VideoHolder vh = (VideoHolder) holder;
        MediaBean item = mData.get(position);
        vh.imageView.setImageBitmap(ThumbnailHelper.getVideoThumbNail(item.getPath()));

        if (getDateViewType(position) == GROUP_ITEM) {
            vh.dateView.setText(item.getCreateTime());
            vh.dateView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the label's space so every cell has the same layout.
            vh.dateView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class VideoHolder extends RecyclerView.ViewHolder {

        TextView dateView;

        ImageView imageView;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.video_date);
            imageView = itemView.findViewById(R.id.video_picture);

            // The position is read when the click happens, and mContext must be a
            // CameraAlbumActivity for the cast to work.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((CameraAlbumActivity)mContext).openFile(new File(mData.get(getLayoutPosition()).getPath()), true);
                }
            });
        }
    }
}
