/*
 * Draws a row of dots, one per page of a ViewPager, plus a rounded white bar over the current dot
 * that follows the pager's scrolling. setViewPager reads the page count and current page once and
 * registers a listener. That listener stores the scroll position and offset and redraws. onMeasure
 * and dotX both use the same content width, so the dots stay centred in whatever size the view is
 * given.
 */
package com.pelnelix.petkits.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page indicator under a ViewPager: one dot per page and a line over the current page's dot that
 * stretches to the next dot and slides along smoothly while the pages are scrolled.
 */
public class SmoothTransIndicator extends View {
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLine = new RectF();
    private final float mRadius;
    private final float mSpacing;

    private int mCount;
    private int mPosition;
    private float mOffset;

    public SmoothTransIndicator(Context context) {
        this(context, null);
    }

    public SmoothTransIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mSpacing = 12 * density;
        mDotPaint.setColor(0x66FFFFFF);
        mLinePaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        // The count is read only here, so a change in the number of pages is not seen until
        // setViewPager is called again.
        mCount = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        mPosition = viewPager.getCurrentItem();
        mOffset = 0;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge and positionOffset runs from 0 to 1 toward
                // the next page; these two values alone decide the bar.
                mPosition = position;
                mOffset = positionOffset;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 1, three dots need 3 × 8 + 2 × 12 = 48 pixels plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpacing);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float dotX(int index) {
        float content = mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpacing;
        // The dots are centred in the actual width, which can be larger than the measured width.
        float left = (getWidth() - content) / 2f;
        return left + mRadius + index * (2 * mRadius + mSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount == 0) {
            return;
        }
        float cy = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(dotX(i), cy, mRadius, mDotPaint);
        }
        // first half of the scroll: the line grows to the next dot; second half: its tail follows
        float step = 2 * mRadius + mSpacing;
        // With step = 2r + spacing: at offset 0 the bar covers one dot; at 0.25 its end has moved
        // half a step while its start stays; at 0.75 the end is a full step on and the start half
        // a step; at 1 it covers the next dot.
        float start = dotX(mPosition) - mRadius + step * Math.max(0, mOffset * 2 - 1);
        float end = dotX(mPosition) + mRadius + step * Math.min(1, mOffset * 2);
        mLine.set(start, cy - mRadius, end, cy + mRadius);
        canvas.drawRoundRect(mLine, mRadius, mRadius, mLinePaint);
    }
}
