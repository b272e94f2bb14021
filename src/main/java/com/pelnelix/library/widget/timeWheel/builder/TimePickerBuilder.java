package com.pelnelix.library.widget.timeWheel.builder;

import android.content.Context;

import com.pelnelix.library.widget.timeWheel.listener.OnTimeSelectListener;
import com.pelnelix.library.widget.timeWheel.view.TimePickerView;

import java.util.Calendar;

/**
 * Sets up a {@link TimePickerView}: which wheels it shows (year, month, day, hour, minute, second),
 * its texts, colours, sizes and date range.
 */
public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener listener;

    public boolean[] type = {true, true, true, false, false, false};
    public String textCancel;
    public String textSubmit;
    public String textTitle;
    public int textSizeContent = 18;
    public int textSizeTitle = 18;
    public int dividerColor;
    public int textColorCenter;
    public int textColorOut;
    public int textColorTitle;
    public int textColorSubmit;
    public int textColorCancel;
    public int bgColorTitle;
    public int bgColorWheel;
    public boolean cancelable = true;
    public boolean cyclic = false;
    public Calendar startDate;
    public Calendar endDate;
    public String[] labels = {"", "", "", "", "", ""};
    public boolean centerLabel = true;
    public boolean isDialog = false;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** @param type which of year, month, day, hour, minute, second are shown */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        this.textCancel = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        this.textSubmit = text;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        this.textSizeContent = size;
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        this.dividerColor = color;
        return this;
    }

    public TimePickerBuilder setTitleSize(int size) {
        this.textSizeTitle = size;
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        this.textTitle = text;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        this.textColorCenter = color;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int color) {
        this.textColorOut = color;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setTitleColor(int color) {
        this.textColorTitle = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        this.textColorSubmit = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        this.textColorCancel = color;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int color) {
        this.bgColorTitle = color;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        this.bgColorWheel = color;
        return this;
    }

    /** The range of the year/month/day wheels. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /** Units shown beside the year, month, day, hour, minute and second wheels. */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /** @param centerLabel true: one unit beside the selected row; false: the unit after every value */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    /** @param isDialog true: shown as a centred dialog; false: at the bottom of the screen */
    public TimePickerBuilder isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
