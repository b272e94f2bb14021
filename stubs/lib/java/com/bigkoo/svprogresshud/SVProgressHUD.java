/*
 * Stand-in for SVProgressHUD (com.bigkoo:svprogresshud, not served by the registry): a progress HUD.
 * Here a small non-cancelable dialog with a spinner and an optional line of text.
 */
package com.bigkoo.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {

    private final Context mContext;
    private Dialog mDialog;
    private TextView mStatusView;

    public SVProgressHUD(Context context) {
        mContext = context;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void show() {
        showWithStatus(null);
    }

    public void showWithStatus(String status) {
        if (mDialog == null) {
            create();
        }
        mStatusView.setText(status);
        mStatusView.setVisibility(TextUtils.isEmpty(status) ? TextView.GONE : TextView.VISIBLE);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Closes the dialog at once, with no animation out, unlike the library's HUD, which animates
     * before it goes.
     */
    public void dismiss() {
        if (isShowing()) {
            mDialog.dismiss();
        }
    }

    private void create() {
        int pad = dp(20);
        LinearLayout box = new LinearLayout(mContext);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setMinimumWidth(dp(100));
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(204, 0, 0, 0));
        background.setCornerRadius(dp(8));
        box.setBackground(background);

        box.addView(new ProgressBar(mContext));
        mStatusView = new TextView(mContext);
        mStatusView.setTextColor(Color.WHITE);
        mStatusView.setGravity(Gravity.CENTER);
        mStatusView.setPadding(0, dp(10), 0, 0);
        box.addView(mStatusView);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(box);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }
}
