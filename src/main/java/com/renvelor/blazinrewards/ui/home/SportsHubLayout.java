/*
 * Shows a sports offer card. bind stores the offer code and loads the offer image or the default
 * logo. It then sets the description, the optional terms and the title, and saves the
 * HomeActivity.SportsHubClickListener. Taps on the play button, the optional check-teams view and
 * the optional terms view are sent to that listener; the first two also pass the stored offer
 * code. The terms and check-teams views may be absent from the inflated layout, so they are
 * nullable and their handlers are marked optional.
 */
package com.renvelor.blazinrewards.ui.home;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.offers.EpsOffer;
import com.squareup.picasso.Picasso;

public class SportsHubLayout extends RelativeLayout {
    /**
     * Kept across binds; a later offer with a null code leaves the earlier code in place.
     */
    private String offerCode;

    @BindView(R.id.special_offer_image)
    ImageView specialOfferImage;

    @BindView(R.id.special_offer_title)
    TextView  specialOfferTitle;

    @BindView(R.id.special_offer_desc)
    TextView  specialOfferDesc;

    /**
     * Null when the inflated layout lacks this view, and bind checks for that before writing the
     * terms.
     */
    @Nullable
    @BindView(R.id.special_offer_terms)
    TextView specialOfferTerms;

    @Nullable
    @BindView(R.id.special_offer_check_teams)
    TextView specialOfferCheckTeams;

    private Context context;
    private HomeActivity.SportsHubClickListener onClickListener;

    public SportsHubLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void bind(EpsOffer offer, HomeActivity.SportsHubClickListener onClickListener)
    {
        if (offer.SysOfferCode != null) {
            this.offerCode = offer.SysOfferCode;
        }

        if (offer.getJsonExternalData() != null &&
                TextUtils.isEmpty(offer.getJsonExternalData().getOfferImage()) == false) {

            Picasso.with(getContext()).load(offer.getJsonExternalData().getOfferImage())
                    .placeholder(R.drawable.default_logo).into(specialOfferImage);
        } else {
            // Resets the image right away, so a reused view does not keep an earlier offer's
            // picture.
            specialOfferImage.setImageResource(R.drawable.default_logo);
        }

        if (offer.getOfferDescription() != null) {
            // Codes starting with "DFK" get an upper-cased description, using the default locale's
            // case rules.
            if (this.offerCode != null && this.offerCode.startsWith("DFK"))
            {
                specialOfferDesc.setText(offer.getOfferDescription().getDetails().toUpperCase());
            } else {
                specialOfferDesc.setText(offer.getOfferDescription().getDetails());
            }
        }

        if (offer.getOfferTermsAndConditions() != null &&
                TextUtils.isEmpty(offer.getOfferTermsAndConditions().getTermsConditions()) == false &&
                specialOfferTerms != null) {

            int index = offer.getOfferTermsAndConditions().getTermsConditions().indexOf("See Official Rules");
            SpannableString detailsSpannable = new SpannableString(offer.getOfferTermsAndConditions().getTermsConditions());

            // The tint runs from the phrase to the end of the text. It is applied only when the
            // phrase appears after the first character. Example: "Terms apply. See Official Rules"
            // gives an index of 13, so "See Official Rules" is tinted. There is no clickable span
            // here; taps on the whole terms view go through seeDetailsTap.
            if (index > 0) {
                detailsSpannable.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.brand_gold_faded)), index,
                        detailsSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            specialOfferTerms.setText(detailsSpannable);
        }

        // The title is written only while the layout shows it; a hidden title keeps its old text.
        if (specialOfferTitle.getVisibility() == View.VISIBLE) {
            specialOfferTitle.setText(offer.SysOfferShortDesc);
        }

        this.onClickListener = onClickListener;
    }

    @OnClick(R.id.play_button_ripple)
    public void playButtonTap() {
        if (onClickListener != null) {
            // Passes this layout and the code from bind, which is null if no bound offer has had a
            // code.
            onClickListener.playButtonClick(SportsHubLayout.this, this.offerCode);
        }
    }

    @Optional
    @OnClick(R.id.special_offer_check_teams)
    public void checkTeamTap() {
        if (onClickListener != null) {
            onClickListener.checkTeamTap(SportsHubLayout.this, this.offerCode);
        }
    }

    @Optional
    @OnClick(R.id.special_offer_terms)
    public void seeDetailsTap() {
        if (onClickListener != null) {
            onClickListener.seeDetailsTap(SportsHubLayout.this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);
    }
}
