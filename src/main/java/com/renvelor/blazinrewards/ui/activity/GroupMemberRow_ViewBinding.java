/*
 * Fills the single name field of a GroupMemberRow from its own view tree and nulls it on unbind.
 * The lookup fails if the layout lacks the id.
 */
package com.renvelor.blazinrewards.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class GroupMemberRow_ViewBinding implements Unbinder {
  private GroupMemberRow target;

  @UiThread
  public GroupMemberRow_ViewBinding(GroupMemberRow target) {
    this(target, target);
  }

  @UiThread
  public GroupMemberRow_ViewBinding(GroupMemberRow target, View source) {
    this.target = target;

    target.groupNameText = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupNameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberRow target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupNameText = null;
  }
}
