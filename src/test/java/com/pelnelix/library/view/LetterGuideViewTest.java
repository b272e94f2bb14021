/*
 * Renders a LetterGuideView into a bitmap at xxhdpi with native graphics to measure how wide its
 * letters draw. It also attaches one, in its own window, to a RecyclerView to check that a scroll
 * of the list can be started and stopped. The first test scans every pixel for the leftmost and
 * rightmost drawn columns. The second has no assertion and passes when nothing throws.
 */
package com.pelnelix.library.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.library.R;
import com.pelnelix.library.widget.letterGuide.LetterGuideAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class LetterGuideViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void lettersTakeTheSizeGiven() {
        LetterGuideView guide = new LetterGuideView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.normalTextSize, "10dp").build());
        guide.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(27 * 40, View.MeasureSpec.EXACTLY));
        guide.layout(0, 0, 200, 27 * 40);
        Bitmap bitmap = Bitmap.createBitmap(200, 27 * 40, Bitmap.Config.ARGB_8888);
        guide.draw(new Canvas(bitmap));

        int left = 200, right = 0;
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 27 * 40; y++) {
                // The new bitmap is fully transparent, so any non-zero pixel is ink from the
                // letters.
                if (bitmap.getPixel(x, y) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        // The span between the outermost ink columns is measured, not the view's 200px width;
        // under 30px shows the 10dp size was applied.
        assertTrue("letters " + (right - left) + "px wide", right - left < 30);   // 10dp is 30px here
    }

    @Test
    public void aGuideOutsideTheScreenContentLetsTheListStop() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new Letters());
        LetterGuideView guide = new LetterGuideView(activity, null);
        guide.setRecyclerView(list);
        // Adding through the window manager gives the guide a window of its own, outside the
        // activity's content.
        activity.getWindowManager().addView(guide, new WindowManager.LayoutParams());   // a window of its own
        // Runs queued main-thread work so the guide is attached and laid out before the list
        // scrolls.
        shadowOf(Looper.getMainLooper()).idle();

        list.smoothScrollBy(0, 100);
        // No assertion: the test passes if starting and then stopping the scroll throws nothing.
        list.stopScroll();
    }

    private static class Letters extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LetterGuideAdapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // Zero rows, so the list has no item views throughout.
            return 0;
        }

        @Override
        public String getLetterForPosition(int position) {
            return "A";
        }

        @Override
        public int getPositionForLetter(String letter) {
            return -1;
        }
    }
}
