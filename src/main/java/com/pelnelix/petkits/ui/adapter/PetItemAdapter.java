/*
 * Shows the logged-in user's pets as fixed-size cells, each with an avatar and a short name.
 * Tapping a cell opens that pet's detail page. initData reloads the pets from the local database,
 * but it doesn't notify the view, so callers must refresh it themselves. The avatar is cleared
 * whenever a holder shows a different pet or is recycled, so an old picture never appears under
 * the wrong name.
 */
package com.pelnelix.petkits.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.library.utils.DimenUtil;
import com.pelnelix.library.utils.ImageUtils;
import com.pelnelix.library.utils.StringUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.Pet;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.ui.activity.PetDetailActivity;
import com.pelnelix.petkits.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PetItemAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<Pet> mPets = new ArrayList<>();
    /**
     * Fits five cells into the screen width minus 12dp. On a 1080px screen at 3x density this
     * gives (1080 - 36) / 5 = 208px, and the avatar gets 104px.
     */
    private int ITEM_WIDTH = (DimenUtil.getScreenWidth() - DimenUtil.dip2px(12.0F)) / 5;
    private int AVATAR_SIZE = ITEM_WIDTH / 2;

    public PetItemAdapter(Context context) {
        mContext = context;
        initData();
    }

    public void initData() {
        if (UserManager.isLogin()) {
            // When logged in, the list becomes the one returned by the database. When logged out,
            // the current list is emptied.
            mPets = DatabaseUtils.getPetList();
        } else {
            mPets.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_pet, null);
        // The view is inflated with no parent, so its width is fixed here to ITEM_WIDTH, and the
        // avatar is resized to a square of AVATAR_SIZE.
        view.setLayoutParams(new LinearLayout.LayoutParams(ITEM_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup.LayoutParams parm = view.findViewById(R.id.item_pet_avatar).getLayoutParams();
        parm.width = AVATAR_SIZE;
        parm.height = AVATAR_SIZE;
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            return;
        }
        MyViewHolder holder = (MyViewHolder) viewHolder;
        final Pet pet = mPets.get(position);
        // The dog or cat icon is used as the placeholder when there is no avatar, and as the
        // fallback image when one is loaded.
        int icon = pet.isDog() ? R.drawable.ic_breed_dog : R.drawable.ic_breed_cat;
        TextViewUtils.setEllipsizeText(holder.nameView, pet.getName(), 5);
        if (StringUtils.isEmpty(pet.getAvatar())) {
            ImageUtils.clearImage(mContext, holder.imageView);
            holder.imageView.setImageResource(icon);
            // The position is stored on the image view, so the next bind can tell whether this
            // view last showed a different pet.
            holder.imageView.setTag(R.id.indexTag, position);
        } else {
            Object tag = holder.imageView.getTag(R.id.indexTag);
            // The previous image is cleared only when the view last showed another position, so
            // binding the same pet again doesn't blank it first.
            if (tag != null && (int) tag != position)
                ImageUtils.clearImage(mContext, holder.imageView);
            ImageUtils.loadImage(mContext, holder.imageView, pet.getAvatar(), icon);
            holder.imageView.setTag(R.id.indexTag, position);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PetDetailActivity.start(mContext, pet);
            }
        });

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        if (viewHolder != null) {
            // Clears the image when the row is recycled, so a reused view doesn't show the old
            // pet's picture while the new one loads.
            ImageUtils.clearImage(mContext, viewHolder.imageView);
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return mPets.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.item_pet_name);
            imageView = view.findViewById(R.id.item_pet_avatar);
        }
    }
}
