/*
 * A builder: each setter stores one value and returns this for chaining, and showMenu reads them
 * all to build a new Dialog. Items are only ever appended, so calling addItems twice accumulates
 * them and each showMenu call shows all of them in a fresh dialog. Clicking an item dismisses the
 * dialog and then reports that item's index, in the order the items were added.
 */
package com.pelnelix.library.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelix.library.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Action sheet shown at the bottom of the screen: a title, a list of items and a cancel button.
 */
public class ActionSheetDialog {

    public interface OnItemClickListener {
        void onItemClick(int which);
    }

    private final Context mContext;
    private String mTitle;
    /**
     * Compared with equals against each item's text; null marks none as chosen.
     */
    private String mChoose;
    /**
     * While this is null or empty, the cancel button keeps the text from the layout.
     */
    private String mCancelTitle;
    /**
     * Defaults to true, so a touch outside the sheet closes it unless this is turned off.
     */
    private boolean mCancelableOnTouchOutside = true;
    private final List<String> mItems = new ArrayList<>();
    private OnItemClickListener mListener;

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog setSheetTitle(int resId) {
        return setSheetTitle(mContext.getString(resId));
    }

    public ActionSheetDialog setSheetTitle(String title) {
        mTitle = title;
        return this;
    }

    /** The item whose text equals {@code choose} is shown as the current choice. */
    public ActionSheetDialog setSheetChoose(String choose) {
        mChoose = choose;
        return this;
    }

    public ActionSheetDialog setCancelButtonTitle(int resId) {
        mCancelTitle = mContext.getString(resId);
        return this;
    }

    public ActionSheetDialog setCancelableOnTouchOutside(boolean cancelable) {
        mCancelableOnTouchOutside = cancelable;
        return this;
    }

    public ActionSheetDialog addItems(String... items) {
        mItems.addAll(Arrays.asList(items));
        return this;
    }

    public ActionSheetDialog setItemClickListener(OnItemClickListener listener) {
        mListener = listener;
        return this;
    }

    public void showMenu() {
        final Dialog dialog = new Dialog(mContext, R.style.WidgetDialogStyle);
        // Inflated without a parent; setContentView below places it in the dialog.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_action_sheet, null);

        TextView titleView = view.findViewById(R.id.action_sheet_title);
        // The title row is hidden for a null or empty title.
        titleView.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        titleView.setText(mTitle);

        LinearLayout itemsView = view.findViewById(R.id.action_sheet_items);
        for (int i = 0; i < mItems.size(); i++) {
            // Inflated against itemsView for its layout params but not attached, so it is added
            // explicitly below.
            TextView item = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_action_sheet, itemsView, false);
            item.setText(mItems.get(i));
            // Every item whose text matches is marked selected, including duplicates.
            item.setSelected(mItems.get(i).equals(mChoose));
            // The final copy of i lets the listener report this row's index; 0 is the first item
            // added.
            final int which = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so the sheet is already
                    // closing when the caller reacts.
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onItemClick(which);
                    }
                }
            });
            itemsView.addView(item);
        }

        TextView cancelView = view.findViewById(R.id.action_sheet_cancel);
        if (!TextUtils.isEmpty(mCancelTitle)) {
            cancelView.setText(mCancelTitle);
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(mCancelableOnTouchOutside);
        Window window = dialog.getWindow();
        // getWindow can return null; when it doesn't, bottom gravity and a MATCH_PARENT width pin
        // the sheet to the bottom edge at full width.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        dialog.show();
    }
}
