/*
 * Connects AccountActivity's annotated fields and click handlers to the views in its layout. The
 * constructor finds each view under source, stores it in the activity's field, and attaches click
 * listeners that forward to seeAllActivitiesTap, addProfilePictureTap, editProfileTap and
 * interestsTap. unbind undoes all of this, so the activity's fields hold views only between
 * construction and unbind.
 */
package com.renvelor.blazinrewards.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

/**
 * The clicked views are kept in their own fields so unbind can detach their listeners after the
 * target's fields have been cleared.
 */
public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  private View seeAllActivitiesView;

  private View addProfilePictureView;

  private View editProfileView;

  private View interestsView;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    // The default source is the decor view, so ids anywhere in the activity's window, including
    // inside the drawer and ProfileSummary, are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
    // layout without one of these views fails at bind time.
    target.pointsValue = Utils.findRequiredViewAsType(source, R.id.points_value, "field 'pointsValue'", TextView.class);
    target.certificatesList = Utils.findRequiredViewAsType(source, R.id.certificates_list, "field 'certificatesList'", RecyclerView.class);
    // line3 and line4 are looked up with plain findViewById and may be null, matching the
    // @Nullable fields in AccountActivity.
    target.certLine = source.findViewById(R.id.line3);
    target.noCertificatesView = Utils.findRequiredViewAsType(source, R.id.no_certificates, "field 'noCertificatesView'", RelativeLayout.class);
    target.recentActivityList = Utils.findRequiredViewAsType(source, R.id.recent_activity_list, "field 'recentActivityList'", RecyclerView.class);
    target.activityLine = source.findViewById(R.id.line4);
    target.noRecentActivityView = Utils.findRequiredViewAsType(source, R.id.no_recent_activity, "field 'noRecentActivityView'", RelativeLayout.class);
    // all_activity_layout is both a field and a click target, so it is found once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.all_activity_layout, "field 'allActivityView' and method 'seeAllActivitiesTap'");
    target.allActivityView = Utils.castView(view, R.id.all_activity_layout, "field 'allActivityView'", RelativeLayout.class);
    seeAllActivitiesView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeAllActivitiesTap();
      }
    });
    target.profileSummary = Utils.findRequiredViewAsType(source, R.id.view_profile_summary, "field 'profileSummary'", ProfileSummary.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // profile_image belongs to ProfileSummary's layout; it is reachable here because the lookup
    // searches the whole window.
    view = Utils.findRequiredView(source, R.id.profile_image, "method 'addProfilePictureTap'");
    addProfilePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addProfilePictureTap();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_label, "method 'editProfileTap'");
    editProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editProfileTap();
      }
    });
    view = Utils.findRequiredView(source, R.id.interests_ripple, "method 'interestsTap'");
    interestsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.interestsTap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    // A second unbind throws IllegalStateException; target is nulled right after the check so that
    // later calls fail it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pointsValue = null;
    target.certificatesList = null;
    target.certLine = null;
    target.noCertificatesView = null;
    target.recentActivityList = null;
    target.activityLine = null;
    target.noRecentActivityView = null;
    target.allActivityView = null;
    target.profileSummary = null;
    target.toolbar = null;
    target.drawerLayout = null;

    // Removing the listeners stops these views from holding a reference back to the activity.
    seeAllActivitiesView.setOnClickListener(null);
    seeAllActivitiesView = null;
    addProfilePictureView.setOnClickListener(null);
    addProfilePictureView = null;
    editProfileView.setOnClickListener(null);
    editProfileView = null;
    interestsView.setOnClickListener(null);
    interestsView = null;
  }
}
