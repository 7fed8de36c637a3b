/*
 * Fills the name, memberId and points fields of ProfileHeader from the header's own children,
 * throwing if an id is missing or is not a TextView. unbind nulls the fields and throws on a
 * repeated call.
 */
package com.renvelor.blazinrewards.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class ProfileHeader_ViewBinding implements Unbinder {
  private ProfileHeader target;

  @UiThread
  public ProfileHeader_ViewBinding(ProfileHeader target) {
    this(target, target);
  }

  @UiThread
  public ProfileHeader_ViewBinding(ProfileHeader target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'name'", TextView.class);
    target.memberId = Utils.findRequiredViewAsType(source, R.id.member_identifier, "field 'memberId'", TextView.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.profile_points, "field 'points'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Held locally so that the header's fields can be cleared after this.target is dropped.
    ProfileHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.memberId = null;
    target.points = null;
  }
}
