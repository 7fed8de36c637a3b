/*
 * Shows one reward certificate as a tappable row. After inflation the annotated views are bound.
 * bind then fills in the name, an expiration line and an image from an EpsRewardCertificates, and
 * stores a click listener. A tap on the ripple view goes to that listener with the row itself as
 * the clicked view, so the handler can read the certificate or its code back through the getters.
 * Both getters return null until bind is given a certificate.
 */
package com.renvelor.blazinrewards.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCertificateDetail;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCertificates;
import com.renvelor.blazinrewards.util.Utilities;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class RewardCertificateRow extends RelativeLayout {

    @BindView(R.id.reward_name)
    TextView rewardNameText;

    @BindView(R.id.expiration_date)
    TextView expirationDateText;

    @BindView(R.id.reward_image)
    ImageView certificateProductImage;

    private Context context;
    private View.OnClickListener rewardClickListener;
    private EpsRewardCertificates epsRewardCertificate;

    public RewardCertificateRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Returns null when no certificate has been bound, or when bind was passed null.
     */
    public String getRewardCertificateCode() {
        if (epsRewardCertificate != null) {
            return epsRewardCertificate.RewardCode;
        }

        return null;
    }

    public EpsRewardCertificates getEpsRewardCertificate() {
        return epsRewardCertificate;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // bind writes to these view fields, so it must only be called after inflation has finished
        // and this binding has run.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.reward_certificate_ripple)
    public void rewardCertificateTap() {
        if (rewardClickListener != null) {
            rewardClickListener.onClick(RewardCertificateRow.this);
        }
    }

    /**
     * With a null certificate the text and image are left unchanged, but the listener is still
     * replaced at the end.
     */
    public void bind(EpsRewardCertificates epsRewardCertificate, View.OnClickListener rewardClickListener) {
        this.epsRewardCertificate = epsRewardCertificate;

        if (this.epsRewardCertificate != null) {
            rewardNameText.setText(this.epsRewardCertificate.Title);

            // The expires string is joined directly to the formatted date, so any space between
            // them has to come from the string resource.
            String expirationDate =
                    context.getResources().getString(R.string.expires) +
                            Utilities.formatDateMMDDYYYY(this.epsRewardCertificate.ExpirationDate);

            expirationDateText.setText(expirationDate);

            // Any path that does not reach the remote load falls back to the default logo. This
            // covers missing external data, JSON that cannot be parsed, and any failure while
            // mapping the detail or starting the load.
            try {
                if (epsRewardCertificate.JsonExternalData != null) {
                    try {
                        // The raw string is first parsed as a JSONObject, which throws on
                        // malformed JSON. Its text form is then mapped by Gson onto
                        // EpsRewardCertificateDetail.
                        JSONObject jsonObject = new JSONObject(epsRewardCertificate.JsonExternalData);
                        Gson gson = new Gson();
                        EpsRewardCertificateDetail epsRewardCertificateDetail =
                                gson.fromJson(String.valueOf(jsonObject), EpsRewardCertificateDetail.class);

                        // The default logo acts as a placeholder while the remote image loads.
                        Picasso.with(context).load(epsRewardCertificateDetail.getImageUrl())
                                .placeholder(R.drawable.default_logo).into(certificateProductImage);
                    } catch (Exception e) {
                        Picasso.with(context).load(R.drawable.default_logo).into(certificateProductImage);
                    }
                } else {
                    Picasso.with(context).load(R.drawable.default_logo).into(certificateProductImage);
                }
            } catch (Exception e) {
                Picasso.with(context).load(R.drawable.default_logo).into(certificateProductImage);
            }
        }

        // rewardCertificateTap reads this listener; with a null listener, taps on the row do
        // nothing.
        this.rewardClickListener = rewardClickListener;
    }
}
