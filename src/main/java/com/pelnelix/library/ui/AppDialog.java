/*
 * Builds a confirm-style dialog from a fixed layout, sized to three quarters of the screen width
 * and set up through chainable calls that return the same instance. A title, text content or a
 * custom view fills the body. confirmButton and cancelButton show a two-button panel while
 * singleButton hides it, and each button runs its listener before it may dismiss the dialog.
 * show() checks the texts just before display and, when only content is set, drops the title and
 * pads the body.
 */
package com.pelnelix.library.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnelix.library.R;
import com.pelnelix.library.utils.DimenUtil;

public class AppDialog extends Dialog {

    public Context mContext;
    /**
     * Any listener may be null; the click handler then only deals with dismissal.
     */
    protected OnButtonClickListener mConfirmListener, mCancelListener, mSingleListener;
    private View mCancelConfirmParent;
    private boolean isAutoDismiss = true; // 点击按钮是否自动消失,默认自动消失
    /**
     * Mirrors the value passed to setCanceledOnTouchOutside so the free-area click handlers read
     * the current setting at click time.
     */
    private boolean isCanceledOnTouchOutside = false;// 点击外部取消模式
    private Button mBtnConfirm, mCancelBtn;
    private Button mSingleBtn;
    private FrameLayout mContentParentTv;
    private TextView mContentTv;
    private TextView mTitleTv;

    public AppDialog(Context context) {
        this(context, R.style.no_background_dialog);
    }

    /**
     * The layout is inflated before any lookup, because every findViewById below and in
     * setCanceledOnTouchOutside reads from it. If the window or its manager is missing, sizing and
     * view lookups are skipped and the view fields stay null.
     */
    public AppDialog(Context context, int themeResId) {
        super(context, themeResId);

        mContext = context;
        setContentView(R.layout.layout_app_dialog);
        if (getWindow() == null) {
            return;
        }

        WindowManager m = getWindow().getWindowManager();
        if (m == null) {
            return;
        }

        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高

        WindowManager.LayoutParams p = getWindow().getAttributes();  // 获取对话框当前的参数值
        // For example, a display 1080 pixels wide gives a dialog width of 810 pixels; the height
        // keeps the window's existing value.
        p.width = (int) (d.getWidth() * 0.75); // 宽度为屏幕的75%
        getWindow().setAttributes(p);
        // Enabled by default here; callers can turn it off after construction.
        setCanceledOnTouchOutside(true);

        mBtnConfirm = findViewById(R.id.btn_confirm);
        mCancelBtn = findViewById(R.id.btn_cancel);
        mSingleBtn = findViewById(R.id.single_button);
        mContentTv = findViewById(R.id.dialog_content);
        mTitleTv = findViewById(R.id.tv_title);

        mContentParentTv = findViewById(R.id.layout_content_view);
        mCancelConfirmParent = findViewById(R.id.layout_btn_panel);

    }

