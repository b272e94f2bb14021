/*
 * Draws a vertical strip of index letters, "#" then A to Z, and links it to a RecyclerView whose
 * adapter is a LetterGuideAdapter. Touching or dragging maps the finger's y position to a letter,
 * asks the adapter for that letter's position, scrolls the list there and shows the letter in a
 * large tip view centred over the activity's content frame. In the other direction, a scroll
 * listener reads the letter of the first visible item and highlights it on the strip. Touch
 * handling uses the list and adapter stored by setRecyclerView, so that call comes before the
 * strip is touched.
 */
package com.pelnelix.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pelnelix.library.R;
import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.library.widget.letterGuide.LetterGuideAdapter;

public class LetterGuideView extends View {
    /**
     * This order fixes both drawing and touch mapping: letter i occupies the band from i to i+1
     * item heights.
     */
    public String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Background shown while a finger is down; up or cancel resets it to transparent.
     */
    private int mTouchBgColor;
    /**
     * The ancestor with id android.R.id.content, found by walking up the parents; it hosts the tip
     * view.
     */
    private ViewGroup mContentView;
    // 当前选中的字母
    private String mSelectLetter;
    // 提示字母的view
    private TextView mLetterTipView;

    private RecyclerView mRecyclerView;
    private LetterGuideAdapter mAdapter;

    /**
     * Height of one letter band: measured height divided by the letter count.
     */
    private int mItemHeight;
    private Paint mSelectPaint;
    private Paint mNormalPaint;
    /**
     * Per-letter x offsets that centre each glyph, one array per paint because the two text sizes
     * differ.
     */
    private int[] NORMAL_LETTER_LEFT;
    private int[] SELECT_LETTER_LEFT;

    public LetterGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LetterGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * @brief 将dip或dp值转换为px值, 保证尺寸大小不变
     */
    public int dip2px(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 15dp gives
        // 41.25 + 0.5, which becomes 41.
        return (int) (dp * scale + 0.5f);
    }

    private void init(AttributeSet attr) {
        // Sizes and colours come from XML attributes, with 15dp and 23dp text and fixed colours as
        // defaults; the array is recycled once the values are read.
        TypedArray attrs = getContext().obtainStyledAttributes(attr, R.styleable.LetterGuideView);
        int normalTextSize = attrs.getDimensionPixelSize(R.styleable.LetterGuideView_normalTextSize, dip2px(15));
        int selectTextSize = attrs.getDimensionPixelSize(R.styleable.LetterGuideView_selectTextSize, dip2px(23));
        int normalTextColor = attrs.getColor(R.styleable.LetterGuideView_normalTextColor, Color.parseColor("#00afcc"));
        int selectTextColor = attrs.getColor(R.styleable.LetterGuideView_selectTextColor, Color.parseColor("#535353"));
        mTouchBgColor = attrs.getColor(R.styleable.LetterGuideView_selectBackgroundColor, Color.parseColor("#F4F4F4"));
        attrs.recycle();


        mNormalPaint = new Paint();
        mNormalPaint.setAntiAlias(true);
        mNormalPaint.setColor(normalTextColor);
        mNormalPaint.setTextSize(normalTextSize);
        mSelectPaint = new Paint();
        mSelectPaint.setAntiAlias(true);
        mSelectPaint.setColor(selectTextColor);
        mSelectPaint.setTextSize(selectTextSize);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //初始化显示字母的View
        if (mContentView == null) {
            // Runs only while no container is known, so reattaching after one was found does not
            // add a second tip view.
            findContentView(this);
            initTipView();
        }
    }

