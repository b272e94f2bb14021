/*
 * Lists remote pictures as full-width rows that hold an image, a date, a label and a status text.
 * Binding shows each alarm snapshot (Camera.alarmPicture) with its time, and tints the status text,
 * gray on even positions and blue on odd ones, using colours looked up through App.getContext().
 */
package com.pelnelix.petkits.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.library.utils.DateStyle;
import com.pelnelix.library.utils.DateUtils;
import com.pelnelix.petkits.App;
import com.pelnelix.petkits.R;
import com.pritarel.Camera;

import java.util.Date;
import java.util.List;

/**
 * description: remote picture list adapter.
 */
public class RemotePictureAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference, so its size sets the row count.
     */
    private List<Object> mData;

    private Context mContext;

    private int model;

    public RemotePictureAdapter(Context ctx, List data) {
        mData = data;
        mContext = ctx;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(mContext).inflate(R.layout.item_remote_picture, null);
        // The row is inflated without a parent, so these params give it the full width of its
        // parent and a height that wraps its content.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        PictureHolder holder = new PictureHolder(item);
        item.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PictureHolder vh = (PictureHolder) holder;
        Camera.alarmPicture item = (Camera.alarmPicture) mData.get(position);
        vh.imageView.setImageBitmap(BitmapFactory.decodeByteArray(item.jpeg, 0, item.jpeg.length));
        vh.date.setText(DateUtils.dateToString(new Date(item.time), DateStyle.YYYY_MM_DD_HH_MM_SS));
        vh.label.setText(R.string.camera_alarm_label_motion);
        // For example, position 0 is gray, 1 is blue and 2 is gray again.
        vh.status.setTextColor((position % 2 == 0 ? App.getContext().getResources().getColor(R.color.app_text_gray) : App.getContext().getResources().getColor(R.color.app_text_blue)));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class PictureHolder extends RecyclerView.ViewHolder {

        TextView date, label, status;

        ImageView imageView;

        public PictureHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.remote_picture);
            date = itemView.findViewById(R.id.remote_picture_date);
            label = itemView.findViewById(R.id.remote_picture_label);
            status = itemView.findViewById(R.id.remote_picture_status);
        }
    }
}
