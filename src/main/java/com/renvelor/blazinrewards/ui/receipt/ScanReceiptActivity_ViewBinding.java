/*
 * Binds the scan screen's toolbar, camera surface and enter-receipt button into
 * ScanReceiptActivity fields, and sends clicks on the button's ripple view to
 * enterReceiptButtonTap. unbind may run once; it clears those fields and removes the click
 * listener.
 */
package com.renvelor.blazinrewards.ui.receipt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class ScanReceiptActivity_ViewBinding implements Unbinder {
  private ScanReceiptActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View enterReceiptButtonRippleView;

  @UiThread
  public ScanReceiptActivity_ViewBinding(ScanReceiptActivity target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanReceiptActivity_ViewBinding(final ScanReceiptActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", SurfaceView.class);
    target.enterReceiptButton = Utils.findRequiredViewAsType(source, R.id.enter_receipt_button, "field 'enterReceiptButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.enter_receipt_button_ripple, "method 'enterReceiptButtonTap'");
    enterReceiptButtonRippleView = view;
    // Debounced, so a rapid double tap calls enterReceiptButtonTap only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterReceiptButtonTap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanReceiptActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cameraView = null;
    target.enterReceiptButton = null;

    enterReceiptButtonRippleView.setOnClickListener(null);
    enterReceiptButtonRippleView = null;
  }
}
