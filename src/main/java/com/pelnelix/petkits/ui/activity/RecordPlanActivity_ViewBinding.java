/*
 * Connects the recording plan screen's two time labels and its submit button to a
 * RecordPlanActivity. Each of the three views gets a click listener that calls the matching
 * handler. unbind nulls the activity's fields and removes the listeners from the views it kept.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class RecordPlanActivity_ViewBinding implements Unbinder {
  private RecordPlanActivity target;

  /**
   * These references are held only so that unbind can remove the click listeners from the same
   * views later.
   */
  private View mBeginTimeView;
  private View mEndTimeView;
  private View mSubmitView;

  public RecordPlanActivity_ViewBinding(RecordPlanActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RecordPlanActivity_ViewBinding(final RecordPlanActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves two purposes: it fills the label field and it also becomes the tap
    // target that opens the begin picker. castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.record_plan_begin_time, "field 'mBeginTimeTv' and method 'onSelectBeginTime'");
    target.mBeginTimeTv = Utils.castView(view, R.id.record_plan_begin_time, "field 'mBeginTimeTv'", TextView.class);
    mBeginTimeView = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after another one, so a
    // quick double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectBeginTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.record_plan_end_time, "field 'mEndTimeTv' and method 'onSelectEndTime'");
    target.mEndTimeTv = Utils.castView(view, R.id.record_plan_end_time, "field 'mEndTimeTv'", TextView.class);
    mEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectEndTime();
      }
    });
    // The submit button is only a click target, so it is stored locally and not assigned to any
    // activity field.
    view = Utils.findRequiredView(source, R.id.record_plan_submit, "method 'onSubmit'");
    mSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    RecordPlanActivity target = this.target;
    // A repeated unbind throws here, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBeginTimeTv = null;
    target.mEndTimeTv = null;

    // Removing the listeners stops the views from calling back into the activity after it has been
    // unbound.
    mBeginTimeView.setOnClickListener(null);
    mBeginTimeView = null;
    mEndTimeView.setOnClickListener(null);
    mEndTimeView = null;
    mSubmitView.setOnClickListener(null);
    mSubmitView = null;
  }
}
