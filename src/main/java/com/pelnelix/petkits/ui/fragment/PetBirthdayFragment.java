/*
 * A wizard step that records the pet's birth date into the shared wizard data held by mHost. On
 * view creation the birthday is first set to now. The spinner picker is then capped at today, and
 * a listener copies each picked date into that data. The dog and cat callbacks swap a decorative
 * image, and submit moves the host to the next step once a birthday is set.
 */
package com.pelnelix.petkits.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

public class PetBirthdayFragment extends PetWizardFragment {
    @BindView(R.id.pet_birth_picker)
    DatePicker mDpBirthdate;
    @BindView(R.id.pet_birthday_type)
    ImageView mPetTypeView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pet_birthday;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound before the superclass method runs, so the fields already exist when it
        // does.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
    }

    private void initData() {
        // Defaults to today, so submitting without touching the picker still carries a date.
        mHost.getData().setBirthday(new Date());
    }

    private void initView() {
        setDatePickerDividerColor();
        mDpBirthdate.setCalendarViewShown(false);
        // Dates after the current moment cannot be picked.
        mDpBirthdate.setMaxDate(System.currentTimeMillis());

        onDateChanged();
    }

    private void onDateChanged() {
        // Below API 26 a date-change listener can only be set through init, which also needs the
        // current year, month and day. setOnDateChangedListener exists from API 26.
        if (Build.VERSION.SDK_INT < 26) {
            mDpBirthdate.init(mDpBirthdate.getYear(), mDpBirthdate.getMonth(), mDpBirthdate.getDayOfMonth(),
                    new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    setBirthdate(year, monthOfYear, dayOfMonth);
                }
            });
        } else {
            mDpBirthdate.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    setBirthdate(year, monthOfYear, dayOfMonth);
                }
            });
        }
    }

    /**
     * The month is zero-based in both DatePicker and Calendar, so it passes straight through:
     * (2020, 0, 15) is 15 January 2020. The time of day stays the current time, because only the
     * date fields are set.
     */
    private void setBirthdate(int year, int monthOfYear, int dayOfMonth) {
        LogUtils.info("setBirthdate: year=" + year + "; monthOfYear=" + monthOfYear + "; dayOfMonth=" + dayOfMonth);
        Calendar c = Calendar.getInstance();
        c.set(year, monthOfYear, dayOfMonth);
        mHost.getData().setBirthday(c.getTime());
    }

    /**
     * Walks the picker's view tree: the first child is a LinearLayout whose first child holds one
     * NumberPicker per date field. It then sets each picker's private mSelectionDivider field by
     * reflection to a solid app-blue drawable. Each cast expects exactly that tree.
     */
    private void setDatePickerDividerColor() {
        LinearLayout llFirst = (LinearLayout) mDpBirthdate.getChildAt(0);
        LinearLayout spinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < spinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) spinners.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(getResources().getColor(R.color.app_bg_blue)));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Stops scanning the fields once the divider field is found.
                    break;
                }
            }
        }
    }

    @Override
    protected void change2Empty() {
        // With no pet type the image is hidden but keeps its space.
        mPetTypeView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void change2Dog() {
        mPetTypeView.setVisibility(View.VISIBLE);
        mPetTypeView.setImageResource(R.drawable.bith_dog);
    }

    @Override
    public void change2Cat() {
        mPetTypeView.setVisibility(View.VISIBLE);
        mPetTypeView.setImageResource(R.drawable.bith_cat);
    }

    @OnClick(R.id.dialog_submit)
    void clickSubmit(View view) {
        // The birthday was preset to today in initData, so this reads whatever date is stored now.
        if (mHost.getData().getBirthday() == null) {
            ToastUtils.info(getString(R.string.pet_birthdate_hint));
        } else {
            mHost.next();
        }
    }

}
