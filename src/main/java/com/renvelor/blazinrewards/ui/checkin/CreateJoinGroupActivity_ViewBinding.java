/*
 * Connects CreateJoinGroupActivity's three view fields and two click handlers to the views in its
 * layout, and undoes that in unbind. The one-argument constructor searches the window's decor
 * view. Each lookup is required, so a missing id makes binding fail. The click listeners ignore
 * rapid repeats and call createGroupTap or joinGroupTap. The clicked views are kept in
 * view2131296482 and view2131296661 so that unbind can remove their listeners.
 */
package com.renvelor.blazinrewards.ui.checkin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class CreateJoinGroupActivity_ViewBinding implements Unbinder {
  private CreateJoinGroupActivity target;

  private View view2131296482;

  private View view2131296661;

  @UiThread
  public CreateJoinGroupActivity_ViewBinding(CreateJoinGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateJoinGroupActivity_ViewBinding(final CreateJoinGroupActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.groupCodeInput = Utils.findRequiredViewAsType(source, R.id.group_code_edit, "field 'groupCodeInput'", TextInputEditText.class);
    target.joinGroupButton = Utils.findRequiredViewAsType(source, R.id.join_group_button, "field 'joinGroupButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_group_button_ripple, "method 'createGroupTap'");
    view2131296482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.createGroupTap();
      }
    });
    view = Utils.findRequiredView(source, R.id.join_group_button_ripple, "method 'joinGroupTap'");
    view2131296661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.joinGroupTap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateJoinGroupActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields and listeners after unbinding stops them from holding on
    // to the views.
    target.toolbar = null;
    target.groupCodeInput = null;
    target.joinGroupButton = null;

    view2131296482.setOnClickListener(null);
    view2131296482 = null;
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
  }
}
