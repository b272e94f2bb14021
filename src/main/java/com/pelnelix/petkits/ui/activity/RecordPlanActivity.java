/*
 * Lets the user choose a start and an end time for a recording plan and returns both to the
 * calling activity as millisecond timestamps. Each time label opens its own time wheel dialog,
 * built on the first tap and reused after that. The two selection callbacks share the begin and
 * end fields and check each new pick against the other one, so the begin time is kept earlier than
 * the end time. Submit returns a result only when both times are set.
 */
package com.pelnelix.petkits.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnelix.library.utils.DateStyle;
import com.pelnelix.library.utils.DateUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.library.widget.timeWheel.builder.TimePickerBuilder;
import com.pelnelix.library.widget.timeWheel.listener.OnTimeSelectListener;
import com.pelnelix.library.widget.timeWheel.view.TimePickerView;
import com.pelnelix.petkits.R;

import java.util.Calendar;
import java.util.Date;

public class RecordPlanActivity extends BaseActivity {

    /**
     * Both extras carry long values taken from Date.getTime(), so the caller reads them back with
     * getLongExtra.
     */
    public static final String KEY_BEGIN_TIME = "KEY_BEGIN_TIME";
    public static final String KEY_END_TIME = "KEY_END_TIME";

    @BindView(R.id.record_plan_begin_time)
    TextView mBeginTimeTv;
    @BindView(R.id.record_plan_end_time)
    TextView mEndTimeTv;

    /**
     * The caller gets the times in onActivityResult with this request code, and only when the
     * result is RESULT_OK.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RecordPlanActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Zero means no time has been chosen yet. A picked time can't be zero, because the picker's
     * range starts in the year 2000.
     */
    private long mBeginTime;   //开始时间
    private long mEndTime;   //结束时间

    private TimePickerView mBeginTimePicker;
    private TimePickerView mEndTimePicker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_plan);
        setTitle("添加录像计划");
        // Binding has to come after setContentView, because the views it looks up only exist once
        // the layout is inflated.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.record_plan_submit)
    void onSubmit() {
        // One combined toast appears when neither time is set. Otherwise a separate toast appears
        // for each missing time; for example, begin set and end 0 shows only the end-time prompt.
        if (mBeginTime == 0 && mEndTime == 0) {
            ToastUtils.info("你还没有设置时间哦~");
        } else {
            if (mBeginTime == 0) {
                ToastUtils.info("请设置开始时间！");
            }
            if (mEndTime == 0) {
                ToastUtils.info("请设置结束时间！");
            }
        }
        // Stops here while either time is still zero, so the caller never receives a half-set
        // plan.
        if (mBeginTime == 0 || mEndTime == 0) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_BEGIN_TIME, mBeginTime);
        intent.putExtra(KEY_END_TIME, mEndTime);
        // The activity closes right after the result is set, so the submit handler's work ends
        // here.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.record_plan_begin_time)
    void onSelectBeginTime() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The wheel range runs from 1 January 2000 up to the moment of the tap, since endDate
        // keeps the current time.
        startDate.set(2000, 0, 1);
        // The picker is built only once. The range and the listener fixed at that first tap are
        // the ones used on every later tap.
        if (mBeginTimePicker == null) {
            mBeginTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Rejects a begin time that is not strictly before the stored end time; with
                    // end = 5000 ms, a pick of 5000 or 6000 is refused and mBeginTime is left
                    // unchanged. No check is made while the end is still unset.
                    if (mEndTime > 0 && date.getTime() >= mEndTime) {
                        ToastUtils.showShort("结束时间必须晚于开始时间！");
                    } else {
                        mBeginTime = date.getTime();
                        // The label shows only hour and minute, but the full timestamp is the
                        // value that gets stored and compared.
                        mBeginTimeTv.setText(DateUtils.dateToString(date, DateStyle.HH_MM));
                    }
                }
            }).setType(new boolean[]{false, false, false, true, true, false})
                    .setCancelText(getString(R.string.sdk_label_cancel))
                    .setSubmitText(getString(R.string.sdk_label_ok))
                    .setContentTextSize(18)
                    .setDividerColor(getResources().getColor(R.color.app_bg_blue))
                    .setTitleSize(20)
                    .setTitleText("开始时间")
                    .setTextColorCenter(Color.parseColor("#141408"))//设置选中项的颜色
                    .setTextColorOut(Color.parseColor("#b4baba"))//设置没有被选中项的颜色
                    .setOutSideCancelable(true)// 点击外部dismiss
                    .isCyclic(true)//是否循环滚动
                    .setTitleColor(Color.parseColor("#141408"))//标题文字颜色
                    .setSubmitColor(Color.parseColor("#141408"))//确定按钮文字颜色
                    .setCancelColor(Color.parseColor("#141408"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.WHITE)//滚轮背景颜色
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setLabel("", "", "", "", "", "")
                    .isCenterLabel(false)
                    .isDialog(true)
                    .build();
        }
        mBeginTimePicker.show(false);
    }

    @OnClick(R.id.record_plan_end_time)
    void onSelectEndTime() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        // This is the same lazy, build-once scheme as the begin picker, but it has its own
        // instance and title.
        if (mEndTimePicker == null) {
            mEndTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // This mirrors the begin check: an end pick equal to or earlier than the begin
                    // time is refused, and an earlier stored end is left as it was.
                    if (mBeginTime > 0 && date.getTime() <= mBeginTime) {
                        ToastUtils.showShort("结束时间必须晚于开始时间！");
                    } else {
                        mEndTime = date.getTime();
                        mEndTimeTv.setText(DateUtils.dateToString(date, DateStyle.HH_MM));
                    }
                }
            }).setType(new boolean[]{false, false, false, true, true, false})
                    .setCancelText(getString(R.string.sdk_label_cancel))
                    .setSubmitText(getString(R.string.sdk_label_ok))
                    .setContentTextSize(18)
                    .setDividerColor(getResources().getColor(R.color.app_bg_blue))
                    .setTitleSize(20)
                    .setTitleText("结束时间")
                    .setTextColorCenter(Color.parseColor("#141408"))//设置选中项的颜色
                    .setTextColorOut(Color.parseColor("#b4baba"))//设置没有被选中项的颜色
                    .setOutSideCancelable(true)// 点击外部dismiss
                    .isCyclic(true)//是否循环滚动
                    .setTitleColor(Color.parseColor("#141408"))//标题文字颜色
                    .setSubmitColor(Color.parseColor("#141408"))//确定按钮文字颜色
                    .setCancelColor(Color.parseColor("#141408"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.WHITE)//滚轮背景颜色
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setLabel("", "", "", "", "", "")
                    .isCenterLabel(false)
                    .isDialog(true)
                    .build();
        }
        mEndTimePicker.show(false);

    }
}
