/*
 * Binds FeederPlanActivity's time picker, portion label, portion list and ring switch to layout
 * ids and routes submit taps to onSubmit. unbind clears all of this again, and the one-argument
 * constructor searches from the window's decor view.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.pelnelix.petkits.R;

public class FeederPlanActivity_ViewBinding implements Unbinder {
  private FeederPlanActivity target;

  private View submitView;

  @UiThread
  public FeederPlanActivity_ViewBinding(FeederPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeederPlanActivity_ViewBinding(final FeederPlanActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at once when an id is missing or names a view of another type.
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.feeder_plan_layout_date_picker, "field 'mTimePicker'", TimePicker.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.feeder_plan_layout_count_label, "field 'mCountTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.feeder_plan_layout_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRingBtn = Utils.findRequiredViewAsType(source, R.id.feeder_plan_layout_ring, "field 'mRingBtn'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.feeder_plan_layout_submit, "method 'onSubmit'");
    submitView = view;
    // The debouncing listener ignores rapid repeat taps before calling onSubmit, which receives
    // the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeederPlanActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimePicker = null;
    target.mCountTv = null;
    target.mRecyclerView = null;
    target.mRingBtn = null;

    // Removing the listener stops the submit view from reaching the cleared activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
