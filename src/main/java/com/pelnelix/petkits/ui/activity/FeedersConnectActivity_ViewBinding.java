/*
 * Binds FeedersConnectActivity's reset tips, light-tips button, guide picture and submit view, and
 * routes submit taps to go2WiFiConnect with the tapped view.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class FeedersConnectActivity_ViewBinding implements Unbinder {
  private FeedersConnectActivity target;

  private View submitView;

  @UiThread
  public FeedersConnectActivity_ViewBinding(FeedersConnectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedersConnectActivity_ViewBinding(final FeedersConnectActivity target, View source) {
    this.target = target;

    View view;
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.feeder_reset_tips, "field 'mTipsTv'", TextView.class);
    target.mLightTipsRb = Utils.findRequiredViewAsType(source, R.id.feeder_reset_light_tips, "field 'mLightTipsRb'", RadioButton.class);
    target.mIconIv = Utils.findRequiredViewAsType(source, R.id.feeder_reset_icon, "field 'mIconIv'", ImageView.class);
    // The submit id is both a field and a click target, so it is found once.
    view = Utils.findRequiredView(source, R.id.feeder_reset_submit, "field 'mSubmitView' and method 'go2WiFiConnect'");
    target.mSubmitView = view;
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2WiFiConnect(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedersConnectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipsTv = null;
    target.mLightTipsRb = null;
    target.mIconIv = null;
    target.mSubmitView = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
