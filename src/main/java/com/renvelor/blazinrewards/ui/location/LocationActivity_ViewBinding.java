/*
 * Wires a LocationActivity's views, looked up by id, into its fields and sends clicks on the
 * search icon to its searchTap method; unbind reverses both. The one-argument constructor searches
 * the window's decor view, so it must run after the activity's layout has been set. Each required
 * lookup throws if the id is missing or the view has the wrong type.
 */
package com.renvelor.blazinrewards.ui.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View searchIconView;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    // The decor view as search root covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.locationList = Utils.findRequiredViewAsType(source, R.id.location_list, "field 'locationList'", RecyclerView.class);
    target.noLocationView = Utils.findRequiredViewAsType(source, R.id.no_location_found, "field 'noLocationView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.search_icon, "method 'searchTap'");
    searchIconView = view;
    // The debouncing listener ignores repeat clicks that arrive before the first has been handled,
    // so a rapid double tap calls searchTap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchTap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationActivity target = this.target;
    // A second unbind fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawerLayout = null;
    target.searchEdit = null;
    target.locationList = null;
    target.noLocationView = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    searchIconView.setOnClickListener(null);
    searchIconView = null;
  }
}
