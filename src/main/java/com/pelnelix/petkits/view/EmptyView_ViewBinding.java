/*
 * Connects EmptyView's annotated fields and its container click handler to views in the inflated
 * layout_empty, and unbind clears them again. Only the container gets a listener, so it is the
 * only view kept in a private field for unbind to detach.
 */
package com.pelnelix.petkits.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class EmptyView_ViewBinding implements Unbinder {
  private EmptyView target;

  private View emptyContainerView;

  public EmptyView_ViewBinding(EmptyView target) {
    // The view is both target and source because EmptyView inflates layout_empty into itself.
    this(target, target);
  }

  public EmptyView_ViewBinding(EmptyView target, View source) {
    this.target = target;

    View view;
    target.mLoadingView = Utils.findRequiredView(source, R.id.layout_empty_loading, "field 'mLoadingView'");
    view = Utils.findRequiredView(source, R.id.layout_empty_container, "field 'mEmptyContainer' and method 'onClickEmpty'");
    target.mEmptyContainer = view;
    emptyContainerView = view;
    // Debounced listener that forwards taps to onClickEmpty, which applies its own 300 ms throttle
    // on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmpty();
      }
    });
    target.mEmptyView = Utils.findRequiredView(source, R.id.layout_empty_content, "field 'mEmptyView'");
    // The typed lookup also checks that the found view has the requested class.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.layout_empty_icon, "field 'mIcon'", ImageView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.layout_empty_label, "field 'mLabel'", TextView.class);
    target.mHeaderViewContainer = Utils.findRequiredViewAsType(source, R.id.layout_empty_header_container, "field 'mHeaderViewContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EmptyView target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
    target.mEmptyContainer = null;
    target.mEmptyView = null;
    target.mIcon = null;
    target.mLabel = null;
    target.mHeaderViewContainer = null;

    emptyContainerView.setOnClickListener(null);
    emptyContainerView = null;
  }
}