    private void initTipView() {
        if (mContentView == null) {
            return;
        }
        // A 120dp square centred in the content frame, hidden until a touch.
        mLetterTipView = new TextView(getContext());
        mLetterTipView.setBackgroundResource(R.drawable.bg_letter_tip);
        mLetterTipView.setTextSize(40);
        mLetterTipView.setTextColor(Color.WHITE);
        mLetterTipView.setVisibility(GONE);
        mLetterTipView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dip2px(120), dip2px(120));
        layoutParams.gravity = Gravity.CENTER;
        mContentView.addView(mLetterTipView, layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Rebuilt on every measure pass, since width and height may change between passes.
        NORMAL_LETTER_LEFT = new int[LETTERS.length];
        SELECT_LETTER_LEFT = new int[LETTERS.length];
        // Integer division: 540px tall with 27 letters gives 20px bands, and the leftover pixels
        // fall below the last letter.
        mItemHeight = height / LETTERS.length;
        Rect rect = new Rect();
        for (int i = 0; i < LETTERS.length; i++) {
            mNormalPaint.getTextBounds(LETTERS[i], 0, 1, rect);
            // Text bounds give the glyph's ink width; (width - inkWidth) / 2 is its left edge.
            NORMAL_LETTER_LEFT[i] = (width - rect.width()) / 2;
            mSelectPaint.getTextBounds(LETTERS[i], 0, 1, rect);
            SELECT_LETTER_LEFT[i] = (width - rect.width()) / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < LETTERS.length; i++) {
            String letter = LETTERS[i];
            if (letter.equalsIgnoreCase(mSelectLetter)) {
                // The baseline is the bottom of band i, (i + 1) * mItemHeight, and the selected
                // letter uses the larger paint.
                canvas.drawText(letter, SELECT_LETTER_LEFT[i], mItemHeight + i * mItemHeight, mSelectPaint);
            } else {
                canvas.drawText(letter, NORMAL_LETTER_LEFT[i], mItemHeight + i * mItemHeight, mNormalPaint);
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Handled here with true always returned, so the strip takes every event of its gestures
        // itself.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                //改变背景颜色
                setBackgroundColor(mTouchBgColor);
                //用触点的y坐标除以每个字母所占的高度得到字母的索引
                int index = (int) (event.getY() / mItemHeight);
                // Example: with 20px bands, y = 45 gives index 2, "B". The cast truncates toward
                // zero, so a y just above the top still gives 0; only larger overshoots select "",
                // which matches no letter.
                mSelectLetter = index < 0 || LETTERS.length <= index ? "" : LETTERS[index];
                int position = mAdapter.getPositionForLetter(mSelectLetter);
                LogUtils.info("index:" + index + " mSelectLetter:" + mSelectLetter + " position:" + position);
                // -1 from the adapter means no item for that letter, and the list is not scrolled.
                if (position != -1) {
                    mRecyclerView.scrollToPosition(position);
                }

                // The tip view is null when no content frame was found; the strip still works
                // without it.
                if (mLetterTipView != null) {
                    mLetterTipView.setVisibility(VISIBLE);
                    mLetterTipView.setText(mSelectLetter);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // mSelectLetter is kept, so the last letter stays drawn large after release.
                setBackgroundResource(android.R.color.transparent);
                if (mLetterTipView != null) {
                    mLetterTipView.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void findContentView(View view) {
        // Recursion stops at the first ancestor with id android.R.id.content, or when a parent is
        // not a View.
        View parentView = view.getParent() instanceof View ? (View) view.getParent() : null;
        if (parentView == null) {
            return;
        }
        if (parentView.getId() == android.R.id.content) {
            mContentView = (ViewGroup) parentView;
            return;
        }
        findContentView(parentView);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Throws IllegalArgumentException for a null list, an adapter that is not a
        // LetterGuideAdapter, or another layout manager, so the adapter must be attached before
        // this call.
        if (recyclerView == null) {
            throw new IllegalArgumentException("RecyclerView must not be null!");
        }
        if (recyclerView.getAdapter() == null || !(recyclerView.getAdapter() instanceof LetterGuideAdapter)) {
            throw new IllegalArgumentException("RecyclerView must not be null and implements LetterGuideAdapter");
        }
        // GridLayoutManager extends LinearLayoutManager, so the first test already accepts it.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager
            || recyclerView.getLayoutManager() instanceof GridLayoutManager
            || recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {

            mRecyclerView = recyclerView;
            mAdapter = (LetterGuideAdapter) recyclerView.getAdapter();
            mRecyclerView.addOnScrollListener(mScrollChangeListener);
        } else {
            throw new IllegalArgumentException("LetterGuideView just support LinearLayoutManager/GridLayoutManager/StaggeredGridLayoutManager");
        }
    }

    /**
     * Keeps the highlight in step with scrolling, whether started by a touch on the strip or on
     * the list.
     */
    private RecyclerView.OnScrollListener mScrollChangeListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int position = findFirstPosition();
            if (position == -1) {
                return;
            }
            String letter = mAdapter.getLetterForPosition(position);
            // Redraws only when the letter changes, not on every scroll frame.
            if (!TextUtils.isEmpty(letter) && !letter.equalsIgnoreCase(mSelectLetter)) {
                mSelectLetter = letter;
                invalidate();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Hides the tip once the list stops scrolling.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mLetterTipView != null) {
                mLetterTipView.setVisibility(GONE);
            }
        }
    };

    /**
     * Returns the adapter position whose letter is highlighted, or -1 when there is none.
     */
    private int findFirstPosition() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager || layoutManager instanceof GridLayoutManager) {
            // Grid managers take this branch too, being LinearLayoutManager subclasses.
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Staggered layouts report one position per span, and the smallest is taken as the
            // top; a span with no fully visible item reports -1, which then wins the minimum and
            // skips the update.
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(null);
            int minValue = Integer.MAX_VALUE;
            if (positions.length == 0) {
                return -1;
            }
            for (int position : positions) {
                if (position < minValue) {
                    minValue = position;
                }
            }
            return minValue;
        }
        return -1;
    }
}
