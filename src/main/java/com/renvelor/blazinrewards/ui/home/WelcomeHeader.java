/*
 * Header that shows a greeting and a point total. After inflation the two text views are bound.
 * bind then sets the greeting, adding the first name when it has non-blank text, and writes the
 * total with digit grouping.
 */
package com.renvelor.blazinrewards.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;

import java.text.DecimalFormat;

public class WelcomeHeader extends RelativeLayout {

    @BindView(R.id.salutation)
    TextView salutation;

    @BindView(R.id.point_total)
    TextView points;

    private Context context;

    /**
     * Groups digits in threes using the default locale's separator; for example, 1234567 becomes
     * "1,234,567" and 0 stays "0".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##,##0");

    public WelcomeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void bind(int pointTotal, String firstName) {
        // A name of only whitespace counts as missing, so "   " gives the plain salutation without
        // a comma.
        if (firstName == null || firstName.trim().length() == 0) {
            salutation.setText(context.getResources().getString(R.string.header_salutation));
        } else {
            salutation.setText(context.getResources().getString(R.string.header_salutation) + ", " + firstName);
        }
        try {
            points.setText(decimalFormat.format(pointTotal));
        }  catch (NumberFormatException nfe) {
            points.setText("0");
        }
    }
}
