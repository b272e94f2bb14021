/*
 * Lists dog breeds (type 1) or cat breeds (type 2) from the global lists, and lets the caller
 * narrow the list by name. Consecutive rows with the same pinyin initial share a sticky header.
 * getLetters and getPositionForLetter serve a letter index so it can jump to a group. Tapping a
 * row passes its breed to OnPetSelectListener.
 */
package com.pelnelix.petkits.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnelix.library.view.GlideCircleTransform;
import com.pelnelix.library.widget.letterGuide.LetterGuideAdapter;
import com.pelnelix.library.widget.sticky.StickyRecyclerHeadersAdapter;
import com.pelnelix.petkits.Globals;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.PetBreed;

import java.util.ArrayList;
import java.util.List;

public class PetTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter, LetterGuideAdapter {
    private Context mContext;
    private int mAdapterType;
    private List<PetBreed> mData = new ArrayList<>();
    private OnPetSelectListener listener;

    public PetTypeAdapter(Context context, int type) {
        // Only types 1 and 2 are accepted here, and anything else throws. changeType has no such
        // check: any value other than 1 shows cats.
        switch (type) {
            case 1:
            case 2:
                mContext = context;
                mAdapterType = type;
                initData();
                break;
            default:
                throw new RuntimeException("type '" + type + "' is not support in " + this.getClass().getName());
        }
    }

    private void initData() {
        mData.clear();
        if (mAdapterType == 1 && Globals.dogTypes != null) {
            mData.addAll(Globals.dogTypes);
        } else if (mAdapterType != 1 && Globals.catTypes != null) {
            mData.addAll(Globals.catTypes);
        }
    }

    /**
     * Joins the distinct pinyin strings, then splits them with an empty pattern into entries for
     * the letter guide. For "A", "B", "A" the joined string is "AB". An empty list gives {"#"}.
     */
    public String[] getLetters() {
        String letters = "";
        for (PetBreed type : mData) {
            if (!letters.contains(type.getPinyin())) {
                letters = letters.concat(type.getPinyin());
            }
        }
        return letters.isEmpty() ? new String[]{"#"} : letters.split("");
    }

    /**
     * Always starts again from the global list, so filters don't stack. The match is a
     * case-sensitive substring test, and an empty keyword keeps every breed.
     */
    public void filter(String keyword) {
        mData.clear();
        if (mAdapterType == 1 && Globals.dogTypes != null) {
            for (PetBreed type : Globals.dogTypes) {
                if (type.getName().contains(keyword))
                    mData.add(type);
            }
        } else if (mAdapterType != 1 && Globals.catTypes != null) {
            for (PetBreed type : Globals.catTypes) {
                if (type.getName().contains(keyword))
                    mData.add(type);
            }
        }
        notifyDataSetChanged();
    }

    public void changeType(int type) {
        this.mAdapterType = type;
        initData();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so full-width layout params are set on it here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pet_type, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PetTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PetTypeHolder holder = (PetTypeHolder) viewHolder;
        final PetBreed type = mData.get(position);
        Glide.with(mContext).load(type.getIconUri()).transform(new GlideCircleTransform(mContext)).into(holder.avatar);
        holder.name.setText(type.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSelect(type);
            }
        });
    }

    @Override
    public String getLetterForPosition(int position) {
        // Positions past the end give an empty string, which matches no letter in
        // getPositionForLetter.
        if (position >= getItemCount())
            return "";
        return mData.get(position).getPinyin();
    }

    @Override
    public int getPositionForLetter(String letter) {
        // "#" is the entry getLetters returns for an empty list, so it maps to the top of the
        // list.
        if (TextUtils.equals(letter, "#")) {
            return 0;
        }
        // Returns the first row whose whole pinyin equals the letter exactly, or -1 if there is
        // none.
        for (int i = 0; i < getItemCount(); i++) {
            String positionLetter = getLetterForPosition(i);
            if (positionLetter.equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pet_py_header, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header layout's root must be a TextView, because the holder's root view is cast to
        // one here.
        TextView header = (TextView) holder.itemView;
        header.setText(String.valueOf(mData.get(position).getPinyin()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with the same first pinyin character get the same id and share one header. For
        // example, "B" gives 66.
        return mData.get(position).getPinyin().charAt(0);
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    private class PetTypeHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;

        public PetTypeHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.item_pet_avatar);
            name = view.findViewById(R.id.item_pet_name);
        }
    }

    public void setOnPetSelectListener(OnPetSelectListener listener) {
        this.listener = listener;
    }

    public interface OnPetSelectListener {
        void onSelect(PetBreed type);
    }
}
