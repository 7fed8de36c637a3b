/*
 * Looks up the enrollment screen's views under a root view, stores them in the activity's
 * package-visible fields, and wires five of those views to activity handler methods; unbind later
 * reverses both steps. The constructor must run on the UI thread after the activity's layout is
 * set, because every lookup is required and throws if its id is absent or the view has the wrong
 * type. Five views are also kept in this object, not only on the activity, so that unbind can
 * detach their listeners.
 */
package com.renvelor.blazinrewards.ui.enroll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class EnrollActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null here as the sign that bindings were
   * already cleared.
   */
  private EnrollActivity target;

  private View checkOver18View;

  private View loginNowRippleView;

  private View birthdayLayoutView;

  private View birthdateCalendarView;

  private View joinNowRippleView;

  @UiThread
  public EnrollActivity_ViewBinding(EnrollActivity target) {
    // The window's decor view is the search root, so the ids can sit anywhere in the activity's
    // whole view tree, including the toolbar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnrollActivity_ViewBinding(final EnrollActivity target, View source) {
    this.target = target;

    View view;
    // android.R.id.content is the framework container that holds the activity's inflated layout.
    target.topLevelView = Utils.findRequiredView(source, android.R.id.content, "field 'topLevelView'");
    // The quoted text is used only in the exception message when a lookup fails or the cast type
    // does not match.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.enrollDetailsView = Utils.findRequiredViewAsType(source, R.id.enroll_info_text, "field 'enrollDetailsView'", TextView.class);
    target.firstNameEditLayout = Utils.findRequiredViewAsType(source, R.id.first_name_edit_layout, "field 'firstNameEditLayout'", TextInputLayout.class);
    target.firstNameEdit = Utils.findRequiredViewAsType(source, R.id.first_name_edit, "field 'firstNameEdit'", TextInputEditText.class);
    target.lastNameEditLayout = Utils.findRequiredViewAsType(source, R.id.last_name_edit_layout, "field 'lastNameEditLayout'", TextInputLayout.class);
    target.lastNameEdit = Utils.findRequiredViewAsType(source, R.id.last_name_edit, "field 'lastNameEdit'", TextInputEditText.class);
    target.emailEditLayout = Utils.findRequiredViewAsType(source, R.id.email_edit_layout, "field 'emailEditLayout'", TextInputLayout.class);
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'emailEdit'", TextInputEditText.class);
    target.zipcodeEditLayout = Utils.findRequiredViewAsType(source, R.id.zipcode_edit_layout, "field 'zipcodeEditLayout'", TextInputLayout.class);
    target.zipcodeEdit = Utils.findRequiredViewAsType(source, R.id.zipcode_edit, "field 'zipcodeEdit'", TextInputEditText.class);
    target.birthdayEditLayout = Utils.findRequiredViewAsType(source, R.id.birthday_edit_layout, "field 'birthdayEditLayout'", TextInputLayout.class);
    target.birthdayEdit = Utils.findRequiredViewAsType(source, R.id.birthday_edit, "field 'birthdayEdit'", TextView.class);
    target.phoneEditLayout = Utils.findRequiredViewAsType(source, R.id.phone_edit_layout, "field 'phoneEditLayout'", TextInputLayout.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", TextInputEditText.class);
    target.passwordEditLayout = Utils.findRequiredViewAsType(source, R.id.password_edit_layout, "field 'passwordEditLayout'", TextInputLayout.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", TextInputEditText.class);
    target.passwordConfirmEditLayout = Utils.findRequiredViewAsType(source, R.id.password_confirm_edit_layout, "field 'passwordConfirmEditLayout'", TextInputLayout.class);
    target.passwordConfirmEdit = Utils.findRequiredViewAsType(source, R.id.password_confirm_edit, "field 'passwordConfirmEdit'", TextInputEditText.class);
    // This view is both stored as a field and given a listener, so it is looked up once and then
    // cast separately.
    view = Utils.findRequiredView(source, R.id.chkOverEighteenYears, "field 'checkOver18' and method 'checkOverEighteenTap'");
    target.checkOver18 = Utils.castView(view, R.id.chkOverEighteenYears, "field 'checkOver18'", CheckBox.class);
    checkOver18View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs on every change of checked state in either direction, including changes made in
        // code with setChecked, and drops the new state; the activity must read the box itself if
        // it needs the value.
        target.checkOverEighteenTap();
      }
    });
    target.checkStayLogged = Utils.findRequiredViewAsType(source, R.id.chkStaylogged, "field 'checkStayLogged'", CheckBox.class);
    // joinNowButton is only stored here; taps are taken from the separate join_now_ripple view
    // bound below.
    target.joinNowButton = Utils.findRequiredViewAsType(source, R.id.join_now_button, "field 'joinNowButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_now_ripple, "method 'activityEnrollTap'");
    loginNowRippleView = view;
    // ButterKnife's debouncing listener ignores a click while an earlier click from any debouncing
    // listener is still waiting for its re-enable, which is posted to the main thread, so a quick
    // double tap runs activityEnrollTap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activityEnrollTap();
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_layout, "method 'birthdateLayoutTap'");
    birthdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.birthdateLayoutTap();
      }
    });
    // A second birthday entry point: this calendar view calls birthdateEditTap, while the
    // surrounding layout above calls birthdateLayoutTap.
    view = Utils.findRequiredView(source, R.id.birthdate_calendar, "method 'birthdateEditTap'");
    birthdateCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.birthdateEditTap();
      }
    });
    view = Utils.findRequiredView(source, R.id.join_now_ripple, "method 'joinNowTap'");
    joinNowRippleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.joinNowTap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnrollActivity target = this.target;
    // A second call throws rather than doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any activity code that touches these fields sees null.
    target.topLevelView = null;
    target.toolbar = null;
    target.enrollDetailsView = null;
    target.firstNameEditLayout = null;
    target.firstNameEdit = null;
    target.lastNameEditLayout = null;
    target.lastNameEdit = null;
    target.emailEditLayout = null;
    target.emailEdit = null;
    target.zipcodeEditLayout = null;
    target.zipcodeEdit = null;
    target.birthdayEditLayout = null;
    target.birthdayEdit = null;
    target.phoneEditLayout = null;
    target.phoneEdit = null;
    target.passwordEditLayout = null;
    target.passwordEdit = null;
    target.passwordConfirmEditLayout = null;
    target.passwordConfirmEdit = null;
    target.checkOver18 = null;
    target.checkStayLogged = null;
    target.joinNowButton = null;

    ((CompoundButton) checkOver18View).setOnCheckedChangeListener(null);
    checkOver18View = null;
    // Listeners are removed from the views held here so they stop calling into the activity even
    // if a view outlives it; each reference is then dropped.
    loginNowRippleView.setOnClickListener(null);
    loginNowRippleView = null;
    birthdayLayoutView.setOnClickListener(null);
    birthdayLayoutView = null;
    birthdateCalendarView.setOnClickListener(null);
    birthdateCalendarView = null;
    joinNowRippleView.setOnClickListener(null);
    joinNowRippleView = null;
  }
}
