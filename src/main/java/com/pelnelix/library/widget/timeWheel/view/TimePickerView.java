/*
 * Builds a dialog of NumberPicker wheels from a TimePickerBuilder and turns the picked values back
 * into a Date. The constructor styles the title bar and adds one wheel for each field flag set in
 * the builder's type array, in the order year, month, day, hour, minute, second. It then sizes the
 * window as a centred dialog or a full-width bottom sheet. mWheels is shared state indexed like
 * FIELDS, with null for each field not shown. show fills the wheels from the current time, year
 * and month changes resize the day wheel, and submit reads the wheels back through getTime before
 * calling the listener.
 */
package com.pelnelix.library.widget.timeWheel.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pelnelix.library.R;
import com.pelnelix.library.widget.timeWheel.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Wheel picker of a date and/or time in a dialog: one wheel for each field the builder's type turns on
 * (year, month, day, hour, minute, second). Submit hands the picked time to the listener.
 */
public class TimePickerView {
    /**
     * Calendar field for each wheel slot; the index here is the same one used in mWheels,
     * builder.type and builder.labels.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder mBuilder;
    private final Dialog mDialog;
    /**
     * Null where the builder turns a field off, so every read checks for null first.
     */
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];

    public TimePickerView(TimePickerBuilder builder) {
        mBuilder = builder;
        mDialog = new Dialog(builder.context, R.style.WidgetDialogStyle);
        View root = LayoutInflater.from(builder.context).inflate(R.layout.pickerview_time, null);

        View topBar = root.findViewById(R.id.rv_topbar);
        TextView title = root.findViewById(R.id.tvTitle);
        TextView cancel = root.findViewById(R.id.btnCancel);
        TextView submit = root.findViewById(R.id.btnSubmit);
        LinearLayout wheels = root.findViewById(R.id.timepicker);

        title.setText(builder.textTitle);
        setTextSize(title, builder.textSizeTitle);
        if (!TextUtils.isEmpty(builder.textCancel)) cancel.setText(builder.textCancel);
        if (!TextUtils.isEmpty(builder.textSubmit)) submit.setText(builder.textSubmit);
        // A colour of 0 means none was set, so the layout's own colour stays.
        if (builder.textColorTitle != 0) title.setTextColor(builder.textColorTitle);
        if (builder.textColorCancel != 0) cancel.setTextColor(builder.textColorCancel);
        if (builder.textColorSubmit != 0) submit.setTextColor(builder.textColorSubmit);
        if (builder.bgColorTitle != 0) topBar.setBackgroundColor(builder.bgColorTitle);
        if (builder.bgColorWheel != 0) wheels.setBackgroundColor(builder.bgColorWheel);

        for (int i = 0; i < FIELDS.length; i++) {
            // A type array shorter than six leaves the missing trailing fields off.
            if (builder.type.length > i && builder.type[i]) {
                mWheels[i] = addWheel(wheels, i);
            }
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, and the listener always gets a
                // null view.
                mDialog.dismiss();
                if (mBuilder.listener != null) {
                    mBuilder.listener.onTimeSelect(getTime(), null);
                }
            }
        });

        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(builder.cancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Dialog mode takes 85 percent of the screen width, centred; 1080 px gives 918 px.
            // Otherwise the window spans the full width at the bottom.
            lp.width = builder.isDialog ? (int) (builder.context.getResources().getDisplayMetrics().widthPixels * 0.85f)
                    : ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setGravity(builder.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        }
    }

    /** Shows the wheels at the current time (the date part kept within the range). */
    public void show(boolean withAnim) {
        // The date is clamped before any wheel is set, so the year wheel starts inside the
        // start/end years it was built with.
        Calendar now = clampDate(Calendar.getInstance());
        if (mWheels[0] != null) {
            mWheels[0].setValue(now.get(Calendar.YEAR));
        }
        if (mWheels[1] != null) {
            // Calendar months run 0 to 11, while the month wheel shows 1 to 12.
            mWheels[1].setValue(now.get(Calendar.MONTH) + 1);
        }
        // The day count is set before the day wheel gets its value, so that value is checked
        // against this month's length and not the old maximum.
        updateDays(now);
        for (int i = 2; i < FIELDS.length; i++) {
            if (mWheels[i] != null) {
                mWheels[i].setValue(now.get(FIELDS[i]));
            }
        }
        Window window = mDialog.getWindow();
        if (window != null && !withAnim) {
            // Passing 0 turns off the window's enter and exit animations.
            window.setWindowAnimations(0);
        }
        mDialog.show();
    }

    /** The picked time: the shown fields from the wheels, the others from today. */
    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        // Milliseconds are always zeroed, and seconds are zeroed too when there is no second
        // wheel.
        calendar.set(Calendar.MILLISECOND, 0);
        if (mWheels[5] == null) {
            calendar.set(Calendar.SECOND, 0);
        }
        if (mWheels[0] != null) calendar.set(Calendar.YEAR, mWheels[0].getValue());
        if (mWheels[1] != null) {
            // Day 1 is set before the month so the month change cannot roll over. If today is the
            // 31st and February is picked, the lenient calendar would otherwise move into March
            // and report March's day count.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, mWheels[1].getValue() - 1);
        }
        for (int i = 2; i < FIELDS.length; i++) {
            if (mWheels[i] != null) {
                // Each field is capped at its actual maximum for the year and month already set.
                // Day 31 with February in a non-leap year becomes 28; the year is set first, so a
                // leap February allows 29.
                calendar.set(FIELDS[i], Math.min(mWheels[i].getValue(), calendar.getActualMaximum(FIELDS[i])));
            }
        }
        // If the wheels point before the start day or after the end day, the date is pulled back
        // to that bound.
        return clampDate(calendar).getTime();
    }

    private NumberPicker addWheel(LinearLayout parent, int index) {
        Wheel wheel = new Wheel(mBuilder.context, mBuilder.dividerColor);
        Calendar start = mBuilder.startDate;
        Calendar end = mBuilder.endDate;
        switch (index) {
            case 0:
                // Without a start or end date, the year wheel spans 1900 to 2100.
                wheel.setMinValue(start != null ? start.get(Calendar.YEAR) : 1900);
                wheel.setMaxValue(end != null ? end.get(Calendar.YEAR) : 2100);
                break;
            case 1:
                wheel.setMinValue(1);
                wheel.setMaxValue(12);
                break;
            case 2:
                wheel.setMinValue(1);
                // 31 is the bound until updateDays lowers it to the shown month's length.
                wheel.setMaxValue(31);
                break;
            case 3:
                wheel.setMinValue(0);
                wheel.setMaxValue(23);
                break;
            // Indices 4 and 5, minute and second, both run 0 to 59.
            default:
                wheel.setMinValue(0);
                wheel.setMaxValue(59);
                break;
        }
        final String label = mBuilder.labels.length > index && mBuilder.labels[index] != null ? mBuilder.labels[index] : "";
        final boolean inline = !mBuilder.centerLabel;
        wheel.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Values are zero-padded to two digits, so 3 shows as "03". An inline label is
                // appended after the digits.
                return String.format(Locale.getDefault(), "%02d", value) + (inline ? label : "");
            }
        });
        // When cyclic, scrolling past the maximum wraps around to the minimum.
        wheel.setWrapSelectorWheel(mBuilder.cyclic);
        // Blocks focus on the picker's inner text field, so values cannot be typed and no keyboard
        // appears.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker.setTextSize and setTextColor exist only from Android Q on. This setTextSize
        // takes pixels, hence the conversion from sp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mBuilder.textSizeContent,
                    mBuilder.context.getResources().getDisplayMetrics()));
            // the rows above and below; the selected row is the picker's text field, coloured below
            if (mBuilder.textColorOut != 0) wheel.setTextColor(mBuilder.textColorOut);
            // With a divider colour set, the platform's dividers are hidden, so only the lines
            // drawn by Wheel.onDraw remain.
            if (mBuilder.dividerColor != 0) wheel.setSelectionDividerHeight(0);
        }
        // The selected row is the picker's EditText child, found by type, so it gets the centre
        // size and colour on every API level.
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (wheel.getChildAt(i) instanceof EditText) {
                EditText selected = (EditText) wheel.getChildAt(i);
                setTextSize(selected, mBuilder.textSizeContent);
                if (mBuilder.textColorCenter != 0) selected.setTextColor(mBuilder.textColorCenter);
            }
        }
        // Only the year and month wheels affect the day count.
        if (index <= 1) {
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // mWheels is read when a value changes, which is after the constructor has
                    // filled the array, so both wheels are seen. Day 1 is set first for the same
                    // rollover reason as in getTime.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    if (mWheels[0] != null) calendar.set(Calendar.YEAR, mWheels[0].getValue());
                    if (mWheels[1] != null) calendar.set(Calendar.MONTH, mWheels[1].getValue() - 1);
                    updateDays(calendar);
                }
            });
        }
        // Width 0 with weight 1 gives every wheel an equal share of the row; a unit label takes
        // only its own width.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // With centerLabel set, the label appears once beside the wheel instead of after each
        // value.
        if (!inline && !TextUtils.isEmpty(label)) {
            TextView unit = new TextView(mBuilder.context);
            unit.setText(label);
            setTextSize(unit, mBuilder.textSizeContent);
            if (mBuilder.textColorCenter != 0) unit.setTextColor(mBuilder.textColorCenter);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            parent.addView(unit, lp);
        }
        return wheel;
    }

    /** Day wheel limited to the days of the month shown (or of {@code month} when none is shown). */
    private void updateDays(Calendar month) {
        if (mWheels[2] != null) {
            // NumberPicker lowers its current value when the maximum drops below it, so day 31
            // becomes 30 when the month changes to April.
            mWheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    /** Keeps the year/month/day of {@code calendar} within the range, its time of day as it is. */
    private Calendar clampDate(Calendar calendar) {
        Calendar bound = null;
        // Only year, month and day are compared, so any time of day on the start or end day
        // passes. The start bound is checked first.
        if (mBuilder.startDate != null && dayOf(calendar) < dayOf(mBuilder.startDate)) {
            bound = mBuilder.startDate;
        } else if (mBuilder.endDate != null && dayOf(calendar) > dayOf(mBuilder.endDate)) {
            bound = mBuilder.endDate;
        }
        if (bound != null) {
            // Only the date fields are replaced; hour, minute and second stay as they are.
            calendar.set(bound.get(Calendar.YEAR), bound.get(Calendar.MONTH), bound.get(Calendar.DAY_OF_MONTH));
        }
        return calendar;
    }

    private static int dayOf(Calendar calendar) {
        // Packs a date into one comparable int. Month indexes up to 11 and days up to 31 stay
        // under 100, so month index 2, day 15 gives 215, and a later month in the same year, such
        // as index 3, day 1 at 301, is larger.
        return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void setTextSize(TextView view, int sp) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /** NumberPicker that draws its selection dividers in the builder's colour. */
    private static class Wheel extends NumberPicker {
        private final Paint mDividerPaint = new Paint();
        private final int mDividersDistance;

        Wheel(Context context, int dividerColor) {
            super(context);
            mDividerPaint.setColor(dividerColor);
            // One density unit wide but never under 1 px, so density 3 gives 3 px and density 0.75
            // gives 1 px.
            mDividerPaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
            // the platform's distance between the two dividers
            mDividersDistance = (int) (48 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // A divider colour of 0 draws no extra lines.
            if (mDividerPaint.getColor() != 0) {
                // The two lines are centred vertically. A 300 px tall wheel at density 3 has a 144
                // px gap, so the lines sit at 78 px and 222 px.
                float top = (getHeight() - mDividersDistance) / 2f;
                float bottom = top + mDividersDistance;
                canvas.drawLine(0, top, getWidth(), top, mDividerPaint);
                canvas.drawLine(0, bottom, getWidth(), bottom, mDividerPaint);
            }
        }
    }
}
