/*
 * Backs a ListView of pet breeds taken from either the dog list or the cat list held in Globals,
 * chosen by a type flag that can be switched later. Each row loads the breed icon through Glide
 * with a circular transform and shows the breed name. Row views are recycled through a holder
 * stored in the view tag. Tapping a row passes that breed to the registered select listener, if
 * one is set.
 */
package com.pelnelix.petkits.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnelix.library.view.GlideCircleTransform;
import com.pelnelix.petkits.Globals;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.PetBreed;

import java.util.List;

public class ListViewPetBreedAdapter extends BaseAdapter {

    private Context mContext;
    private List<PetBreed> mDogList;
    private List<PetBreed> mCatList;
    private int mAdapterType; // 1: dog; 2: cat;

    public ListViewPetBreedAdapter(Context context, int type) {
        // Only 1 and 2 are accepted here; changeType does not check, and any value other than 1
        // reads the cat list.
        if (type != 2 && type != 1) {
            throw new RuntimeException("type '" + type + "' is not support in " + getClass().getName());
        }
        mContext = context;
        mAdapterType = type;
        // The list references are taken once, so these are the Globals lists as they stand at
        // construction.
        mDogList = Globals.dogTypes;
        mCatList = Globals.catTypes;
    }

    public void changeType(int type) {
        mAdapterType = type;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mAdapterType == 1) {
            return mDogList.size();
        } else {
            return mCatList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (mAdapterType == 1) {
            return mDogList.get(position);
        } else {
            return mCatList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PetTypeHolder holder = null;
        View v = convertView;
        // A new row is inflated and its holder kept in the tag; a recycled row reuses that holder,
        // so findViewById runs once per view.
        if(v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.item_pet_type, null);
            holder = new PetTypeHolder(v);
            v.setTag(holder);
        }else {
            holder = (PetTypeHolder)v.getTag();
        }
        PetBreed pet = null;
        if (mAdapterType == 1) {
            pet = mDogList.get(position);
        } else {
            pet = mCatList.get(position);
        }
        Glide.with(mContext)
                .load(pet.getIconUri())
                .transform(new GlideCircleTransform(mContext))
                .into(holder.avatar);
        holder.name.setText(pet.getName());
        final PetBreed petBreed = pet;
        // The listener is rebound on every call, so a recycled row always reports the breed it now
        // shows; with no listener set, the tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onSelect(petBreed);
                }
            }
        });
        return v;
    }

    private OnPetSelectListener listener;

    public void setOnPetSelectListener(OnPetSelectListener onPetSelectListener){
        this.listener = onPetSelectListener;
    }

    public interface OnPetSelectListener{
        void onSelect(PetBreed item);
    }

    /**
     * Extends RecyclerView.ViewHolder only to keep the row view in itemView, which getView uses
     * for the click handler.
     */
    private class PetTypeHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView name;

        public PetTypeHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.item_pet_avatar);
            name = itemView.findViewById(R.id.item_pet_name);
        }
    }
}
