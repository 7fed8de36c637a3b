/*
 * Fills SurveyQuestion's questionText and questionListLayout by looking up their ids in a source
 * view, and fails if either view is missing or of the wrong type. unbind clears both fields again.
 */
package com.renvelor.blazinrewards.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class SurveyQuestion_ViewBinding implements Unbinder {
  private SurveyQuestion target;

  @UiThread
  public SurveyQuestion_ViewBinding(SurveyQuestion target) {
    // Uses the target as the view to search, since both fields are among its own children.
    this(target, target);
  }

  @UiThread
  public SurveyQuestion_ViewBinding(SurveyQuestion target, View source) {
    this.target = target;

    target.questionText = Utils.findRequiredViewAsType(source, R.id.question_text, "field 'questionText'", TextView.class);
    target.questionListLayout = Utils.findRequiredViewAsType(source, R.id.question_list_layout, "field 'questionListLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyQuestion target = this.target;
    // A second unbind throws, because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionText = null;
    target.questionListLayout = null;
  }
}
