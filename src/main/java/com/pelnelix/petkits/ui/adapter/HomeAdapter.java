/*
 * Feeds a multi-type list with exactly two entries, the pet type key followed by the device type
 * key, which are rendered by the pet and device delegates registered in the constructor.
 */
package com.pelnelix.petkits.ui.adapter;

import android.content.Context;

import com.pelnelix.library.widget.adapter.MultiItemTypeAdapter;
import com.pelnelix.petkits.ui.delegate.DeviceDelegate;
import com.pelnelix.petkits.ui.delegate.PetDelegate;

import java.util.Arrays;
import java.util.List;

public class HomeAdapter extends MultiItemTypeAdapter {

    /**
     * Static, so every instance shares this one fixed list and getItemCount always returns 2.
     */
    private static List<String> mData = Arrays.asList(PetDelegate.DELEGATE_TYPE_PET, DeviceDelegate.DELEGATE_TYPE_DEVICE);

    public HomeAdapter(Context context) {
        super(context, mData);
        addItemViewDelegate(new PetDelegate());
        addItemViewDelegate(new DeviceDelegate());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
