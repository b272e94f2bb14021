/*
 * Lists dog or cat breeds from the shared global lists: type 1 picks dogs, and any other value
 * picks cats. The list can be narrowed by breed name, and a letter tag is shown on the first row
 * of each pinyin initial. Tapping a breed name passes the breed to OnPetSelectListener. Tapping a
 * row passes its position to OnItemClickListener. getLetters and getPositionForSection let an
 * index bar jump to a group.
 */
package com.pelnelix.petkits.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnelix.library.view.GlideCircleTransform;
import com.pelnelix.petkits.Globals;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.PetBreed;

import java.util.ArrayList;
import java.util.List;

public class PetBreedAdapter extends RecyclerView.Adapter<PetBreedAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private int mAdapterType;
    private List<PetBreed> mData = new ArrayList<>();
    private OnPetSelectListener listener;
    private OnItemClickListener mOnItemClickListener;

    public PetBreedAdapter(Context context, int type) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mAdapterType = type;
        initData();
    }

    /**
     * Copies the chosen global list into this adapter's own list. If that global list is null, the
     * adapter stays empty.
     */
    private void initData() {
        mData.clear();
        if (mAdapterType == 1 && Globals.dogTypes != null) {
            mData.addAll(Globals.dogTypes);
        } else if (mAdapterType != 1 && Globals.catTypes != null) {
            mData.addAll(Globals.catTypes);
        }
    }

    /**
     * Switches between dogs and cats and redraws the list.
     */
    public void changeType(int type) {
        this.mAdapterType = type;
        initData();
        notifyDataSetChanged();
    }

    /**
     * Always rebuilds from the global list, so each filter replaces the last one and they don't
     * stack. The match is a case-sensitive substring test on the name, and an empty string matches
     * every breed.
     */
    public void filter(String filter) {
        mData.clear();
        if (mAdapterType == 1 && Globals.dogTypes != null) {
            for (PetBreed type : Globals.dogTypes) {
                if (type.getName().contains(filter))
                    mData.add(type);
            }
        } else if (mAdapterType != 1 && Globals.catTypes != null) {
            for (PetBreed type : Globals.catTypes) {
                if (type.getName().contains(filter))
                    mData.add(type);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_pet_breed, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PetBreed type = mData.get(position);
        // The tag is shown only on the row that getPositionForSection finds first for this row's
        // initial. For pinyin "B", "B", "C", rows 0 and 2 show a tag and row 1 does not.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setText(type.getPinyin());
        } else {
            holder.tag.setVisibility(View.GONE);
        }
        //如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is fixed at bind time, so it can be out of date after items are
                    // inserted or removed without the row being rebound.
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        holder.name.setText(type.getName());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSelect(type);
            }
        });
        Glide.with(mContext).load(type.getIconUri()).transform(new GlideCircleTransform(mContext)).into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tag;
        TextView name;
        ImageView avatar;


        public ViewHolder(View view) {
            super(view);
            tag = view.findViewById(R.id.item_pet_tag);
            avatar = view.findViewById(R.id.item_pet_avatar);
            name = view.findViewById(R.id.item_pet_name);
        }
    }

    /**
     * 根据列表的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the char code of the first pinyin character, for example 66 for "B".
        return mData.get(position).getPinyin().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // The first character is upper-cased before it is compared with the section. A section
        // that matches no row returns -1.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).getPinyin();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取自定义字母序列
     */
    public String[] getLetters() {
        // A pinyin string is appended only when the string built so far doesn't already contain
        // it. For "A", "B", "A" this builds "AB", which gives {"A", "B"}. An empty list gives
        // {"#"}.
        String letters = "";
        for (PetBreed type : mData) {
            if (!letters.contains(type.getPinyin())) {
                letters += type.getPinyin();
            }
        }
        if (letters.length() == 0) {
            return new String[]{"#"};
        } else {
            String[] ret = new String[letters.length()];
            for (int i = 0; i < letters.length(); i++) {
                ret[i] = String.valueOf(letters.charAt(i));
            }
            return ret;
        }
    }

    /**
     * 设置item的监听事件的接口
     */
    public interface OnItemClickListener {
        /**
         * @param view     点击的item的视图
         * @param position 点击的位置
         */
        public void onItemClick(View view, int position);
    }

    /**
     * 刷新数据
     */
    public void updateList(List<PetBreed> list) {
        // Keeps the given list itself. A later filter or changeType clears that list and refills
        // it.
        this.mData = list;
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    public Object getItem(int pos) {
        // Returns the PetBreed typed as Object, so callers must cast it.
        return this.mData.get(pos);
    }

    /**
     * 设置item的点击监听
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnPetSelectListener {
        void onSelect(PetBreed type);
    }

    public void setOnPetSelectListener(OnPetSelectListener listener) {
        this.listener = listener;
    }
}
