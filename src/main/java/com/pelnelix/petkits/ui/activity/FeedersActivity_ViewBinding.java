/*
 * Binds FeedersActivity's tips text, record label and plan list, and wires two clicks. The record
 * label calls onFeedRecordClicked with no argument, and the manual button calls onFeedManual with
 * the clicked view. Both clickable views are kept so unbind can detach their listeners. unbind
 * throws if it is called twice.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class FeedersActivity_ViewBinding implements Unbinder {
  private FeedersActivity target;

  private View recordView;

  private View manualView;

  @UiThread
  public FeedersActivity_ViewBinding(FeedersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedersActivity_ViewBinding(final FeedersActivity target, View source) {
    this.target = target;

    View view;
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.feeder_layout_tips, "field 'mTipsTv'", TextView.class);
    // The record id is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.feeder_layout_record, "field 'mRecordTv' and method 'onFeedRecordClicked'");
    target.mRecordTv = Utils.castView(view, R.id.feeder_layout_record, "field 'mRecordTv'", TextView.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedRecordClicked();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.feeder_layout_list, "field 'mRecyclerView'", RecyclerView.class);
    // The manual button has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.feeder_layout_manual, "method 'onFeedManual'");
    manualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedManual(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedersActivity target = this.target;
    // A second unbind fails because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipsTv = null;
    target.mRecordTv = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the references they hold to the activity.
    recordView.setOnClickListener(null);
    recordView = null;
    manualView.setOnClickListener(null);
    manualView = null;
  }
}
