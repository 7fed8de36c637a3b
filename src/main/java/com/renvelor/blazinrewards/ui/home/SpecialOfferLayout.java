/*
 * Shows a sweepstakes offer. bind fills in the description, a legal line with a tappable rules
 * link, the banner image and the entry subtext, then sets how the play button looks from the
 * entries and points. The entry count is held in nbrEntries and updated later through
 * setNbrEntries. That method re-checks the button against the point cost cached in nbrNeeded
 * during bind, so bind must run first. Play taps go to the HomeActivity.SpecialOfferClickListener
 * passed to bind, but only while the button is enabled; taps on the rules link go to the same
 * listener.
 */
package com.renvelor.blazinrewards.ui.home;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.offers.EpsOffer;
import com.renvelor.blazinrewards.util.Utilities;
import com.squareup.picasso.Picasso;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SpecialOfferLayout extends RelativeLayout {
    @BindView(R.id.special_offer_image)   ImageView specialOfferImage;
    @BindView(R.id.special_offer_desc)    TextView  specialOfferDesc;
    @BindView(R.id.play_button)           TextView  playButton;
    @BindView(R.id.special_offer_subtext) TextView  specialOfferSubtext;
    @BindView(R.id.legal_label)           TextView  legalLabel;

    private Context context;
    /**
     * Set by bind and null before it; while null, taps on the play button and the rules link are
     * ignored.
     */
    private HomeActivity.SpecialOfferClickListener onClickListener;

    /**
     * Static and shared by all instances; Joda-Time formatters are immutable. The start date shows
     * the full month name and a two-digit day, and the end date adds the year.
     */
    private static DateTimeFormatter startDateFormatter = DateTimeFormat.forPattern("MMMM dd");
    private static DateTimeFormatter endDateFormatter   = DateTimeFormat.forPattern("MMMM dd YYYY");

    /**
     * Gates playButtonTap; determineButtonStatus keeps it in step with the button's enabled or
     * greyed look.
     */
    private boolean playButtonEnabled = false;
    /**
     * Starts at 0 and changes only through setNbrEntries; bind reuses the current value and never
     * resets it.
     */
    private int nbrEntries = 0;
    private EpsOffer sweepstakesOffer;
    /**
     * Points needed per entry, cached by bind so that setNbrEntries can re-check the button
     * without the offer.
     */
    private int nbrNeeded = 0;

    public SpecialOfferLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void bind(EpsOffer sweepstakesOffer, int totalPoints,  HomeActivity.SpecialOfferClickListener onClickListener) {
        setSpecialOfferClickListener(onClickListener);

        this.sweepstakesOffer = sweepstakesOffer;
        // The offer's external data must be present here, because its subsequent points become the
        // per-entry cost.
        this.nbrNeeded = this.sweepstakesOffer.getJsonExternalData().getSubsequentPoints();

        // Shows the subtext for the entry count from any earlier setNbrEntries call, which is zero
        // on a fresh view.
        setSweepsSubtext(nbrEntries);

        // description
        if (sweepstakesOffer.getOfferDescription() != null && sweepstakesOffer.getOfferDescription().getDetails() != null) {
            // The details text and the date range from formatDate are joined with a single space.
            specialOfferDesc.setText(sweepstakesOffer.getOfferDescription().getDetails() + " " + formatDate(sweepstakesOffer.StartDate, sweepstakesOffer.EndDate));
        } else {
            // fallback text if we don't receive the needed information
            String description =
                    context.getString(R.string.sweeps_generic_desc) + " " +
                    String.format(
                            context.getString(R.string.sweeps_desc),
                            sweepstakesOffer.getJsonExternalData().getSubsequentPoints(),
                            formatDate(sweepstakesOffer.StartDate, sweepstakesOffer.EndDate));

            specialOfferDesc.setText(description);
        }

        // legal message
        String legalText = context.getString(R.string.sweeps_generic_legal);
        // The offer's own terms replace the generic legal text only when they are present and
        // non-empty.
        if (sweepstakesOffer.getOfferTermsAndConditions() != null &&
                TextUtils.isEmpty(sweepstakesOffer.getOfferTermsAndConditions().getTermsConditions()) == false) {
            legalText = sweepstakesOffer.getOfferTermsAndConditions().getTermsConditions();
        }

        // The match is exact and case-sensitive. When the phrase is absent, no span is set and
        // the legal text is shown without a link.
        int index = legalText.indexOf("See Official Rules");
        SpannableString detailsSpannable = new SpannableString(legalText);
        // tapping the rules part of the legal text opens the offer details
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (getSpecialOfferClickListener() != null) {
                    getSpecialOfferClickListener().seeDetailsTap(SpecialOfferLayout.this);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline, so the link stands out only by its colour.
                ds.setUnderlineText(false);
            }
        };

        if (index >= 0) {
            // Both spans run from the start of the phrase to the end of the text, so anything
            // after the phrase, such as a trailing period, is also clickable and tinted.
            detailsSpannable.setSpan(clickableSpan, index, detailsSpannable.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailsSpannable.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.brand_gold_faded)), index,
                    detailsSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The ClickableSpan only receives taps when a LinkMovementMethod is set; it is set
            // only when the phrase was found.
            legalLabel.setMovementMethod(LinkMovementMethod.getInstance());
        }
        legalLabel.setText(detailsSpannable);

        // Without an image URL, the image view keeps whatever the layout gave it.
        if (sweepstakesOffer.getJsonExternalData() != null &&
                TextUtils.isEmpty(sweepstakesOffer.getJsonExternalData().getOfferImage()) == false) {

            Picasso.with(getContext()).load(sweepstakesOffer.getJsonExternalData().getOfferImage())
                    .placeholder(R.drawable.generic_sweeps_banner).into(specialOfferImage);
        }

        determineButtonStatus(this.nbrEntries, sweepstakesOffer.getJsonExternalData().getSubsequentPoints(), totalPoints);
    }

    /**
     * Branches are checked in order. Zero entries always enable the button, whatever the points.
     * With entries, too few points for one more disables it. A count of 100 or more also disables
     * it. Otherwise the button is enabled. Example with a cost of 50: 3 entries and 40 points is
     * disabled; 3 entries and 60 points is enabled; 100 entries and 60 points is disabled by the
     * cap. A negative count reaches the last branch and enables the button.
     */
    private void determineButtonStatus(int currentEntries, int pointCost, int totalPoints)
    {
        if (currentEntries == 0) {
           this.playButtonEnabled = true;
            playButton.setBackgroundResource(R.drawable.rounded_button_noborder);
            playButton.setTextColor(getResources().getColor(R.color.black));
        } else if (currentEntries > 0 && totalPoints < pointCost)
        {
            this.playButtonEnabled = false;
            playButton.setBackgroundResource(R.drawable.rounded_disable_button_noborder);
            playButton.setTextColor(getResources().getColor(R.color.brand_grey));
        } else if (currentEntries >= 100) {
            this.playButtonEnabled = false;
            playButton.setBackgroundResource(R.drawable.rounded_disable_button_noborder);
            playButton.setTextColor(getResources().getColor(R.color.brand_grey));
        }else {
            this.playButtonEnabled = true;
            playButton.setBackgroundResource(R.drawable.rounded_button_noborder);
            playButton.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Parses both UTC timestamps through Utilities and prints them as "start - end", with the year
     * only on the end date.
     */
    private String formatDate(String startDate, String endDate)
    {
        DateTime startDateTime = Utilities.formatUTCDateTimeMilliSecond(startDate);
        DateTime endDateTime   = Utilities.formatUTCDateTimeMilliSecond(endDate);
        String period = startDateFormatter.print(startDateTime) + " - " + endDateFormatter.print(endDateTime);

        return period;
    }

    public int getNbrEntries() {
        return nbrEntries;
    }

    private HomeActivity.SpecialOfferClickListener getSpecialOfferClickListener() {
        return onClickListener;
    }

    public String getSweepsCode() {
        // Needs bind to have run, since the offer is unset before that.
        return sweepstakesOffer.SysOfferCode;
    }

    @OnClick(R.id.play_button_ripple)
    public void playButtonTap() {
        // A disabled button only ignores the tap; it stays visible and the ripple still receives
        // clicks.
        if (onClickListener != null && this.playButtonEnabled) {
            onClickListener.playButtonClick(sweepstakesOffer, nbrEntries);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);
    }

    /**
     * Call after bind, because the button check uses the cost cached there and the listener set
     * there.
     */
    public void setNbrEntries(int nbrEntries, int totalPoints) {
        this.nbrEntries = nbrEntries;
        determineButtonStatus(nbrEntries, nbrNeeded, totalPoints);
        setSweepsSubtext(nbrEntries);
    }

    /**
     * Chooses the text by count: 0 gives the zero text and 1 the single-entry text. Values from 2
     * to 99, and negative values, are formatted into sweeps_multiple_entries; for example, 7 fills
     * the format with 7. A count of 100 or more gives the max text.
     */
    private void setSweepsSubtext(int nbrEntries) {
        if (nbrEntries == 0){
            specialOfferSubtext.setText(context.getString(R.string.sweeps_zero_entries));
        } else if (nbrEntries == 1) {
            specialOfferSubtext.setText(context.getString(R.string.sweeps_one_entry));
        } else if (nbrEntries >= 100) {
            specialOfferSubtext.setText(context.getString(R.string.sweeps_max_entries));
        } else {
            specialOfferSubtext.setText(String.format(context.getString(R.string.sweeps_multiple_entries), nbrEntries));
        }
    }

    private void setSpecialOfferClickListener(HomeActivity.SpecialOfferClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
