/*
 * Vertical scrolling list of device categories, with one radio button for each DeviceType stored
 * in Realm. The constructor reads the item padding from styled attributes and creates an empty
 * RadioGroup. initData must then be called to load the types and build the buttons. Each button's
 * id is its index in mList, so onCheckedChanged can turn a checked id straight back into a list
 * entry and report it to the registered listener.
 */
package com.pelnelix.petkits.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.pelnelix.library.utils.DimenUtil;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.DeviceType;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.util.List;

public class DeviceCategoryView extends ScrollView implements RadioGroup.OnCheckedChangeListener {
    /**
     * Fraction of the screen width given to each category button; on a 1080-pixel screen it gives
     * (int) 262.08 = 262 pixels.
     */
    public static float WIDTH_SCALE_SCREEN = 0.24266666f;
    private RadioGroup mCategoryContainer;
    private OnCategoryChangedListener mListener;
    private List<DeviceType> mList;
    private int mItemPaddingLeft;
    private int mItemPaddingRight;
    private int mItemPaddingTop;
    private int mItemPaddingBottom;
    private int mItemTextSize;

    public DeviceCategoryView(Context context) {
        this(context, null);
    }

    public DeviceCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.DeviceCategoryView, defStyleAttr, 0);
        // Dimensions come back in pixels and are truncated to int; any attribute that is not set
        // gives 0.
        mItemPaddingLeft = (int) typedArray.getDimension(R.styleable.DeviceCategoryView_categoryPaddingLeft, 0f);
        mItemPaddingRight = (int) typedArray.getDimension(R.styleable.DeviceCategoryView_categoryPaddingRight, 0f);
        mItemPaddingTop = (int) typedArray.getDimension(R.styleable.DeviceCategoryView_categoryPaddingTop, 0f);
        mItemPaddingBottom = (int) typedArray.getDimension(R.styleable.DeviceCategoryView_categoryPaddingBottom, 0f);
        typedArray.recycle();
        mItemTextSize = 16;
        initView();
    }

    private void initView() {
        mCategoryContainer = new RadioGroup(getContext());
        mCategoryContainer.setOrientation(RadioGroup.VERTICAL);
        mCategoryContainer.setOnCheckedChangeListener(this);
        addView(mCategoryContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setOnCategoryChangedListener(OnCategoryChangedListener listener) {
        mListener = listener;
    }

    public void initData() {
        Realm realm = Realm.getDefaultInstance();
        // Copies the results out of Realm so the list stays usable after the instance is closed on
        // the next line.
        mList = realm.copyFromRealm(realm.where(DeviceType.class).findAll());
        realm.close();
        RadioButton radioButton;
        // Clears the earlier buttons, so calling initData again rebuilds the list instead of
        // appending to it.
        mCategoryContainer.removeAllViews();
        if (mList != null && mList.size() != 0) {
            for (int i = 0; i < mList.size(); i++) {
                radioButton = new RadioButton(getContext());
                // The id doubles as the index into mList, and onCheckedChanged relies on this.
                radioButton.setId(i);
                radioButton.setPadding(mItemPaddingLeft, mItemPaddingTop,
                        mItemPaddingRight, mItemPaddingBottom);
                radioButton.setText(mList.get(i).getName());
                radioButton.setBackgroundResource(R.drawable.device_category_bg_selector);
                radioButton.setTextColor(getResources().getColorStateList(R.color.video_category_text_color_selector));
                // Older platforms ignore setButtonDrawable(null), so clear the field directly
                if (Build.VERSION.SDK_INT <= 19) {
                    try {
                        Field field = radioButton.getClass().getSuperclass().getDeclaredField("mButtonDrawable");
                        field.setAccessible(true);
                        field.set(radioButton, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    radioButton.setButtonDrawable(null);
                }
                radioButton.setTextSize(mItemTextSize);
                radioButton.setGravity(Gravity.CENTER);
                final int width = (int) (DimenUtil.getScreenWidth() * WIDTH_SCALE_SCREEN);
                RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(
                        width, LinearLayout.LayoutParams.WRAP_CONTENT);
                mCategoryContainer.addView(radioButton, radioParams);
            }
            // Checking the first button fires onCheckedChanged, so a listener already registered
            // hears about index 0 at once; with an empty list nothing is checked and no callback
            // happens.
            radioButton = (RadioButton) mCategoryContainer.getChildAt(0);
            if (!radioButton.isChecked()) {
                radioButton.setChecked(true);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int selectId) {
        if (mListener != null) {
            // Ids beyond the end of the list are ignored, so only a known type is reported,
            // together with the total count and that type's id.
            DeviceType deviceType = selectId < mList.size() ? mList.get(selectId) : null;
            if (deviceType != null) {
                mListener.onChanged(mList.size(), selectId, deviceType.getId());
            }
        }
    }

    /**
     * Receives the number of categories, the checked index and the id of the checked DeviceType.
     */
    public interface OnCategoryChangedListener {
        void onChanged(int count, int selectedIndex, String selectedIdentify);
    }
}
