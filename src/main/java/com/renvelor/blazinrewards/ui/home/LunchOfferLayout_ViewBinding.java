/*
 * Binds the lunch card's visit count label, earning title and five icon views by id, and releases
 * them on unbind. Unlike the activity bindings, the layout itself is the search root, so the ids
 * must belong to its own descendants.
 */
package com.renvelor.blazinrewards.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class LunchOfferLayout_ViewBinding implements Unbinder {
  private LunchOfferLayout target;

  @UiThread
  public LunchOfferLayout_ViewBinding(LunchOfferLayout target) {
    // The layout is both the target and the source of the lookups.
    this(target, target);
  }

  @UiThread
  public LunchOfferLayout_ViewBinding(LunchOfferLayout target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws IllegalStateException naming the quoted
    // field.
    target.numberLunchVisits = Utils.findRequiredViewAsType(source, R.id.number_lunch_visits, "field 'numberLunchVisits'", TextView.class);
    target.earnCriteriaTitle = Utils.findRequiredViewAsType(source, R.id.earn_criteria_title, "field 'earnCriteriaTitle'", TextView.class);
    target.lunchOfferOne = Utils.findRequiredViewAsType(source, R.id.lunch_offer_1, "field 'lunchOfferOne'", ImageView.class);
    target.lunchOfferTwo = Utils.findRequiredViewAsType(source, R.id.lunch_offer_2, "field 'lunchOfferTwo'", ImageView.class);
    target.lunchOfferThree = Utils.findRequiredViewAsType(source, R.id.lunch_offer_3, "field 'lunchOfferThree'", ImageView.class);
    target.lunchOfferFour = Utils.findRequiredViewAsType(source, R.id.lunch_offer_4, "field 'lunchOfferFour'", ImageView.class);
    target.lunchOfferFive = Utils.findRequiredViewAsType(source, R.id.lunch_offer_5, "field 'lunchOfferFive'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LunchOfferLayout target = this.target;
    // A second unbind throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberLunchVisits = null;
    target.earnCriteriaTitle = null;
    target.lunchOfferOne = null;
    target.lunchOfferTwo = null;
    target.lunchOfferThree = null;
    target.lunchOfferFour = null;
    target.lunchOfferFive = null;
  }
}
