/*
 * Builds an XRefreshView by hand with one short content view, a listener that counts refresh and
 * load-more calls, both pulls enabled and a fixed 480×800 layout. It then replays drags as touch
 * streams. The tests check the distance a pull needs before it refreshes, and that neither action
 * repeats while it runs. They also check that stopRefresh and stopLoadMore re-arm the actions, and
 * that setLoadComplete stops loading.
 */
package com.pelnelix.library.widget.refreshView;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pull down to refresh and pull up to load more, as the message list uses them. */
@RunWith(RobolectricTestRunner.class)
public class XRefreshViewTest {

    private XRefreshView view;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new XRefreshView(activity);
        // as inflated from a layout: one content view (here a list too short to scroll)
        view.addView(new View(activity));
        // Called by hand after addView, since no inflater calls it here.
        view.onFinishInflate();
        view.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loads++;
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });
        view.setPullRefreshEnable(true);
        view.setPullLoadEnable(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * Sends a down, ten evenly spaced moves 20ms apart, then an up, all timed from one down time,
     * so the view sees one continuous gesture.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // For example, drag(100, 500) moves through 140, 180 and so on up to 500.
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void refreshesOnlyWhenPulledPastTheHeader() {
        // A 30px pull must fall short and not refresh.
        drag(100, 130);
        assertEquals(0, refreshes);

        drag(100, 500);
        assertEquals(1, refreshes);
        // no second refresh while one runs
        drag(100, 500);
        assertEquals(1, refreshes);

        view.stopRefresh();
        drag(100, 500);
        assertEquals(2, refreshes);
    }

    @Test
    public void loadsMoreAtTheEndUntilComplete() {
        // On content too short to scroll, a 200px drag upward reaches the end and triggers a load.
        drag(500, 300);
        assertEquals(1, loads);
        // not again while loading
        drag(500, 300);
        assertEquals(1, loads);

        view.stopLoadMore();
        drag(500, 300);
        assertEquals(2, loads);

        // Once complete, further pulls up load nothing, even with no load running.
        view.setLoadComplete(true);
        drag(500, 300);
        assertEquals(2, loads);
    }
}
