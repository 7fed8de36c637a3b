/*
 * Binds the activity screen's frame, toolbar, progress bar, swipe container, list and disclaimer
 * by id, and nulls them on unbind. The activity-only constructor searches the window's decor view.
 * Every lookup is required, so the layout must contain all six ids.
 */
package com.renvelor.blazinrewards.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class MyActivity_ViewBinding implements Unbinder {
  private MyActivity target;

  @UiThread
  public MyActivity_ViewBinding(MyActivity target) {
    // The decor view is the window's root, so it holds every view set through setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyActivity_ViewBinding(MyActivity target, View source) {
    this.target = target;

    target.activityListFrame = Utils.findRequiredViewAsType(source, R.id.activity_list_frame, "field 'activityListFrame'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.activity_list_swipe_refresh, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.activityList = Utils.findRequiredViewAsType(source, R.id.activity_list, "field 'activityList'", RecyclerView.class);
    target.activityDisclaimer = Utils.findRequiredViewAsType(source, R.id.activity_instructions_disclaimer, "field 'activityDisclaimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActivity target = this.target;
    // A second unbind throws, because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityListFrame = null;
    target.toolbar = null;
    target.progressBar = null;
    target.swipeContainer = null;
    target.activityList = null;
    target.activityDisclaimer = null;
  }
}
