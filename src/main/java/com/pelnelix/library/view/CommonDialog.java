/*
 * Shows a themed confirmation dialog whose title, message and two button labels are kept by
 * chained setters and then copied onto the views of the common_dialog layout. onCreate inflates
 * the layout, looks up the views, applies the stored texts and wires the buttons. show() applies
 * the texts again, so values set after the first display take effect on the next show() call.
 * Button taps go to an OnClickEventListener when one is set, and otherwise only dismiss the
 * dialog.
 */
package com.pelnelix.library.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelix.library.R;

/**
 * Description: 自定义公用dialog
 **/
public class CommonDialog extends Dialog {

    /**
     * When null, either button just dismisses the dialog; when set, the dialog stays open unless
     * the listener closes it.
     */
    private OnClickEventListener mListener;

    private LinearLayout mContainerView;
    private TextView mTitleTv;
    private TextView mMessageTv;
    private Button mNegativeBtn;
    private Button mPositiveBtn;
    /**
     * Texts are held here until initData copies them to the views; a null or empty title or label
     * hides that view.
     */
    private String mTitle;
    private String mMessage;
    private String mNegative;
    private String mPositive;

    public CommonDialog(Context context) {
        // Uses the library's CommonDialog style as the theme.
        super(context, R.style.CommonDialog);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first display, so the views exist before initData
        // applies any texts changed since then.
        super.show();
        initData();
    }

    public CommonDialog setCancel(boolean flag) {
        // Chainable wrapper around setCancelable, so it fits into the setter chain.
        super.setCancelable(flag);
        return this;
    }

    private void initView() {
        mTitleTv = findViewById(R.id.common_dialog_title);
        mMessageTv = findViewById(R.id.common_dialog_message);
        mContainerView = findViewById(R.id.common_dialog_view);
        mNegativeBtn = findViewById(R.id.common_dialog_negative);
        mPositiveBtn = findViewById(R.id.common_dialog_positive);
    }

    private void initData() {
        // Empty covers both null and "", so the title is shown only when it has text.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTv.setText(mTitle);
            mTitleTv.setVisibility(View.VISIBLE);
        } else {
            mTitleTv.setVisibility(View.GONE);
        }
        // An empty message is not hidden; the message view keeps whatever text it already has.
        if (!TextUtils.isEmpty(mMessage)) {
            mMessageTv.setText(mMessage);
        }
        if (!TextUtils.isEmpty(mPositive)) {
            mPositiveBtn.setText(mPositive);
            mPositiveBtn.setVisibility(View.VISIBLE);
        } else {
            mPositiveBtn.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mNegative)) {
            mNegativeBtn.setText(mNegative);
            mNegativeBtn.setVisibility(View.VISIBLE);
        } else {
            mNegativeBtn.setVisibility(View.GONE);
        }
        // The background is swapped only when exactly one button is visible; with both or neither,
        // the layout's backgrounds are kept.
        if (TextUtils.isEmpty(mPositive) && !TextUtils.isEmpty(mNegative)) {
            // 只有取消按钮时换用单按钮背景, 设置背景会重置内边距, 所以先保存再恢复
            int left = mNegativeBtn.getPaddingLeft();
            int right = mNegativeBtn.getPaddingRight();
            int top = mNegativeBtn.getPaddingTop();
            int bottom = mNegativeBtn.getPaddingBottom();
            mNegativeBtn.setBackgroundResource(R.drawable.bg_dialog_negative_btn);
            mNegativeBtn.setPadding(left, top, right, bottom);
        } else if (!TextUtils.isEmpty(mPositive) && TextUtils.isEmpty(mNegative)) {
            // 只有确定按钮时换用单按钮背景, 设置背景会重置内边距, 所以先保存再恢复
            int left = mPositiveBtn.getPaddingLeft();
            int right = mPositiveBtn.getPaddingRight();
            int top = mPositiveBtn.getPaddingTop();
            int bottom = mPositiveBtn.getPaddingBottom();
            mPositiveBtn.setBackgroundResource(R.drawable.bg_dialog_positive_btn);
            mPositiveBtn.setPadding(left, top, right, bottom);
        }
    }

    private void initEvent() {
        mPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener replaces the default dismiss, so it must close the dialog itself if
                // that is wanted.
                if (mListener != null) {
                    mListener.onPositiveClick();
                } else {
                    dismiss();
                }
            }
        });
        mNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onNegativeClick();
                } else {
                    dismiss();
                }
            }
        });
    }

    public LinearLayout getView() {
        // Holds the container found in the layout, so this is null until onCreate has run.
        return mContainerView;
    }

    public void setView(LinearLayout containerView) {
        // Replaces only the reference that getView returns.
        mContainerView = containerView;
    }

    public String getTitle() {
        return mTitle;
    }

    public CommonDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public String getMessage() {
        return mMessage;
    }

    public CommonDialog setMessage(String message) {
        this.mMessage = message;
        return this;
    }

    public String getPositive() {
        return mPositive;
    }

    public CommonDialog setPositive(String positive) {
        this.mPositive = positive;
        return this;
    }

    public String getNegative() {
        return mNegative;
    }

    public CommonDialog setNegative(String negative) {
        mNegative = negative;
        return this;
    }

    public CommonDialog setPositiveNegative(String positive, String negative) {
        // Passing null or empty for one of the two leaves a single visible button.
        mPositive = positive;
        mNegative = negative;
        return this;
    }

    public OnClickEventListener getListener() {
        return mListener;
    }

    public void setListener(OnClickEventListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks for the two buttons; the dialog does not dismiss itself when a listener is set.
     */
    public interface OnClickEventListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
