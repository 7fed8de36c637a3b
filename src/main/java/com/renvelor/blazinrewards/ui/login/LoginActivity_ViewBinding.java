/*
 * Connects LoginActivity's @BindView fields to views found under a root view, and routes clicks
 * and checkbox changes on those views to the activity's handler methods. The constructor does
 * every lookup and attaches every listener in one pass, keeping each view that has a listener in a
 * field so unbind can detach it later. unbind clears the activity's fields and the listeners, and
 * may run only once.
 */
package com.renvelor.blazinrewards.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind sees null and throws.
   */
  private LoginActivity target;

  /**
   * Each of these fields keeps a view that has a listener attached, whether or not the activity
   * also holds that view, so unbind can remove the listener.
   */
  private View view2131296379;

  private View view2131297000;

  private View view2131296378;

  private View view2131297163;

  private View view2131296381;

  private View view2131296397;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so each required id is searched for across the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each view that needs a listener; the description strings name the field or method
    // in the error raised when a required view is missing.
    View view;
    target.loginRetryLayout = Utils.findRequiredViewAsType(source, R.id.login_retry_layout, "field 'loginRetryLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_login, "field 'loginButton' and method 'loginTap'");
    target.loginButton = Utils.castView(view, R.id.button_login, "field 'loginButton'", TextView.class);
    view2131296379 = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before calling doClick,
    // and loginTap adds its own two-second check on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginTap(p0);
      }
    });
    target.bwwNameText = Utils.findRequiredViewAsType(source, R.id.bww_name_text, "field 'bwwNameText'", TextView.class);
    target.enrollButton = Utils.findRequiredViewAsType(source, R.id.button_enroll, "field 'enrollButton'", TextView.class);
    target.usernameEditLayout = Utils.findRequiredViewAsType(source, R.id.username_edit_layout, "field 'usernameEditLayout'", TextInputLayout.class);
    target.usernameEdit = Utils.findRequiredViewAsType(source, R.id.username_edit, "field 'usernameEdit'", TextInputEditText.class);
    target.passwordEditLayout = Utils.findRequiredViewAsType(source, R.id.password_edit_layout, "field 'passwordEditLayout'", TextInputLayout.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.show_password_checkbox, "field 'showPasswordCheckbox' and method 'showPasswordTap'");
    target.showPasswordCheckbox = Utils.castView(view, R.id.show_password_checkbox, "field 'showPasswordCheckbox'", CheckBox.class);
    view2131297000 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // The checked flag p1 is not passed on; showPasswordTap reads isChecked from the
          // activity's field.
          target.showPasswordTap();
        }
      });
    target.errorMessageText = Utils.findRequiredViewAsType(source, R.id.txtErrorMessage, "field 'errorMessageText'", TextView.class);
    // The enroll, forgot-password, retry and cancel views are looked up only to attach click
    // handlers, and the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.button_enroll_ripple, "method 'enrollTap'");
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enrollTap(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtForgotPassword, "method 'forgotPasswordTap'");
    view2131297163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPasswordTap(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_login_retry_ripple, "method 'loginRetryTap'");
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginRetryTap();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_text, "method 'loginRetryCancelTap'");
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginRetryCancelTap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so it must not use them again.
    target.loginRetryLayout = null;
    target.loginButton = null;
    target.bwwNameText = null;
    target.enrollButton = null;
    target.usernameEditLayout = null;
    target.usernameEdit = null;
    target.passwordEditLayout = null;
    target.passwordEdit = null;
    target.showPasswordCheckbox = null;
    target.errorMessageText = null;

    // Removing the listeners stops clicks from reaching the activity after unbind.
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
    ((CompoundButton) view2131297000).setOnCheckedChangeListener(null);
    view2131297000 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
    view2131297163.setOnClickListener(null);
    view2131297163 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
  }
}
