/*
 * Lays out a header above, the single content child in the middle and an optional footer at the
 * bottom, and shifts header and content down together by mOffset while the user pulls.
 * onInterceptTouchEvent decides whether a downward drag becomes a pull (content at its top) or an
 * upward drag starts loading more (content at its end); onTouchEvent then turns finger motion into
 * half as much offset. On release, onHeaderRelease either holds the header open and reports a
 * refresh or animates back to zero, and stopRefresh closes it later. Loading shows the footer,
 * which shortens the content, until stopLoadMore or setLoadComplete changes it.
 */
package com.pelnelix.library.widget.refreshView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.library.R;

/**
 * Pull to refresh and load more around one content view (the only child given in the layout).
 * Pulling the content down past the header's height and letting go calls
 * {@link XRefreshViewListener#onRefresh()}; reaching the end of the content (scrolling a RecyclerView
 * to its last row, or dragging up when the content cannot scroll further) calls
 * {@link XRefreshViewListener#onLoadMore(boolean)}. The owner ends each with stopRefresh / stopLoadMore.
 */
public class XRefreshView extends ViewGroup {

    public interface XRefreshViewListener {
        void onRefresh();

        /** @param isPullDown true when the refresh was started by a pull */
        void onRefresh(boolean isPullDown);

        /** @param isSilence true when loading started without the footer shown */
        void onLoadMore(boolean isSilence);

        /** @param direction the finger's last move (positive: down) when it let go */
        void onRelease(float direction);

        /**
         * headerMovePercent is offset over header height, so 1.0 means the pull has reached the
         * refresh threshold.
         */
        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    /**
     * Offset grows by half the finger's travel: a 100 px drag moves the header 50 px.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Milliseconds for the header to slide open to its height or closed to 0.
     */
    private static final long RESET_DURATION = 250;

    private View mContentView;
    private final View mHeaderView;
    private final TextView mHeaderText;
    private final View mHeaderProgress;
    private final View mFooterView;
    private final TextView mFooterText;
    private final View mFooterProgress;
    private final int mTouchSlop;

    private XRefreshViewListener mListener;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = false;
    private boolean mRefreshing;
    private boolean mLoading;
    /**
     * While true, startLoadMore does nothing, until setLoadComplete(false).
     */
    private boolean mLoadComplete;
    /**
     * Kept in step with the footer's visibility by showFooter; onMeasure reads it to leave room
     * for the footer.
     */
    private boolean mFooterShown;

    /**
     * How far header and content are pushed down, in pixels: 0 at rest, the header's height while
     * refreshing.
     */
    private int mOffset;
    private float mDownY;
    private float mLastY;
    private float mLastDelta;
    /**
     * True once a downward pull has been claimed; from then on moves change the offset instead of
     * reaching the child.
     */
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);
        mHeaderView = inflater.inflate(R.layout.xrefreshview_header, this, false);
        mHeaderText = mHeaderView.findViewById(R.id.xrefreshview_header_text);
        mHeaderProgress = mHeaderView.findViewById(R.id.xrefreshview_header_progressbar);
        mFooterView = inflater.inflate(R.layout.xrefreshview_footer, this, false);
        mFooterText = mFooterView.findViewById(R.id.xrefreshview_footer_text);
        mFooterProgress = mFooterView.findViewById(R.id.xrefreshview_footer_progressbar);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Checked before the header and footer are added, while the layout's own child is still
        // the only one.
        if (getChildCount() != 1) {
            throw new IllegalStateException("XRefreshView holds exactly one content view");
        }
        mContentView = getChildAt(0);
        addView(mHeaderView);
        addView(mFooterView);
        mFooterView.setVisibility(GONE);
        if (mContentView instanceof RecyclerView) {
            ((RecyclerView) mContentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only a downward scroll that reaches the last row starts loading; a dy of 0
                    // or an upward scroll is ignored.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        if (!enable) {
            showFooter(false);
        }
    }

