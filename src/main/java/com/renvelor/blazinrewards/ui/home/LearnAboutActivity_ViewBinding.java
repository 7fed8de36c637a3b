/*
 * Fills the FAQ activity's toolbar, three step text views and expandable list from its view tree,
 * and clears them again on unbind. No click listeners are attached here.
 */
package com.renvelor.blazinrewards.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class LearnAboutActivity_ViewBinding implements Unbinder {
  private LearnAboutActivity target;

  @UiThread
  public LearnAboutActivity_ViewBinding(LearnAboutActivity target) {
    // Without an explicit source, the window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnAboutActivity_ViewBinding(LearnAboutActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field when an id is absent or has the wrong view
    // class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.step1Text = Utils.findRequiredViewAsType(source, R.id.step1_text, "field 'step1Text'", TextView.class);
    target.step2Text = Utils.findRequiredViewAsType(source, R.id.step2_text, "field 'step2Text'", TextView.class);
    target.step3Text = Utils.findRequiredViewAsType(source, R.id.step3_text, "field 'step3Text'", TextView.class);
    target.faqExpandableListView = Utils.findRequiredViewAsType(source, R.id.faq_list, "field 'faqExpandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnAboutActivity target = this.target;
    // The target is nulled first, so a second unbind fails instead of clearing an activity that
    // was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.step1Text = null;
    target.step2Text = null;
    target.step3Text = null;
    target.faqExpandableListView = null;
  }
}
