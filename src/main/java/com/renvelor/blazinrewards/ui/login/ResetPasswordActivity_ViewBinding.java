/*
 * Connects ResetPasswordActivity's annotated fields to views in a layout and routes taps on the
 * save ripple view to savePasswordTap. The constructor looks up each view by id under the given
 * root and assigns it to the activity. It also keeps the ripple view so its listener can be
 * removed later. unbind may run only once: it nulls the target first, then clears every bound
 * field and detaches the click listener.
 */
package com.renvelor.blazinrewards.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View saveButtonRippleView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class;
    // the quoted text names the field in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_password_button, "field 'saveButton'", TextView.class);
    target.passwordEditLayout = Utils.findRequiredViewAsType(source, R.id.password_edit_layout, "field 'passwordEditLayout'", TextInputLayout.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", TextInputEditText.class);
    target.passwordConfirmEditLayout = Utils.findRequiredViewAsType(source, R.id.confirm_password_edit_layout, "field 'passwordConfirmEditLayout'", TextInputLayout.class);
    target.passwordConfirmEdit = Utils.findRequiredViewAsType(source, R.id.confirm_password_edit, "field 'passwordConfirmEdit'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.save_password_button_ripple, "method 'savePasswordTap'");
    saveButtonRippleView = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a quick
    // double tap calls savePasswordTap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.savePasswordTap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind fails here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
    target.saveButton = null;
    target.passwordEditLayout = null;
    target.passwordEdit = null;
    target.passwordConfirmEditLayout = null;
    target.passwordConfirmEdit = null;

    // Removing the listener lets the view drop its reference to the activity through the click
    // callback.
    saveButtonRippleView.setOnClickListener(null);
    saveButtonRippleView = null;
  }
}
