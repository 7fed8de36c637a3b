/*
 * Fills LTQCertificateActivity's four view fields from a root view and clears them on unbind.
 * Every lookup is required, so the layout must contain each id with a matching view class. A
 * second unbind throws, because target is nulled on the first.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class LTQCertificateActivity_ViewBinding implements Unbinder {
  private LTQCertificateActivity target;

  @UiThread
  public LTQCertificateActivity_ViewBinding(LTQCertificateActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LTQCertificateActivity_ViewBinding(LTQCertificateActivity target, View source) {
    this.target = target;

    // The lookup uses the support Toolbar class, matching the type of the activity's field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.certificateProductImage = Utils.findRequiredViewAsType(source, R.id.reward_details_image, "field 'certificateProductImage'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.reward_details_title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LTQCertificateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
    target.certificateProductImage = null;
    target.titleView = null;
  }
}
