/*
 * Connects CheckInActivity's annotated fields and click handlers to the views under a root view,
 * and undoes that connection in unbind. The one-argument constructor uses the window's decor view
 * as the root. Each required lookup fails if the view id is missing or has the wrong type. The two
 * clickable views are kept in fields so their listeners can be removed later.
 */
package com.renvelor.blazinrewards.ui.checkin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.common.DrawableStartButton;

public class CheckInActivity_ViewBinding implements Unbinder {
  private CheckInActivity target;

  private View view2131296434;

  private View view2131296371;

  @UiThread
  public CheckInActivity_ViewBinding(CheckInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInActivity_ViewBinding(final CheckInActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.processingCheckinText = Utils.findRequiredViewAsType(source, R.id.processing_checkin_text, "field 'processingCheckinText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.checkin_store_information, "field 'storeInformation' and method 'onStoreInformationClicked'");
    target.storeInformation = Utils.castView(view, R.id.checkin_store_information, "field 'storeInformation'", StoreInformationView.class);
    view2131296434 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before passing the tap to
    // onStoreInformationClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoreInformationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRefresh, "field 'refreshButton' and method 'onRefreshButtonClick'");
    target.refreshButton = Utils.castView(view, R.id.btnRefresh, "field 'refreshButton'", DrawableStartButton.class);
    view2131296371 = view;
    // The refresh button gets the same debounced listener, which calls onRefreshButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInActivity target = this.target;
    // A second unbind throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
    target.processingCheckinText = null;
    target.storeInformation = null;
    target.refreshButton = null;

    // Removing the listeners drops the views' references to the activity that the listeners
    // capture.
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
  }
}
