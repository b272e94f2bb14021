/*
 * Drives the activity's back key through a tree of fragments to check that back is offered to
 * shown fragments before the activity closes. A parent page hosts child pages in its own
 * container. The test first pops a child from the parent's back stack, then adds a child that
 * consumes back once through afterBackPressed. Finally it expects the activity to finish once
 * nothing is left to handle back.
 */
package com.pelnelix.library.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandleBackUtilTest {

    @Test
    public void backGoesToTheShownFragmentsBeforeTheActivity() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        PageFragment parent = new PageFragment();
        // commitNow attaches the parent at once, so its view, and the container the children go
        // into, exist before children are added.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, parent).commitNow();

        // a child page on the parent's back stack is closed first
        PageFragment child = new PageFragment();
        parent.getChildFragmentManager().beginTransaction()
                .add(PageFragment.CONTAINER, child).addToBackStack(null).commit();
        // The child commit is asynchronous; executing pending transactions applies it before back
        // is pressed.
        parent.getChildFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        parent.getChildFragmentManager().executePendingTransactions();
        // Back popped the child's transaction, so the container is empty again while the activity
        // stays open.
        assertNull(parent.getChildFragmentManager().findFragmentById(PageFragment.CONTAINER));
        assertFalse(activity.isFinishing());

        // a child that takes back itself (a web page going back) keeps the activity open once
        PageFragment web = new PageFragment();
        // Makes this child swallow exactly one back press before deferring to the default
        // handling.
        web.pagesBack = 1;
        parent.getChildFragmentManager().beginTransaction().add(PageFragment.CONTAINER, web).commitNow();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // The count is now zero and there is no back stack entry, so this press falls through to
        // the activity, which finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    public static class HostActivity extends BaseActivity {
    }

    public static class PageFragment extends BaseFragment {
        /**
         * Id given to each page's FrameLayout so that children can be added into it.
         */
        static final int CONTAINER = 0x7f7f0001;
        int pagesBack;

        @Override
        protected int getLayoutId() {
            // onCreateView below builds the view in code, so no layout id is given.
            return 0;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout view = new FrameLayout(inflater.getContext());
            view.setId(CONTAINER);
            return view;
        }

        @Override
        public boolean afterBackPressed() {
            if (pagesBack > 0) {
                pagesBack--;
                return true;
            }
            return super.afterBackPressed();
        }
    }
}
