/*
 * Card showing one EpsOffer in the earn list: a header, a description whose points phrase may be
 * highlighted, an optional date range, and a link line chosen by offer code. onFinishInflate binds
 * the child views and drawables. bind then fills them from an offer and keeps the offer and
 * callback, and a tap on the ripple view passes both back through Callback.onItemClick. bind can
 * run again on the same card, so the link helper resets enabled state and visibility before
 * applying each case.
 */
package com.renvelor.blazinrewards.ui.earn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.offers.EpsOffer;
import com.renvelor.blazinrewards.ui.utils.ViewUtils;
import com.renvelor.blazinrewards.util.Utilities;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class OfferItem extends CardView {
  /**
   * Prints the month abbreviation and a two-digit day, e.g. Dec 03.
   */
  private static DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("MMM dd");
  /**
   * Offers with exactly this name get the header EAT & EARN; all others show their own name.
   */
  private static String EAT_EARN = "Base Earn Offer";

  @BindDrawable(R.drawable.ic_done)
  Drawable checkedIn;

  @BindDrawable(R.drawable.arrow_right_bright)
  Drawable arrowRight;

  @BindDrawable(R.drawable.ic_location_faded)
  Drawable locationFaded;

  @BindView(R.id.offer_header)
  TextView header;
  @BindView(R.id.offer_description)
  TextView description;
  @BindView(R.id.offer_date_layout)
  RelativeLayout offerDateLayout;
  @BindView(R.id.offer_date)
  TextView offerDate;
  @BindView(R.id.offer_link)
  TextView link;
  /**
   * Kept from the constructor for resolving link strings in formatOfferLink.
   */
  private Context context;

  private EpsOffer offer;
  private Callback callback;

  public OfferItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding waits until inflation has finished because the child views do not exist yet when the
    // constructor runs; bind must not be called before this.
    ButterKnife.bind(this);
  }

  /**
   * offer must be non-null; callback may be null, in which case taps do nothing.
   */
  void bind(EpsOffer offer, Callback callback) {
    if (offer == null) {
      throw new NullPointerException("offer == null");
    }

    this.offer = offer;
    this.callback = callback;

    if (EAT_EARN.equals(offer.SysOfferName)) {
      header.setText("EAT & EARN");
    } else {
      header.setText(offer.SysOfferName);
    }

    String offerDesc = offer.SysOfferShortDesc;
    // The check is case-insensitive, so Points or POINTS also take the styled path; a null
    // description skips it and is set as-is.
    if (hasPoints(offerDesc)) {
      formatOfferDesc(offerDesc);
    } else {
      description.setText(offerDesc);
    }

    // Offers ending in the year 2099 have no real expiration date, so no date range is shown for them.
    if (offerExpires(offer.EndDate)) {
      formatOfferDate(offer.StartDate, offer.EndDate);
    } else {
      offerDateLayout.setVisibility(GONE);
    }

    formatOfferLink(offer.SysOfferCode);

    // For the lunch offer with counter text, the date text is replaced by the lunch visits string.
    // This runs after the date logic, so it overrides the range, but if the date row was hidden
    // above, the new text stays hidden too.
    if(EarningCode.LUNCHOFF.equals(offer.SysOfferCode)
        && offer.getJsonExternalData() != null
        && !TextUtils.isEmpty(offer.getJsonExternalData().getCounterText())){
      offerDate.setText(String.format(OfferItem.this.getResources()
          .getString(R.string.lunch_visits_short), offer.getJsonExternalData()
          .getCounterText()));
    }
  }

  @SuppressWarnings("WeakerAccess")
  @OnClick(R.id.earn_item_ripple)
  public void earnItemRippleTap() {
    // With no callback the tap is ignored.
    if (callback != null) {
      callback.onItemClick(offer, this);
    }
  }

  /**
   * Formats the date string associated with offers
   * If the offer has a start date of Dec 3, 2015
   * and an end date of April 15, 2016
   * The string will be 'Dec 03 - Apr 15'
   *
   * @param startDate date the offer starts
   * @param date      date when the offer ends
   */
  private void formatOfferDate(String startDate, String date) {
    DateTime offerStartDateTime = Utilities.formatUTCDateTime(startDate);
    DateTime offerEndDateTime = Utilities.formatUTCDateTime(date);

    // Checking if years of start date and end dates are equal or if they're adjacent.
    // If they're not adjacent, offer date is hidden.
    if (offerStartDateTime.getYear() != offerEndDateTime.getYear() && offerStartDateTime.getYear() + 1 != offerEndDateTime.getYear()) {
      offerDateLayout.setVisibility(GONE);
    } else {
      offerDateLayout.setVisibility(VISIBLE);
      String startDateString = dateFormatter.print(offerStartDateTime);
      String endDateString = dateFormatter.print(offerEndDateTime);

      String dateText = startDateString + " - " + endDateString;
      offerDate.setText(dateText);
    }
  }

  /****
   * Uppercases the first occurrence of "points" in the offer description and highlights it
   * together with the word in front of it.
   *
   * @param offerDescription description of the offer
   */
  private void formatOfferDesc(String offerDescription) {
    // Any StringIndexOutOfBoundsException from the index arithmetic below falls back to the
    // unstyled description.
    try {
      int points_index = offerDescription.toLowerCase().indexOf("points");

      if (points_index >= 0) {
        String descriptionStart = offerDescription.substring(0, points_index);
        // Only the matched word is replaced, and POINTS has the same length, so indices found on
        // the original string still fit the modified one.
        String modifiedOfferDescription = descriptionStart + "POINTS" + offerDescription.substring(points_index + "POINTS".length(), offerDescription.length());
        // For "Earn 50 bonus points today", points_index is 14 and descriptionStart is "Earn 50
        // bonus ". The first lastIndexOf finds its trailing space at 13 and the second finds the
        // space at 7, so characters 8 to 20, "bonus POINTS", are bolded and colored black.
        int beginIndexPoint = descriptionStart.lastIndexOf(" ");
        beginIndexPoint = descriptionStart.lastIndexOf(" ", beginIndexPoint - 1);
        if (beginIndexPoint + 7 <= offerDescription.length()) {
          SpannableStringBuilder ssb = new SpannableStringBuilder(modifiedOfferDescription);
          ssb.setSpan(new StyleSpan(Typeface.BOLD), beginIndexPoint + 1, points_index + ("POINTS").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          ssb.setSpan(new RelativeSizeSpan(1.0f), beginIndexPoint + 1, points_index + ("POINTS").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          ssb.setSpan(new ForegroundColorSpan(Color.BLACK), beginIndexPoint + 1, points_index + ("POINTS").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          description.setText(ssb);
        } else {
          description.setText(offerDescription);
        }

      } else {
        description.setText(offerDescription);
      }

    } catch (StringIndexOutOfBoundsException ex) {
      description.setText(offerDescription);
    }
  }

  /**
   * Enabled state and link visibility are reset first so values from a previous bind do not carry
   * over.
   */
  private void formatOfferLink(String offerCode) {
    setEnabled(true);
    link.setVisibility(VISIBLE);
    // offerCode must be non-null, since switching on a null String throws NullPointerException.
    switch (offerCode) {
      case EarningCode.CHECK_IN:
        // Once checked in, the card is disabled and the link shows a done icon; otherwise a
        // location icon and a right arrow invite checking in.
        if (ViewUtils.checkedIn()) {
          setEnabled(false);
          link.setCompoundDrawablePadding(10);
          link.setCompoundDrawablesWithIntrinsicBounds(checkedIn, null, null, null);
          link.setText(context.getString(R.string.checked_in_alt));
        } else {
          link.setCompoundDrawablePadding(10);
          link.setCompoundDrawablesWithIntrinsicBounds(locationFaded, null, arrowRight, null);
          link.setText(context.getString(R.string.check_in_alt));
        }
        break;
      case EarningCode.GROUP_CHECKIN:
        // Unlike the single check-in case, the card stays enabled after a group check-in.
        if (ViewUtils.checkedIn()) {
          setEnabled(true);
          link.setCompoundDrawablePadding(10);
          link.setCompoundDrawablesWithIntrinsicBounds(checkedIn, null, null, null);
          link.setText(context.getString(R.string.checked_in_alt));
        } else {
          link.setCompoundDrawablePadding(10);
          link.setCompoundDrawablesWithIntrinsicBounds(locationFaded, null, arrowRight, null);
          link.setText(context.getString(R.string.check_in_alt));
        }
        break;
      case EarningCode.TRIVIA_QUESTION:
        link.setText(context.getString(R.string.test_knowledge));
        break;
      case EarningCode.PROFILE_OFFER:
        link.setText(context.getString(R.string.complete_interests));
          break;
      default:
        // Unknown codes hide the link with INVISIBLE, which, unlike GONE, keeps its space in the
        // layout.
        link.setVisibility(INVISIBLE);
        break;
    }
  }

  public EpsOffer getOffer() {
    return offer;
  }

  public interface Callback {
    void onItemClick(EpsOffer offer, OfferItem view);
  }

  /**
   * Compares only the year of the parsed end date, so any end date in 2099 returns false.
   */
  private boolean offerExpires(String endDate) {
    DateTime dt = Utilities.formatUTCDateTime(endDate);
    return (dt.getYear() != 2099);
  }

  /**
   * A null description returns false.
   */
  private boolean hasPoints(String offerDescription) {
    if (offerDescription != null) {
      int args = offerDescription.toLowerCase().indexOf("points");
      return args >= 0;
    }
    return false;
  }
}
