/*
 * A list row for one reward. bind fills the image, title and a styled points line and keeps the
 * caller's click listener, and a tap on the bound layout forwards the row itself to that listener.
 * Rewards that need shipping show one of three points lines: sold out in red when none are left,
 * an "only X left" note in gray when 1 to 20 are left, and the plain points otherwise. Each styled
 * line makes the points text plus spacer bold and sets the trailing note in a regular condensed
 * font. Views are bound in onFinishInflate, so bind must come after inflation.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.rewards.EpsReward;
import com.renvelor.blazinrewards.util.CustomTypefaceSpan;
import com.squareup.picasso.Picasso;

public class RewardItem extends RelativeLayout {

    @BindView(R.id.reward_image) ImageView rewardImage;
    @BindView(R.id.reward_name)TextView rewardName;
    @BindView(R.id.points)TextView points;


    private EpsReward reward;

    /**
     * May be null, in which case taps are ignored.
     */
    private View.OnClickListener rewardClickListener;

    /**
     * Only the XML constructor is provided, so this row is created by inflating a layout.
     */
    public RewardItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpsReward getReward() {
        return reward;
    }

    void bind(EpsReward rewardToBind, View.OnClickListener rewardClickListener) {
        //Set listener
        this.rewardClickListener = rewardClickListener;

        reward = rewardToBind;
        //Set image
        Picasso.with(getContext()).load(rewardToBind.getThumbnailUrl()).placeholder(R.drawable.default_logo).fit().into(rewardImage);

        //Set name
        rewardName.setText(rewardToBind.Title);

        // Builds the points string by putting the cost into the redeem_points format string.
        String rewardPoints = getRedeemPointsString(rewardToBind.FixedPoints);

        //Set points
        Integer ltqQtyLeft = reward.getJsonExternalData().getOriginalQuantity() - rewardToBind.getJsonExternalData().getQuantityRedeemed();
        if (rewardToBind.ShippingInfoRequired && (ltqQtyLeft <= 0)) {
            points.setText(getSoldOutPointsText(rewardPoints));
        } else if (rewardToBind.ShippingInfoRequired && (ltqQtyLeft <= 20)) {
            points.setText(getOnlyXLeftText(rewardPoints, ltqQtyLeft));
        } else {
            points.setText(getPointsText(rewardPoints));
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation finishes, so binding cannot happen in the
        // constructor.
        ButterKnife.bind(this);
    }

    //----------------------------------------------------------------------------------------------
    // UI CALLBACKS
    //----------------------------------------------------------------------------------------------
    @OnClick(R.id.expiration_date_layout)
    public void rewardTap() {
        if(rewardClickListener != null){
            rewardClickListener.onClick(this);
        }
    }

    private SpannableStringBuilder getSoldOutPointsText(String rewardPoints){
        String spacer = getContext().getResources().getString(R.string.reward_spacer);
        // Split index: with a 7-character points string and a 3-character spacer, bold covers 0 to
        // 10 and the note styling runs from 10 to the end.
        int rewardPointsLength = rewardPoints.length() + spacer.length();
        String pointsText = rewardPoints + spacer + getContext().getResources().getString(R.string.reward_sold_out);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(pointsText);
        setRedeemPointsSpannableAttributes(stringBuilder,rewardPointsLength);
        stringBuilder.setSpan(new CustomTypefaceSpan("", getTradeGothicLTStdFont()), rewardPointsLength, pointsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), rewardPointsLength, pointsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.RED), rewardPointsLength, pointsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    private SpannableStringBuilder getOnlyXLeftText(String rewardPoints, int ltqQtyLeft) {
        String spacer = getContext().getResources().getString(R.string.reward_spacer);
        int rewardPointsLength = rewardPoints.length() + spacer.length();
        // The remaining count is filled into the quantity-left format string.
        String pointsText = rewardPoints + spacer + String.format(getResources().getString(R.string.limited_time_quantity_left), ltqQtyLeft);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(pointsText);
        setRedeemPointsSpannableAttributes(stringBuilder, rewardPointsLength);
        stringBuilder.setSpan(new CustomTypefaceSpan("", getTradeGothicLTStdFont()), rewardPointsLength, pointsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), rewardPointsLength, pointsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.GRAY), rewardPointsLength, pointsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    private SpannableStringBuilder getPointsText(String rewardPoints){
        // No suffix here, so the whole string gets the bold styling.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(rewardPoints);
        setRedeemPointsSpannableAttributes(stringBuilder,rewardPoints.length());
        return stringBuilder;
    }

    private Typeface getTradeGothicLTBoldFont(){
        // Loads a new Typeface from assets on every call, once for each styled line.
        return Typeface.createFromAsset(getContext().getAssets(), "fonts/Trade_Gothic_LT_Bold_Condensed_No_20.ttf");
    }

    private Typeface getTradeGothicLTStdFont(){
        return Typeface.createFromAsset(getContext().getAssets(), "fonts/TradeGothicLTStd_Cn18.otf");
    }

    private String getRedeemPointsString(int points){
        // The points value is turned into a string before formatting, so the format string takes
        // it as text.
        return String.format(getContext().getString(R.string.redeem_points), Integer.toString(points));
    }

    private void setRedeemPointsSpannableAttributes(SpannableStringBuilder stringBuilder, int rewardPointsLength){
        // Exclusive-exclusive spans cover exactly 0 to rewardPointsLength and do not grow if text
        // is inserted at either edge.
        stringBuilder.setSpan(new CustomTypefaceSpan("", getTradeGothicLTBoldFont()), 0, rewardPointsLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, rewardPointsLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

}
