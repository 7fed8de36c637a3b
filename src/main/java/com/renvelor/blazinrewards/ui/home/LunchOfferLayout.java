/*
 * Renders a lunch visit counter card. bind reads the offer's counter text, shows it followed by
 * "VISITS", styles the points phrase in the earning description, and colors the first N of five
 * lunch icons. Child views are bound in onFinishInflate, so bind works only after the layout has
 * been inflated. If the offer has no external data or its counter text is blank, nothing is
 * changed.
 */
package com.renvelor.blazinrewards.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.offers.EpsOffer;

public class LunchOfferLayout extends RelativeLayout {

  /**
   * The phrase to emphasize in the earning description. It must match the string resource exactly,
   * including case, or the text is shown unstyled.
   */
  private static final String POINTS_TO_HIGHLIGHT = "300 POINTS";

  @BindView(R.id.number_lunch_visits)
  TextView numberLunchVisits;
  @BindView(R.id.earn_criteria_title) TextView earnCriteriaTitle;
  @BindView(R.id.lunch_offer_1) ImageView lunchOfferOne;
  @BindView(R.id.lunch_offer_2) ImageView lunchOfferTwo;
  @BindView(R.id.lunch_offer_3) ImageView lunchOfferThree;
  @BindView(R.id.lunch_offer_4) ImageView lunchOfferFour;
  @BindView(R.id.lunch_offer_5) ImageView lunchOfferFive;

  private Context context;

  public LunchOfferLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding here, after the children are inflated, is what lets the BindView fields resolve.
    ButterKnife.bind(this);
  }

  public void bind(EpsOffer epsOffer) {

    if (epsOffer.getJsonExternalData() != null &&
            !TextUtils.isEmpty(epsOffer.getJsonExternalData().getCounterText())) {
      // A counter text of "3 of 5" is shown as "3 OF 5 VISITS".
      numberLunchVisits.setText((epsOffer.getJsonExternalData().getCounterText() + " VISITS").toUpperCase());

      String earnCriteriaText = context.getResources().getString(R.string.lunch_bonus_earn);
      formatEarnCriteriaText(earnCriteriaText);

      // Only the first character is parsed, so "3 of 5" gives 3 and colors icons one to three. A
      // leading 0, a non-digit or a value above 5 colors none; "12" gives 1.
      switch (parseVists(epsOffer.getJsonExternalData().getCounterText())) {
        case 1:
          lunchOfferOne.setImageResource(R.drawable.lunch_colored);
          break;
        case 2:
          lunchOfferOne.setImageResource(R.drawable.lunch_colored);
          lunchOfferTwo.setImageResource(R.drawable.lunch_colored);
          break;
        case 3:
          lunchOfferOne.setImageResource(R.drawable.lunch_colored);
          lunchOfferTwo.setImageResource(R.drawable.lunch_colored);
          lunchOfferThree.setImageResource(R.drawable.lunch_colored);
          break;
        case 4:
          lunchOfferOne.setImageResource(R.drawable.lunch_colored);
          lunchOfferTwo.setImageResource(R.drawable.lunch_colored);
          lunchOfferThree.setImageResource(R.drawable.lunch_colored);
          lunchOfferFour.setImageResource(R.drawable.lunch_colored);
          break;
        case 5:
          lunchOfferOne.setImageResource(R.drawable.lunch_colored);
          lunchOfferTwo.setImageResource(R.drawable.lunch_colored);
          lunchOfferThree.setImageResource(R.drawable.lunch_colored);
          lunchOfferFour.setImageResource(R.drawable.lunch_colored);
          lunchOfferFive.setImageResource(R.drawable.lunch_colored);
          break;
        default:
          break;
      }
    }
  }

  /**
   * Makes the first match of the phrase bold, 1.1 times larger and black. For the text "Earn 300
   * POINTS" the span starts at 5 and ends at 15, the start plus the phrase length of 10.
   */
  private void formatEarnCriteriaText(String earnCriteriaText) {
    try {
      int stBold = earnCriteriaText.indexOf(POINTS_TO_HIGHLIGHT);
      int edBold = stBold + POINTS_TO_HIGHLIGHT.length();
      if(stBold >= 0) {
        SpannableStringBuilder sps = new SpannableStringBuilder(earnCriteriaText);
        sps.setSpan(new StyleSpan(Typeface.BOLD), stBold, edBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sps.setSpan(new RelativeSizeSpan(1.1f), stBold, edBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sps.setSpan(new ForegroundColorSpan(Color.BLACK), stBold, edBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        earnCriteriaTitle.setText(sps);
      } else {
        earnCriteriaTitle.setText(earnCriteriaText);
      }
    } catch (StringIndexOutOfBoundsException e) {
      // If the span range is rejected, the text is shown without styling.
      earnCriteriaTitle.setText(earnCriteriaText);
    }
  }

  /**
   * Returns the first character as a digit, or 0 when counterText is null or empty or begins with
   * a non-digit.
   */
  private int parseVists(String counterText) {
    int visits = 0;
    try {
      visits = Integer.parseInt(counterText.substring(0, 1));
    } catch (Exception e) {
    }
    return visits;
  }
}
