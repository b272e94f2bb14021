/*
 * Registers two delegates for a list of strings, each claiming items equal to its type and
 * inflating a different framework list layout. It then creates and binds view holders by hand for
 * positions 1 and 2. The view type comes from getItemViewType and must map back to the same
 * delegate in createViewHolder. So each holder's layout and text show which delegate served it.
 */
package com.pelnelix.library.widget.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Each row is drawn by the delegate that accepts its item, in that delegate's layout. */
@RunWith(RobolectricTestRunner.class)
public class MultiItemTypeAdapterTest {

    /** Shows items equal to {@code type} in a framework list row, writing the item into text1. */
    private static class Delegate implements ItemViewDelegate<String> {
        /**
         * The item value this delegate accepts, compared with equals.
         */
        final String type;
        /**
         * Layout resource inflated for rows of this delegate.
         */
        final int layout;

        Delegate(String type, int layout) {
            this.type = type;
            this.layout = layout;
        }

        @Override
        public int getItemViewLayoutId() {
            return layout;
        }

        @Override
        public boolean isForViewType(String item, int position) {
            return type.equals(item);
        }

        /**
         * The text is type:item@position, so the assertions can tell which delegate and which
         * position bound the row.
         */
        @Override
        public void convert(ViewHolder holder, String s, int position) {
            ((TextView) holder.getView(android.R.id.text1)).setText(type + ":" + s + "@" + position);
        }
    }

    @Test
    public void theAcceptingDelegateDrawsTheRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiItemTypeAdapter<String> adapter = new MultiItemTypeAdapter<>(activity, Arrays.asList("pet", "device", "pet"));
        adapter.addItemViewDelegate(new Delegate("pet", android.R.layout.simple_list_item_1));
        adapter.addItemViewDelegate(new Delegate("device", android.R.layout.simple_list_item_2));
        FrameLayout parent = new FrameLayout(activity);

        // Calls createViewHolder and bindViewHolder directly, as a RecyclerView would for position
        // 1, with no list attached.
        ViewHolder device = adapter.createViewHolder(parent, adapter.getItemViewType(1));
        adapter.bindViewHolder(device, 1);
        ViewHolder pet = adapter.createViewHolder(parent, adapter.getItemViewType(2));
        adapter.bindViewHolder(pet, 2);

        assertEquals("device:device@1", ((TextView) device.getView(android.R.id.text1)).getText().toString());
        // simple_list_item_2 has a second line, simple_list_item_1 none
        assertTrue(device.getView(android.R.id.text2) != null);
        assertEquals("pet:pet@2", ((TextView) pet.getView(android.R.id.text1)).getText().toString());
        assertEquals(null, pet.getView(android.R.id.text2));
        // The holder keeps the activity given to the adapter as its context.
        assertSame(activity, pet.getContext());
    }
}
