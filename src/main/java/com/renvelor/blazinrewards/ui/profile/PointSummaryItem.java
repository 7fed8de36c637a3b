/*
 * Displays one point-activity entry as a row of date, activity type and points total. Inflation
 * binds the three text views, and bind fills them. The date is formatted as MM/dd/yyyy, and the
 * type and points are placed into the profile_activity_type and profile_activity_total format
 * strings.
 */
package com.renvelor.blazinrewards.ui.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.EpsPointSummary;

import java.text.SimpleDateFormat;

public class PointSummaryItem extends RelativeLayout {
    @BindView(R.id.activity_date)
    TextView date;
    @BindView(R.id.activity_type)
    TextView type;
    @BindView(R.id.activity_points)
    TextView points;

    private SimpleDateFormat dateFormat;

    public PointSummaryItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // One formatter is built per row and reused on every rebind. It gives a zero-padded month
        // and day and a four-digit year.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    void bind(final EpsPointSummary point) {
        // Fails at once with a named message, rather than failing on the first getter.
        if (point == null) {
            throw new NullPointerException("activity == null");
        }

        this.date.setText(dateFormat.format(point.getUpdateDate()));
        this.points.setText(getContext().getString(R.string.profile_activity_total, point.getPointsAmount()));
        this.type.setText(getContext().getString(R.string.profile_activity_type, point.getActivityType()));
    }
}
