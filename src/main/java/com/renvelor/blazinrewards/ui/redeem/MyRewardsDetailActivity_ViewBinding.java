/*
 * Fills MyRewardsDetailActivity's view fields from a root view and clears them on unbind. Five
 * lookups are required and fail when the id is missing or the view has the wrong class. The
 * description view is optional, so a layout without it leaves the field null, and bindData checks
 * for that. A second unbind throws, because target is nulled on the first.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class MyRewardsDetailActivity_ViewBinding implements Unbinder {
  private MyRewardsDetailActivity target;

  @UiThread
  public MyRewardsDetailActivity_ViewBinding(MyRewardsDetailActivity target) {
    // Searches the window's decor view, so the activity's content view must be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRewardsDetailActivity_ViewBinding(MyRewardsDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.certificateProductImage = Utils.findRequiredViewAsType(source, R.id.myreward_details_image, "field 'certificateProductImage'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.myreward_details_title, "field 'titleView'", TextView.class);
    target.expiresView = Utils.findRequiredViewAsType(source, R.id.myreward_details_expires, "field 'expiresView'", TextView.class);
    // The optional lookup yields null instead of failing when the layout has no such id.
    target.descriptionView = Utils.findOptionalViewAsType(source, R.id.myreward_details_description, "field 'descriptionView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRewardsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views of its layout.
    target.toolbar = null;
    target.progressBar = null;
    target.certificateProductImage = null;
    target.titleView = null;
    target.expiresView = null;
    target.descriptionView = null;
  }
}
