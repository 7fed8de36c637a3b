/*
 * A LinearLayout that shows a formatted points total in its redeem_points child. ButterKnife binds
 * that child in onFinishInflate, once the XML children exist, so bind(int) can be called only
 * after inflation has finished.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.util.Utilities;

/**
 * Points header of the redeem screens. Its children come from the layout that holds it.
 */
public class RedeemHeader extends LinearLayout {

    @BindView(R.id.redeem_points)
    TextView redeemPointsText;

    /**
     * The (Context, AttributeSet) constructor is the one layout inflation calls.
     */
    public RedeemHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding any earlier, in the constructor, would find no children.
        ButterKnife.bind(this);
    }

    public void bind(int points) {
        redeemPointsText.setText(Utilities.formatPoints(points));
    }
}
