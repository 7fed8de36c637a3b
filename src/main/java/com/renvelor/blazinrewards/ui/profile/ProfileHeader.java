/*
 * Header showing a member's name, phone-formatted member id and formatted point total. Three bind
 * overloads update all three fields, only the name and id, or only the points.
 */
package com.renvelor.blazinrewards.ui.profile;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.util.Utilities;

public class ProfileHeader extends RelativeLayout {

    @BindView(R.id.profile_name)
    TextView name;
    @BindView(R.id.member_identifier)
    TextView memberId;
    @BindView(R.id.profile_points)
    TextView points;

    public ProfileHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void bind(String name, String memberId) {
        this.name.setText(name);
        // PhoneNumberUtils.formatNumber formats the id as a phone number for the device's locale.
        this.memberId.setText(PhoneNumberUtils.formatNumber(memberId));
    }

    public void bind(String name, String memberId, int point) {
        this.name.setText(name);
        // A null or blank id leaves the previous text in place rather than clearing it.
        if (memberId != null && memberId.trim().length() > 0) {
            this.memberId.setText(PhoneNumberUtils.formatNumber(memberId));
        }
        this.points.setText(Utilities.formatPoints(point));
    }

    /**
     * Updates only the points, leaving the name and id as they were.
     */
    public void bind(int point) {
        this.points.setText(Utilities.formatPoints(point));
    }
}
