/*
 * Finds the six views that RewardsCategoriesActivity uses and stores them in its fields, and
 * unbind nulls them again. Every lookup requires its id to exist with the expected type, or
 * construction throws. A second unbind throws IllegalStateException, because target is cleared on
 * the first.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class RewardsCategoriesActivity_ViewBinding implements Unbinder {
  private RewardsCategoriesActivity target;

  @UiThread
  public RewardsCategoriesActivity_ViewBinding(RewardsCategoriesActivity target) {
    // Uses the window's decor view as the search root, since it holds the content from
    // setContentView, so this must follow that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardsCategoriesActivity_ViewBinding(RewardsCategoriesActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.redeemHeader = Utils.findRequiredViewAsType(source, R.id.redeem_header_layout, "field 'redeemHeader'", RedeemHeader.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
    target.viewAllButton = Utils.findRequiredViewAsType(source, R.id.view_all_button, "field 'viewAllButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsCategoriesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the null check above catches any repeat call.
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
    target.drawerLayout = null;
    target.redeemHeader = null;
    target.gridView = null;
    target.viewAllButton = null;
  }
}
