/*
 * Placeholder panel for empty or loading content, inflated from layout_empty, with an icon, a
 * label, optional header views and a loading indicator. A tap on the panel can switch it to the
 * loading state and calls the registered listener, throttled through requestTime. stopLoading then
 * swaps the indicator back for the content, keeping the indicator up for at least a second after
 * that tap.
 */
package com.pelnelix.petkits.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnelix.petkits.R;

public class EmptyView extends FrameLayout {
    private static final long KEEP_LOADING_TIME = 1000;
    /**
     * A tap that comes sooner than this many milliseconds after the last accepted tap does not
     * reach the listener.
     */
    private static final long MULT_CLICK_TIME = 300;
    @BindView(R.id.layout_empty_loading)
    View mLoadingView;
    @BindView(R.id.layout_empty_container)
    View mEmptyContainer;
    @BindView(R.id.layout_empty_content)
    View mEmptyView;
    @BindView(R.id.layout_empty_icon)
    ImageView mIcon;
    @BindView(R.id.layout_empty_label)
    TextView mLabel;
    @BindView(R.id.layout_empty_header_container)
    FrameLayout mHeaderViewContainer;
    /**
     * Time of the last tap that reached the listener; it starts at 0, so before any tap
     * stopLoading swaps the views at once.
     */
    private long requestTime;
    private Handler mHandler;
    private View.OnClickListener mOnClickListener;
    private boolean isShowLoading;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHandler = new Handler();
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_empty, this);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.layout_empty_container)
    void onClickEmpty() {
        if (mOnClickListener != null) {
            // When enabled, the loading state is shown on every tap, including taps that the
            // throttle below drops.
            if (isShowLoading) {
                showLoading();
            }
            // Example: a tap 200 ms after the last accepted one is dropped, while one at 350 ms is
            // passed on and becomes the new reference.
            if ((System.currentTimeMillis() - requestTime) > MULT_CLICK_TIME) {
                requestTime = System.currentTimeMillis();
                mOnClickListener.onClick(null);
            }
        }
    }

    public void setOnEmptyClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void isShowLoading(boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
    }

    public void setIcon(int resId) {
        mIcon.setImageResource(resId);
    }

    public void setLabel(String text) {
        mLabel.setText(text);
    }

    public void showLoading() {
        mLoadingView.setVisibility(VISIBLE);
        mEmptyView.setVisibility(GONE);
    }

    public void stopLoading() {
        // Keep the loading indicator visible for at least KEEP_LOADING_TIME
        long delay = System.currentTimeMillis() - requestTime;
        // Example: if loading stops 400 ms after the tap, the swap is posted to run 600 ms later.
        if (delay < KEEP_LOADING_TIME) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLoadingView.setVisibility(GONE);
                    mEmptyView.setVisibility(VISIBLE);
                }
            }, KEEP_LOADING_TIME - delay);
        } else {
            mLoadingView.setVisibility(GONE);
            mEmptyView.setVisibility(VISIBLE);
        }
    }

    public void addHeaderView(View headerView) {
        mHeaderViewContainer.addView(headerView);
    }

    public void removeHeaderView(View headerView) {
        mHeaderViewContainer.removeView(headerView);
    }

    public void setHeaderHeight(int height) {
        // Assumes the header container sits in a LinearLayout; layout params of any other type
        // would fail this cast.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHeaderViewContainer.getLayoutParams();
        layoutParams.height = height;
        mHeaderViewContainer.setLayoutParams(layoutParams);
    }

    public void offsetBy(int deltaX, int deltaY) {
        // Scrolls the container's contents rather than moving the container itself.
        mEmptyContainer.scrollBy(deltaX, deltaY);
    }
}
