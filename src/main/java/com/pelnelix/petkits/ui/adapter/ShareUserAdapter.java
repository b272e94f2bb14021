/*
 * Lists the accounts a device is shared with, one row per User, each showing the account name and
 * a delete button. The list starts empty and is filled through refresh or addItem. A delete click
 * shows the host activity's loading indicator and calls ApiService.removeShareDevice with the
 * device's id and that user's id. The request's completion hides the indicator, its callbacks log
 * the result, and a removal takes the user's row out. mContext must be a BaseActivity for the
 * loading calls to work.
 */
package com.pelnelix.petkits.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.library.ui.BaseActivity;
import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.bean.User;
import com.pelnelix.petkits.result.SuccessResult;

import java.util.ArrayList;
import java.util.List;

/**
 * description: share user list adapter
 */
public class ShareUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private Device mDevice;

    private List<User> mData;

    public ShareUserAdapter(Context context, Device device) {
        mContext = context;
        mDevice = device;
        mData = new ArrayList<>();
    }

    /**
     * The list is cleared and refilled in place, so the instance that getList returns stays the
     * same.
     */
    public void refresh(List<User> users) {
        mData.clear();
        mData.addAll(users);
    }

    public void addItem(User item) {
        mData.add(item);
    }

    /**
     * The internal list itself is returned, so the caller's edits change what the adapter shows.
     */
    public List<User> getList() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View item = LayoutInflater.from(mContext).inflate(
                R.layout.item_share_user, null);
        // Parentless inflation drops the root's XML size, so these params set full width and
        // wrapped height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        SimpleViewHolder holder = new SimpleViewHolder(item);
        item.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Any other holder type is left unbound.
        if (!(holder instanceof SimpleViewHolder)) {
            return;
        }

        final User item = mData.get(position);
        final SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
        viewHolder.mNameTv.setText(item.getAccount());
        viewHolder.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position and item are captured when the row is bound, not when it is
                // clicked.
                delete(viewHolder, position, item.getId());
            }
        });

    }

    /**
     * The cast throws ClassCastException unless mContext is a BaseActivity.
     */
    private void showLoadingView() {
        ((BaseActivity)mContext).showLoading();
    }

    private void hideLoadingView() {
        ((BaseActivity)mContext).hideLoading();
    }

    /**
     * Remove shared account.
     */
    private void delete(final SimpleViewHolder viewHolder, final int boundPosition, String userId) {

        // The loading indicator is shown before the request and hidden only in onCompleted.
        showLoadingView();
        ApiService.removeShareDevice(new ApiSubscriber<SuccessResult>() {
            @Override
            public void onCompleted() {
                LogUtils.info("ShareUserAdapter->removeShareDevice->onCompleted");
                hideLoadingView();
            }

            @Override
            public void onError(Throwable e) {
                // The error's message is logged, and super then applies ApiSubscriber's own error
                // handling.
                LogUtils.info("ShareUserAdapter->removeShareDevice->onError: " + e.getMessage());
                super.onError(e);
            }

            @Override
            public void onNext(SuccessResult result) {
                LogUtils.info("ShareUserAdapter->removeShareDevice->onNext: " + result.getOk());
                int position = viewHolder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mData.remove(position);
                    notifyItemRemoved(position);
                }
            }
        }, mDevice.getId(), userId);
    }


    static class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The avatar view is looked up but never set by this adapter.
     */
    static class SimpleViewHolder extends RecyclerView.ViewHolder {

        ImageView mAvatarIv, mDeleteBtn;
        TextView mNameTv;

        public SimpleViewHolder(@NonNull View itemView) {
            super(itemView);

            mAvatarIv = itemView.findViewById(R.id.item_share_user_avatar);
            mNameTv = itemView.findViewById(R.id.item_share_user_name);
            mDeleteBtn = itemView.findViewById(R.id.item_share_user_delete);
        }
    }
}
