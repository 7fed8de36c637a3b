/*
 * Binds EnterShippingInformationActivity's view fields to views looked up by id under a root view,
 * and wires the review request button to the activity's clickSubmitRequestButton. The constructor
 * must run after the activity's layout is set, since every lookup searches the given root. unbind
 * reverses the work, nulling each field and detaching the click listener. A second unbind throws,
 * because target is cleared on the first.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.common.BlazinToolbar;

import fr.ganfra.materialspinner.MaterialSpinner;

public class EnterShippingInformationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private EnterShippingInformationActivity target;

  /**
   * The review request button, kept so unbind can remove the click listener it was given.
   */
  private View view2131296922;

  @UiThread
  public EnterShippingInformationActivity_ViewBinding(EnterShippingInformationActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content view
    // can be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterShippingInformationActivity_ViewBinding(final EnterShippingInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field when the id is absent or
    // the view is not of the given class, so the layout and the field types must match.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", BlazinToolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.firstNameEditLayout = Utils.findRequiredViewAsType(source, R.id.first_name_edit_layout, "field 'firstNameEditLayout'", TextInputLayout.class);
    target.firstNameEdit = Utils.findRequiredViewAsType(source, R.id.first_name_edit, "field 'firstNameEdit'", TextInputEditText.class);
    target.lastNameEditLayout = Utils.findRequiredViewAsType(source, R.id.last_name_edit_layout, "field 'lastNameEditLayout'", TextInputLayout.class);
    target.lastNameEdit = Utils.findRequiredViewAsType(source, R.id.last_name_edit, "field 'lastNameEdit'", TextInputEditText.class);
    target.address1EditLayout = Utils.findRequiredViewAsType(source, R.id.address1_edit_layout, "field 'address1EditLayout'", TextInputLayout.class);
    target.address1Edit = Utils.findRequiredViewAsType(source, R.id.address1_edit, "field 'address1Edit'", TextInputEditText.class);
    target.address2EditLayout = Utils.findRequiredViewAsType(source, R.id.address2_edit_layout, "field 'address2EditLayout'", TextInputLayout.class);
    target.address2Edit = Utils.findRequiredViewAsType(source, R.id.address2_edit, "field 'address2Edit'", TextInputEditText.class);
    target.cityEditLayout = Utils.findRequiredViewAsType(source, R.id.city_edit_layout, "field 'cityEditLayout'", TextInputLayout.class);
    target.cityEdit = Utils.findRequiredViewAsType(source, R.id.city_edit, "field 'cityEdit'", TextInputEditText.class);
    target.zipcodeEditLayout = Utils.findRequiredViewAsType(source, R.id.zipcode_edit_layout, "field 'zipcodeEditLayout'", TextInputLayout.class);
    target.zipcodeEdit = Utils.findRequiredViewAsType(source, R.id.zipcode_edit, "field 'zipcodeEdit'", TextInputEditText.class);
    target.saveAddressSwitch = Utils.findRequiredViewAsType(source, R.id.save_address_switch, "field 'saveAddressSwitch'", Switch.class);
    // Looked up as a plain View first because it serves both as a field and as the listener host;
    // the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.review_request_button, "field 'reviewRequestButton' and method 'clickSubmitRequestButton'");
    target.reviewRequestButton = Utils.castView(view, R.id.review_request_button, "field 'reviewRequestButton'", TextView.class);
    view2131296922 = view;
    // The debouncing listener drops a click that follows too closely on one already handled, so a
    // double tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSubmitRequestButton();
      }
    });
    // The layout must declare the fr.ganfra MaterialSpinner class at this id for the typed lookup
    // to succeed.
    target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.state_spinner, "field 'stateSpinner'", MaterialSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterShippingInformationActivity target = this.target;
    // Throws on a second call, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
    target.firstNameEditLayout = null;
    target.firstNameEdit = null;
    target.lastNameEditLayout = null;
    target.lastNameEdit = null;
    target.address1EditLayout = null;
    target.address1Edit = null;
    target.address2EditLayout = null;
    target.address2Edit = null;
    target.cityEditLayout = null;
    target.cityEdit = null;
    target.zipcodeEditLayout = null;
    target.zipcodeEdit = null;
    target.saveAddressSwitch = null;
    target.reviewRequestButton = null;
    target.stateSpinner = null;

    // Removing the listener drops the button's hold on the anonymous class, which references the
    // activity.
    view2131296922.setOnClickListener(null);
    view2131296922 = null;
  }
}
