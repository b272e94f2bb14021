package com.daimajia.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The swipe stand-in as a list row uses it: drag the surface left to reveal the delete button. */
@RunWith(RobolectricTestRunner.class)
public class SwipeLayoutTest {

    private SwipeLayout layout;
    private View surface;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new SwipeLayout(activity);
        View delete = new View(activity);
        layout.addView(delete, new FrameLayout.LayoutParams(100, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        surface = new View(activity);
        layout.addView(surface, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        layout.setShowMode(SwipeLayout.ShowMode.PullOut);
        layout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout l) {
                events.add("open");
            }

            @Override
            public void onClose(SwipeLayout l) {
                events.add("close");
            }
        });
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 80);
    }

    /** A slow drag (no fling) from x to x + dx, then the animation to its end. */
    private void drag(float x, float dx) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 40, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, MotionEvent.ACTION_MOVE, x + dx * i / 10, 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 11000, MotionEvent.ACTION_UP, x + dx, 40, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void dragPastHalfRevealsAndDragBackCloses() {
        drag(300, -30);
        assertFalse(layout.isOpen());
        assertEquals(0, surface.getLeft());

        drag(300, -80);
        assertTrue(layout.isOpen());
        assertEquals(-100, surface.getLeft());

        drag(200, 80);
        assertFalse(layout.isOpen());
        assertEquals(0, surface.getLeft());
        assertEquals("[open, close]", events.toString());
    }
}