    /**
     * Besides setting the platform flag, this wires the layout's two free areas to dismiss the
     * dialog. The handlers check the stored field when clicked, so a later call with false
     * disables them without rewiring.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        isCanceledOnTouchOutside = cancel;
        View free1View = findViewById(R.id.dialog_free_1);
        View free2View = findViewById(R.id.dialog_free_2);
        // If the layout lacks either view, neither listener is attached.
        if (free1View != null && free2View != null){
            free1View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCanceledOnTouchOutside && isShowing()) {
                        dismiss();
                    }
                }
            });
            free2View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCanceledOnTouchOutside && isShowing()) {
                        dismiss();
                    }
                }
            });
        }
    }

    public boolean isAutoDismiss() {
        return isAutoDismiss;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        isAutoDismiss = autoDismiss;
    }

    public AppDialog confirmButton(int btnTextId, OnButtonClickListener onButtonClickListener) {
        return confirmButton(mContext.getString(btnTextId), onButtonClickListener);
    }

    /**
     * Shows the two-button panel and hides the single button, so whichever of confirmButton,
     * cancelButton or singleButton is called last decides which panel is visible.
     */
    public AppDialog confirmButton(String btnText, OnButtonClickListener onButtonClickListener) {
        mConfirmListener = onButtonClickListener;
        mCancelConfirmParent.setVisibility(View.VISIBLE);
        mSingleBtn.setVisibility(View.GONE);
        mBtnConfirm.setVisibility(View.VISIBLE);
        mBtnConfirm.setText(btnText);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(AppDialog.this);
                }
                // Dismissal comes after the listener and happens only if the dialog is still
                // showing, so a listener that already closed it or turned off auto-dismiss is
                // respected.
                if (isAutoDismiss && isShowing()) {
                    dismiss();
                }
            }
        });
        return this;
    }

    public AppDialog cancelButton(int btnTextId, OnButtonClickListener onButtonClickListener) {
        return cancelButton(mContext.getString(btnTextId), onButtonClickListener);
    }

    /**
     * Same flow as confirmButton for the cancel side, with its own listener field.
     */
    public AppDialog cancelButton(String btnText, OnButtonClickListener onButtonClickListener) {
        mCancelListener = onButtonClickListener;
        mCancelConfirmParent.setVisibility(View.VISIBLE);
        mSingleBtn.setVisibility(View.GONE);
        mCancelBtn.setVisibility(View.VISIBLE);
        mCancelBtn.setText(btnText);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener != null) {
                    mCancelListener.onClick(AppDialog.this);
                }
                if (isAutoDismiss && isShowing()) {
                    dismiss();
                }
            }
        });
        return this;
    }

    public AppDialog singleButton(int btnTextId, OnButtonClickListener onButtonClickListener){
        return singleButton(mContext.getString(btnTextId), onButtonClickListener);
    }

    /**
     * Uses INVISIBLE rather than GONE for the pair panel, so that panel keeps its space in the
     * layout while the single button shows.
     */
    public AppDialog singleButton(String btnText, OnButtonClickListener onButtonClickListener) {
        mSingleListener = onButtonClickListener;
        mCancelConfirmParent.setVisibility(View.INVISIBLE);
        mSingleBtn.setVisibility(View.VISIBLE);
        mSingleBtn.setText(btnText);
        mSingleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSingleListener != null){
                    mSingleListener.onClick(AppDialog.this);
                }
                if (isAutoDismiss && isShowing()) {
                    dismiss();
                }
            }
        });
        return this;
    }


    @Override
    public void show() {
        // Runs at display time so it sees the final texts. With an empty title and non-empty
        // content, the title is hidden and the body padded.
        if (TextUtils.isEmpty(mTitleTv.getText()) && !TextUtils.isEmpty(mContentTv.getText())) {
            warning(mContentTv.getText().toString());
        }
        super.show();
    }

    /**
     * Hides the title and sets 40 dp top and bottom margins on the content container. The cast
     * requires that container to sit directly in a ConstraintLayout. Re-setting the text from
     * toString() keeps only its characters, so spans from htmlContent are dropped.
     */
    private void warning(String text) {
        mTitleTv.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mContentParentTv.getLayoutParams();
        layoutParams.topMargin = DimenUtil.dip2px(40);
        layoutParams.bottomMargin = DimenUtil.dip2px(40);
        mContentTv.setText(text);

    }

    public AppDialog view(@LayoutRes int layoutRes) {
        // Inflated with no parent, so the root's own layout attributes are not applied and the
        // container's defaults are used when it is added.
        return view(LayoutInflater.from(mContext).inflate(layoutRes, null));
    }

    /**
     * Replaces everything already in the content container.
     */
    public AppDialog view(View view) {
        mContentParentTv.removeAllViews();
        mContentParentTv.addView(view);
        return this;
    }

    public AppDialog content(int resId) {
        mContentTv.setVisibility(View.VISIBLE);
        mContentTv.setText(resId);
        return this;
    }

    public AppDialog content(String text) {
        mContentTv.setVisibility(View.VISIBLE);
        mContentTv.setText(text);
        return this;
    }

    /**
     * Html.fromHtml parses the string into styled text; that styling is lost when show() finds no
     * title, as noted at warning.
     */
    public AppDialog htmlContent(String htmlContent) {
        mContentTv.setVisibility(View.VISIBLE);
        mContentTv.setText(Html.fromHtml(htmlContent));
        return this;
    }

    public AppDialog contentGravity(int gravity) {
        mContentTv.setGravity(gravity);
        return this;
    }

    public AppDialog title(CharSequence title) {
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(title);
        return this;
    }

    public AppDialog title(int resId) {
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(mContext.getString(resId));
        return this;
    }

    /**
     * Receives the dialog itself so the handler can read or close it.
     */
    public interface OnButtonClickListener {
        void onClick(AppDialog dialog);
    }
}