    public void stopRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            // Only an active refresh is closed; the header slides back to 0.
            animateOffsetTo(0);
        }
    }

    public void stopLoadMore() {
        stopLoadMore(true);
    }

    /** @param hideFooter false keeps the footer shown (ready for another pull up) */
    public void stopLoadMore(boolean hideFooter) {
        mLoading = false;
        mFooterProgress.setVisibility(GONE);
        mFooterText.setText(R.string.xrefreshview_footer_hint_normal);
        showFooter(!hideFooter);
    }

    /** @param complete true when there is nothing more to load: no more onLoadMore calls until false */
    public void setLoadComplete(boolean complete) {
        mLoadComplete = complete;
        mLoading = false;
        mFooterProgress.setVisibility(GONE);
        mFooterText.setText(complete ? R.string.xrefreshview_footer_hint_complete : R.string.xrefreshview_footer_hint_normal);
        // With complete true the footer stays visible with its final text; with false it is hidden
        // again.
        showFooter(complete);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        measureChild(mHeaderView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        measureChild(mFooterView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        // A shown footer takes its height from the bottom of the content, so the last rows are not
        // covered by it.
        int footer = mFooterShown ? mFooterView.getMeasuredHeight() : 0;
        mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - footer), MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int headerHeight = mHeaderView.getMeasuredHeight();
        // The header's bottom edge meets the content's top, so at offset 0 it lies wholly above
        // the view's top.
        mHeaderView.layout(0, mOffset - headerHeight, width, mOffset);
        mContentView.layout(0, mOffset, width, mOffset + mContentView.getMeasuredHeight());
        mFooterView.layout(0, height - mFooterView.getMeasuredHeight(), width, height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // A downward move past the touch slop becomes a pull only if pulling is enabled,
                // no refresh runs and the content is at its top. An upward move past the slop at
                // the content's end starts loading but does not take the gesture.
                if (dy > mTouchSlop && mPullRefreshEnable && !mRefreshing && !mContentView.canScrollVertically(-1)) {
                    mDragging = true;
                    // Restarting mLastY here makes the offset count only movement after the claim,
                    // not the slop.
                    mLastY = ev.getY();
                } else if (dy < -mTouchSlop && !mContentView.canScrollVertically(1)) {
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                // Accepting DOWN keeps the following moves coming here when no child consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    // nothing below took the gesture: look for a pull here
                    onInterceptTouchEvent(ev);
                    return true;
                }
                mLastDelta = ev.getY() - mLastY;
                // The offset never goes below 0: at offset 40, a 100 px upward move gives 40 − 50
                // = −10, clamped to 0.
                setOffset(Math.max(0, mOffset + (int) (mLastDelta * DRAG_RATE)));
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // The last move's delta tells the listener which way the finger was going when
                    // it let go.
                    onHeaderRelease(mLastDelta);
                }
                return true;
            default:
                return true;
        }
    }

    private void onHeaderRelease(float direction) {
        if (mListener != null) {
            mListener.onRelease(direction);
        }
        int headerHeight = mHeaderView.getMeasuredHeight();
        // Released at or past the header's height: hold open at exactly that height and refresh;
        // otherwise slide back.
        if (mOffset >= headerHeight) {
            mRefreshing = true;
            mHeaderText.setText(R.string.xrefreshview_header_hint_loading);
            mHeaderProgress.setVisibility(VISIBLE);
            animateOffsetTo(headerHeight);
            if (mListener != null) {
                // Both onRefresh overloads are called, the second with true since this path always
                // follows a pull.
                mListener.onRefresh();
                mListener.onRefresh(true);
            }
        } else {
            animateOffsetTo(0);
        }
    }

    private void startLoadMore() {
        // No second load while one runs, after completion, during a refresh, or when disabled.
        if (!mPullLoadEnable || mLoading || mLoadComplete || mRefreshing) {
            return;
        }
        mLoading = true;
        mFooterText.setText(R.string.xrefreshview_footer_hint_loading);
        mFooterProgress.setVisibility(VISIBLE);
        showFooter(true);
        if (mListener != null) {
            // false: the footer was just shown, so this load is not silent.
            mListener.onLoadMore(false);
        }
    }

    private void showFooter(boolean show) {
        // Only a real change touches visibility and requests layout, since the content's measured
        // height depends on it.
        if (mFooterShown != show) {
            mFooterShown = show;
            mFooterView.setVisibility(show ? VISIBLE : GONE);
            requestLayout();
        }
    }

    private void setOffset(int offset) {
        int delta = offset - mOffset;
        if (delta == 0) {
            return;
        }
        mOffset = offset;
        // Moving the views by the difference avoids a full layout on every drag step; onLayout
        // places them at the same mOffset later.
        mHeaderView.offsetTopAndBottom(delta);
        mContentView.offsetTopAndBottom(delta);
        int headerHeight = mHeaderView.getMeasuredHeight();
        // During a refresh the loading text stays; otherwise the text shows whether letting go now
        // would refresh.
        if (!mRefreshing) {
            mHeaderProgress.setVisibility(GONE);
            mHeaderText.setText(offset >= headerHeight ? R.string.xrefreshview_header_hint_ready
                    : R.string.xrefreshview_header_hint_normal);
        }
        // Skipped while the header height is 0, which would divide by zero.
        if (mListener != null && headerHeight > 0) {
            mListener.onHeaderMove((double) offset / headerHeight, offset);
        }
    }

    private void animateOffsetTo(int target) {
        if (mAnimator != null) {
            // Cancelling first keeps two animators from competing over the offset; the new one
            // starts from the current offset.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(RESET_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }
}
