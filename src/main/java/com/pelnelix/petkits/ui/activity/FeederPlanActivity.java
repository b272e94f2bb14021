/*
 * Lets the user create or edit one feeding plan for a device: a 24-hour time, a number of portions
 * and a ring switch. It is started for a result with the device as JSON and, when editing, the
 * existing plan as JSON. Listeners on the picker and the switch keep mHour, mMinute and
 * mRingToggle current, and mCount changes only through setCount. Submit copies these into the
 * plan, turns the chosen time into a runtime in seconds and returns the plan to the caller.
 */
package com.pelnelix.petkits.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.suke.widget.SwitchButton;
import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.library.widget.timeWheel.view.TimePickerView;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.bean.FeederPlan;
import com.pelnelix.petkits.ui.adapter.FeedCountAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FeederPlanActivity extends BaseActivity {

    public static final String KEY_DEVICE = "FeederPlanActivity.KEY_DEVICE";
    /**
     * KEY_PLAN carries the incoming plan as JSON and also holds the plan object placed in the
     * result intent.
     */
    public static final String KEY_PLAN = "FeederPlanActivity.KEY_PLAN";
    public static final String RESULT_DATA = "FeederPlanActivity.RESULT_DATA";


    @BindView(R.id.feeder_plan_layout_date_picker)
    TimePicker mTimePicker;

    @BindView(R.id.feeder_plan_layout_count_label)
    TextView mCountTv;

    @BindView(R.id.feeder_plan_layout_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.feeder_plan_layout_ring)
    SwitchButton mRingBtn;

    private List<Integer> mData = new ArrayList<>();

    private FeedCountAdapter mAdapter;

    private Device mDevice;

    private int mHour;

    private int mMinute;

    /**
     * Defaults to one portion; this value is submitted whenever nothing changes it.
     */
    private int mCount = 1;

    private boolean mRingToggle = false;


    private FeederPlan mPlan;

    private TimePickerView mTimePickerView;

    /**
     * Starts in add mode by leaving out the KEY_PLAN extra.
     */
    public static void startForResult(Activity activity, Device device, int requestCode) {
        Intent intent = new Intent(activity, FeederPlanActivity.class);
        intent.putExtra(KEY_DEVICE, device.toJson());
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Starts in edit mode; the plan travels as JSON and is parsed back in onCreate.
     */
    public static void startForResult(Activity activity, Device device, FeederPlan plan, int requestCode) {
        Intent intent = new Intent(activity, FeederPlanActivity.class);
        intent.putExtra(KEY_DEVICE, device.toJson());
        intent.putExtra(KEY_PLAN, plan.toJson());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeder_plan);
        ButterKnife.bind(this);
        String deviceJson = getIntent().getStringExtra(KEY_DEVICE);
        mDevice = Device.fromJson(deviceJson);
        if (mDevice == null) {
            finish();
            return;
        }
        String planJson = getIntent().getStringExtra(KEY_PLAN);
        mPlan = FeederPlan.fromJson(planJson);

        // initView runs first, so the time picker is set up and the hour, minute and ring values
        // are loaded from the plan. For non-F2 devices initData then loads them again along with
        // the portion count.
        initView();
        initData();
    }


    private void initView(){
        setTitle(mPlan == null ? R.string.feeder_add_plan_label_title : R.string.feeder_modify_plan_label_title);

        initTimePicker();
    }


    private void initData(){
        // Portion choices run from 1 to getMaxFeedCopies. For example, a maximum of 5 gives
        // 1,2,3,4,5, and a saved plan with 3 copies selects index 2.
        int size = mDevice.getMaxFeedCopies();
        for (int i = 1; i <= size; i++) {
            mData.add(i);
        }

        //F2不需要选择份数
        if (mDevice.isFeederF2()) {
            // F2 feeders hide the portion label and list. The saved copies are then never loaded,
            // and mCount stays at its default unless setCount is called.
            mCountTv.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mAdapter = new FeedCountAdapter(FeederPlanActivity.this, mData);
            if (mPlan != null) {
                mHour = mPlan.getHour();
                mMinute = mPlan.getMinute();
                mCount = mPlan.getCopies();
                mRingToggle = mPlan.isMusicOn();

                mAdapter.setIndex(mPlan.getCopies() - 1);
                mRingBtn.setChecked(mPlan.isMusicOn());
            }
            mRecyclerView.setLayoutManager(new LinearLayoutManager(FeederPlanActivity.this, LinearLayoutManager.HORIZONTAL, false));
            mRecyclerView.setAdapter(mAdapter);
        }

        //记录铃声开关状态
        mRingBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The listener is attached after setChecked ran for a saved plan, so mRingToggle
                // was set directly there and only later user toggles arrive here.
                mRingToggle = isChecked;
            }
        });
    }



    private void initTimePicker() {

        // When editing, the picker is set to the plan's time. Otherwise mHour and mMinute start at
        // the current time, and the picker itself is not set here.
        if (mPlan != null) {
            mHour = mPlan.getHour();
            mMinute = mPlan.getMinute();

            mTimePicker.setCurrentHour(mHour);
            mTimePicker.setCurrentMinute(mMinute);
            mRingToggle = mPlan.isMusicOn();
            mRingBtn.setChecked(mPlan.isMusicOn());
        } else {
            Calendar calendar = Calendar.getInstance();
            mHour = calendar.get(Calendar.HOUR_OF_DAY);
            mMinute = calendar.get(Calendar.MINUTE);
        }

        mTimePicker.setIs24HourView(true);

        // Every wheel change updates mHour and mMinute, the only time values onSubmit reads.
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                LogUtils.info("OnTimeChangedListener: hourOfDay=" + hourOfDay + "; minute=" + minute);
                mHour = hourOfDay;
                mMinute = minute;
            }
        });
        //系统自带的id名
        String hourId = "hour";
        String minuteId = "minute";
        // Looks up the platform's own hour and minute NumberPicker ids to reach the wheels inside
        // the TimePicker.
        int hourResId = Resources.getSystem().getIdentifier(hourId, "id", "android");
        int minuteResId = Resources.getSystem().getIdentifier(minuteId, "id", "android");
        NumberPicker hourNumberPicker = mTimePicker.findViewById(hourResId);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus, so
        // values change by scrolling rather than typing.
        hourNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        NumberPicker minuteNumberPicker = mTimePicker.findViewById(minuteResId);
        minuteNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        setNumberPickerDivider(hourNumberPicker);
        setNumberPickerDivider(minuteNumberPicker);
    }

    /**
     * Uses reflection to replace NumberPicker's private mSelectionDivider drawable with a solid
     * app_bg_blue drawable, then redraws the picker. If the field is missing or not accessible,
     * the exception is printed and the existing divider stays.
     */
    private void setNumberPickerDivider(NumberPicker numberPicker) {
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            try {
                Field dividerField = numberPicker.getClass().getDeclaredField("mSelectionDivider");
                dividerField.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.app_bg_blue));
                dividerField.set(numberPicker, colorDrawable);
                numberPicker.invalidate();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the portion count that onSubmit copies into the plan.
     */
    public void setCount(int copies){
        mCount = copies;
    }

    @OnClick(R.id.feeder_plan_layout_submit)
    void onSubmit(View view) {
        // A new plan gets id mData.size() + 1 and is enabled; an edited plan keeps its id and
        // enabled state.
        if (mPlan == null) {
            mPlan = new FeederPlan();
            mPlan.setId(mData.size() + 1);
            mPlan.setEnable(true);
        }

        //点击确定的时候塞入小时和分钟，记得清掉秒
        Calendar calendar = Calendar.getInstance();
        // Uses today's date with the chosen hour and minute and zero seconds. Milliseconds are not
        // cleared, but the division by 1000 drops them. For example, 08:30 becomes the epoch
        // seconds of today at 08:30:00 local time.
        calendar.set(Calendar.HOUR_OF_DAY, mHour);
        calendar.set(Calendar.MINUTE, mMinute);
        calendar.set(Calendar.SECOND, 0);

        mPlan.setMusic(mRingToggle);
        mPlan.setCopies(mCount);
        //秒=毫秒/1000
        long time = calendar.getTimeInMillis()/1000;
        mPlan.setRuntime(time);

        Intent intent = new Intent();
        // The plan goes back as an object extra rather than JSON, so the caller must read KEY_PLAN
        // the same way.
        intent.putExtra(KEY_PLAN, mPlan);
        setResult(RESULT_OK, intent);
        finish();
    }

}
