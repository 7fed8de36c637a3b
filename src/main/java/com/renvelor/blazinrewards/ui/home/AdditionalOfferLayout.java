/*
 * Card that shows one EpsOffer: its name in upper case, its short description, and a start–end
 * date line. When the offer ends within 15 days, a red "N days left" note is added. ButterKnife
 * binds the views in onFinishInflate, so bind must be called after inflation. A tap on the ripple
 * view passes the last bound offer to the callback.
 */
package com.renvelor.blazinrewards.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.offers.EpsOffer;
import com.renvelor.blazinrewards.util.Utilities;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class AdditionalOfferLayout extends CardView {
    private Context context;

    @BindView(R.id.optin_offer_title)
    TextView optinOfferTitle;
    @BindView(R.id.optin_offer_subtitle)
    TextView optinOfferSubtitle;
    @BindView(R.id.optin_offer_date)
    TextView optinOfferDate;


    private EpsOffer offer;
    private Callback callback;

    public interface Callback {
        void onItemClick(EpsOffer epsOffer);
    }

    public AdditionalOfferLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Stores the offer and callback for the tap handler. An empty name or description leaves
     * whatever text that view already had, so a reused card can keep text from an earlier offer.
     */
    public void bind(final EpsOffer offer, Callback callback) {
        this.offer = offer;
        this.callback = callback;
        //populate views with values
        if (!TextUtils.isEmpty(offer.SysOfferName)) {
            optinOfferTitle.setText(offer.SysOfferName.toUpperCase());
        }
        if (!TextUtils.isEmpty(offer.SysOfferShortDesc)) {
            optinOfferSubtitle.setText(offer.SysOfferShortDesc);
        }

        // Any parse exception other than StringIndexOutOfBoundsException goes past the catch below
        // and out of bind.
        formatOfferDate(offer.StartDate, offer.EndDate);
    }

    /**
     * daysBetween counts whole days from now to the end date. For example, an end 3 days away
     * gives "start - end (3 days left)" with only "3 days left" in red. An end 20 days away gets
     * no note. An end date already passed gives a negative count, which is also at most 15, so
     * that note is shown too.
     */
    private void formatOfferDate(String startDateText, String endDateText) {
        try {
            DateTime now = DateTime.now();
            DateTime startDate = Utilities.formatUTCDateTimeMilliSecond(startDateText);
            DateTime endDate = Utilities.formatUTCDateTimeMilliSecond(endDateText);

            int dateInDays = Days.daysBetween(now, endDate).getDays();

            StringBuilder sb = new StringBuilder(Utilities.formatDateMMDD(startDate));
            sb.append(" - ").append(Utilities.formatDateMMDD(endDate));


            if (dateInDays <= 15) {

                // Highlighted "days left" text
                sb.append(" (");
                // Index just after "(", so the span starts at the number and excludes both
                // parentheses.
                int start = sb.length();

                String superExp = Integer.toString(dateInDays) + " days left";

                int end = start + superExp.length();
                sb.append(superExp).append(")");

                if (start >= 0) {
                    Spannable spannable = new SpannableStringBuilder(sb.toString());
                    spannable.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new RelativeSizeSpan(1.0f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    optinOfferDate.setText(spannable);
                } else {
                    optinOfferDate.setText("");
                }

            } else {
                optinOfferDate.setText(sb.toString());
            }
        } catch (StringIndexOutOfBoundsException ex) {
            optinOfferDate.setText("");
        }
    }

    /**
     * Views only exist once inflation finishes. Binding here means the fields are null until then.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * A tap is ignored when no callback was given. The offer sent is the one from the latest bind.
     */
    @OnClick(R.id.additional_offer_layout_ripple)
    public void offerRippleTap() {
        if (callback != null) {
            callback.onItemClick(offer);
        }
    }
}
