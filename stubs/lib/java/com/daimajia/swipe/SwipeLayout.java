/*
 * Stand-in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe). The served artifact
 * (com.daimajia.swipelayout:library) is built on the old support library and cannot work with the
 * app's AndroidX RecyclerView; this is a small replacement with the members the app calls.
 * The layout's first child is the bottom view (the actions behind the row), its last child the
 * surface: dragging the surface sideways reveals the bottom view on the side of the bottom view's
 * layout_gravity (right unless it is left/start).
 */
package com.daimajia.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Top, Right, Bottom
    }

    /** LayDown: the bottom view lies still under the surface; PullOut: it moves in with the surface. */
    public enum ShowMode {
        LayDown, PullOut
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    public interface OnRevealListener {
        void onReveal(View child, DragEdge edge, float fraction, int distance);
    }

    public interface DoubleClickListener {
        void onDoubleClick(SwipeLayout layout, boolean surface);
    }

    /**
     * Every settle takes this fixed time, unlike the library's SwipeLayout, whose ViewDragHelper
     * slides take longer or shorter with the distance to travel.
     */
    private static final long SETTLE_DURATION = 200;

    private ShowMode mShowMode = ShowMode.PullOut;
    private final List<SwipeListener> mSwipeListeners = new ArrayList<>();
    private final Map<Integer, OnRevealListener> mRevealListeners = new HashMap<>();
    private DoubleClickListener mDoubleClickListener;
    private final GestureDetector mGestureDetector;
    private final int mTouchSlop;

    /** Horizontal position of the surface: 0 closed, +-(bottom view's width) open. */
    private int mOffset;
    private boolean mOpen;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private int mDownOffset;
    private float mLastX;
    private long mLastTime;
    private float mVelocity;
    private ValueAnimator mAnimator;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mDoubleClickListener != null) {
                    View surface = getSurfaceView();
                    boolean onSurface = surface != null && e.getX() >= surface.getLeft() && e.getX() < surface.getRight();
                    mDoubleClickListener.onDoubleClick(SwipeLayout.this, onSurface);
                }
                return true;
            }
        });
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        mSwipeListeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        mSwipeListeners.remove(listener);
    }

    /** Calls {@code listener} while the child with {@code childId} is being revealed. */
    public void addRevealListener(int childId, OnRevealListener listener) {
        // A second listener for the same id replaces the first here, unlike the library, which
        // keeps every reveal listener added for a child.
        mRevealListeners.put(childId, listener);
    }

    public void removeAllRevealListeners(int childId) {
        mRevealListeners.remove(childId);
    }

    public void setOnDoubleClickListener(DoubleClickListener listener) {
        mDoubleClickListener = listener;
    }

    /**
     * Only Left or Right can come back here, taken from the bottom view's gravity, unlike the
     * library's SwipeLayout, which also drags from the Top and Bottom edges and lets the edge be
     * set.
     */
    public DragEdge getDragEdge() {
        View bottom = getBottomView();
        if (bottom != null) {
            int gravity = Gravity.getAbsoluteGravity(((LayoutParams) bottom.getLayoutParams()).gravity, getLayoutDirection());
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                return DragEdge.Left;
            }
        }
        return DragEdge.Right;
    }

    private int openOffset() {
        View bottom = getBottomView();
        int width = bottom == null ? 0 : bottom.getMeasuredWidth();
        return getDragEdge() == DragEdge.Left ? width : -width;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void open(boolean smooth) {
        settle(true, smooth);
    }

    public void close(boolean smooth) {
        settle(false, smooth);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mOpen && !mDragging && (mAnimator == null || !mAnimator.isRunning())) {
            mOffset = openOffset();
        }
        layoutChildren();
    }

    private void layoutChildren() {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        surface.layout(mOffset, 0, mOffset + width, height);
        View bottom = getBottomView();
        if (bottom != null) {
            int bw = bottom.getMeasuredWidth();
            boolean left = getDragEdge() == DragEdge.Left;
            int l;
            if (mShowMode == ShowMode.LayDown) {
                l = left ? 0 : width - bw;
            } else {
                l = left ? mOffset - bw : width + mOffset;
            }
            bottom.layout(l, 0, l + bw, height);
        }
    }

    private void setOffset(int offset) {
        int open = openOffset();
        offset = open < 0 ? Math.max(open, Math.min(0, offset)) : Math.min(open, Math.max(0, offset));
        if (offset == mOffset) {
            return;
        }
        mOffset = offset;
        layoutChildren();
        for (SwipeListener l : new ArrayList<>(mSwipeListeners)) {
            l.onUpdate(this, mOffset, 0);
        }
        int distance = Math.abs(mOffset);
        for (Map.Entry<Integer, OnRevealListener> entry : mRevealListeners.entrySet()) {
            View child = findViewById(entry.getKey());
            if (child != null && child.getWidth() > 0) {
                float fraction = Math.min(1f, (float) distance / child.getWidth());
                entry.getValue().onReveal(child, getDragEdge(), fraction, distance);
            }
        }
        if (mOffset == 0 && mOpen) {
            mOpen = false;
            for (SwipeListener l : new ArrayList<>(mSwipeListeners)) {
                l.onClose(this);
            }
        } else if (mOffset == open && open != 0 && !mOpen) {
            mOpen = true;
            for (SwipeListener l : new ArrayList<>(mSwipeListeners)) {
                l.onOpen(this);
            }
        }
    }

    private void settle(boolean open, boolean smooth) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (getWidth() == 0) {
            // not laid out yet: onLayout puts the surface where mOpen says
            mOpen = open;
            mOffset = open ? openOffset() : 0;
            return;
        }
        int target = open ? openOffset() : 0;
        if (target == mOffset) {
            return;
        }
        for (SwipeListener l : new ArrayList<>(mSwipeListeners)) {
            if (open) l.onStartOpen(this);
            else l.onStartClose(this);
        }
        if (smooth) {
            animateTo(target);
        } else {
            setOffset(target);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && checkDragStart(ev)) {
                    // the drag is no click: end the press
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    long dt = ev.getEventTime() - mLastTime;
                    if (dt > 0) {
                        mVelocity = (ev.getX() - mLastX) * 1000f / dt;
                    }
                    mLastX = ev.getX();
                    mLastTime = ev.getEventTime();
                    setOffset(mDownOffset + (int) (ev.getX() - mDownX));
                    return true;
                }
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                    return true;
                }
                super.onTouchEvent(ev);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void onDown(MotionEvent ev) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mDownX = mLastX = ev.getX();
        mDownY = ev.getY();
        mLastTime = ev.getEventTime();
        mDownOffset = mOffset;
        mVelocity = 0;
        mDragging = false;
    }

    /** Starts a drag on a sideways move past the touch slop; returns true when it started one. */
    private boolean checkDragStart(MotionEvent ev) {
        if (mDragging || getBottomView() == null) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            mDownX = mLastX = ev.getX();
            mLastTime = ev.getEventTime();
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            for (SwipeListener l : new ArrayList<>(mSwipeListeners)) {
                if (mOpen) l.onStartClose(this);
                else l.onStartOpen(this);
            }
            return true;
        }
        return false;
    }

    /** Opens when let go past half the bottom view (or flung towards open), else closes. */
    private void release() {
        for (SwipeListener l : new ArrayList<>(mSwipeListeners)) {
            l.onHandRelease(this, mVelocity, 0);
        }
        int open = openOffset();
        float minFling = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        boolean toOpen;
        if (Math.abs(mVelocity) > minFling) {
            toOpen = Math.signum(mVelocity) == Math.signum(open);
        } else {
            toOpen = Math.abs(mOffset) > Math.abs(open) / 2;
        }
        if (toOpen) {
            animateTo(open);
        } else {
            animateTo(0);
        }
    }

    private void animateTo(int target) {
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(SETTLE_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }
}
