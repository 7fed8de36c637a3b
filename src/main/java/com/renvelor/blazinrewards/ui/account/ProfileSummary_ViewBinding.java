/*
 * Looks up the six profile views of a ProfileSummary by id and stores them in its fields, then
 * clears those fields on unbind. Both constructors and unbind are meant for the UI thread. Each
 * lookup throws with the field named in its message if the view is absent or has another type.
 */
package com.renvelor.blazinrewards.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class ProfileSummary_ViewBinding implements Unbinder {
  private ProfileSummary target;

  @UiThread
  public ProfileSummary_ViewBinding(ProfileSummary target) {
    // Uses the target itself as the root to search, so ProfileSummary must be a View whose
    // children are already inflated.
    this(target, target);
  }

  @UiThread
  public ProfileSummary_ViewBinding(ProfileSummary target, View source) {
    this.target = target;

    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.profileName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'profileName'", TextView.class);
    target.profilePhone = Utils.findRequiredViewAsType(source, R.id.profile_phone, "field 'profilePhone'", TextView.class);
    target.profileEmail = Utils.findRequiredViewAsType(source, R.id.profile_email, "field 'profileEmail'", TextView.class);
    target.profileLocation = Utils.findRequiredViewAsType(source, R.id.profile_location, "field 'profileLocation'", TextView.class);
    target.profileBirthdate = Utils.findRequiredViewAsType(source, R.id.profile_birthdate, "field 'profileBirthdate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileSummary target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.profileName = null;
    target.profilePhone = null;
    target.profileEmail = null;
    target.profileLocation = null;
    target.profileBirthdate = null;
  }
}
