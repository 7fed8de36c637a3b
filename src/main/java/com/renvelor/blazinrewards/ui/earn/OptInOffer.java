/*
 * Shows one opt-in offer as a card: after inflation ButterKnife binds the child views, then bind()
 * fills image, title and description from an EpsOffer and stores two click listeners from the
 * caller. Taps on the details and activate views are passed to those listeners with the card
 * itself as the view, so the caller can read the offer back with getOffer(). An offer with a
 * non-empty OptInDate is shown as already activated, and activate taps are then ignored.
 */
package com.renvelor.blazinrewards.ui.earn;

import android.content.Context;
import android.text.TextUtils;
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
import com.squareup.picasso.Picasso;

public class OptInOffer extends RelativeLayout {

    @BindView(R.id.optin_image) ImageView optinImage;
    @BindView(R.id.optin_desc_title) TextView optinDescTitle;
    @BindView(R.id.optin_desc_subtitle) TextView optinDescSubtitle;
    @BindView (R.id.activate_button) TextView activateButton;

    private Context context;
    private EpsOffer optinOffer;
    private View.OnClickListener seeDetailsClickListener;
    private View.OnClickListener activateClickListener;
    /**
     * Only disableOptInOffer() changes this, and bind() never sets it back to true.
     */
    private boolean optInOfferAvailable = true;

    public OptInOffer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Uses activateButton, so it must run after onFinishInflate has bound the views.
     */
    public void disableOptInOffer() {
        optInOfferAvailable = false;
        activateButton.setBackgroundResource(R.drawable.rounded_disable_button_noborder);
        activateButton.setTextColor(getResources().getColor(R.color.brand_grey));
        activateButton.setText(context.getResources().getString(R.string.activated));
    }

    public EpsOffer getOffer() {
        return optinOffer;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding here, once the children exist, is what fills the @BindView fields; bind() must
        // not run before this.
        ButterKnife.bind(this);
    }

    public void bind(EpsOffer optinOffer, View.OnClickListener seeDetailsClickListener, View.OnClickListener activateClickListener) {
        this.optinOffer = optinOffer;
        this.seeDetailsClickListener = seeDetailsClickListener;
        this.activateClickListener = activateClickListener;

        // With no external data or an empty image URL the load is skipped; otherwise Picasso shows
        // the default logo until the image arrives.
        if (optinOffer.getJsonExternalData() != null
                && !TextUtils.isEmpty(optinOffer.getJsonExternalData().getOfferImage())) {
            Picasso.with(getContext()).load(optinOffer.getJsonExternalData().getOfferImage())
                    .placeholder(R.drawable.default_logo)
                    .into(optinImage);
        }

        optinDescTitle.setText(optinOffer.SysOfferName);

        if (optinOffer.getOfferDescription() != null) {
            optinDescSubtitle.setText(optinOffer.getOfferDescription().getDetails());
        }

        if (!TextUtils.isEmpty(optinOffer.OptInDate)) {
            disableOptInOffer();
        }
    }

    @OnClick(R.id.optin_desc_details)
    public void seeDetailsTap() {
        if (seeDetailsClickListener != null) {
            seeDetailsClickListener.onClick(this);
        }
    }


    @OnClick(R.id.activate_ripple)
    public void activateTap() {
        // A card whose bind() was never called has a null listener, so the tap does nothing.
        if (optInOfferAvailable && activateClickListener != null) {
            activateClickListener.onClick(this);
        }
    }

}
