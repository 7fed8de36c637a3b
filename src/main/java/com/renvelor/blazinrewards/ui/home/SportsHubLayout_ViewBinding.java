/*
 * Connects a SportsHubLayout to its views. Title, image and description are required lookups. The
 * terms and check-teams views are looked up without that requirement and may be null. Each of
 * those two views that is present gets a debouncing click listener that calls seeDetailsTap or
 * checkTeamTap. The required play_button_ripple view gets one that calls playButtonTap. unbind
 * clears the fields, removes listeners only from views that were found, and throws on a second
 * call.
 */
package com.renvelor.blazinrewards.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class SportsHubLayout_ViewBinding implements Unbinder {
    private SportsHubLayout target;

    /**
     * Each of these is null when its view is missing from the layout; unbind checks them before
     * detaching.
     */
    private View termsRipple;
    private View checkTeamsRipple;
    private View playButtonRipple;

    @UiThread
    public SportsHubLayout_ViewBinding(SportsHubLayout target) {
        this(target, target);
    }

    @UiThread
    public SportsHubLayout_ViewBinding(final SportsHubLayout target, View source) {
        this.target = target;

        target.specialOfferTitle = Utils.findRequiredViewAsType(source, R.id.special_offer_title, "field 'specialOfferTitle'", TextView.class);
        target.specialOfferImage = Utils.findRequiredViewAsType(source, R.id.special_offer_image, "field 'specialOfferImage'", ImageView.class);
        target.specialOfferDesc = Utils.findRequiredViewAsType(source, R.id.special_offer_desc, "field 'specialOfferDesc'", TextView.class);
        // findViewById returns null for a missing id, and castView passes null through, so the
        // field stays null instead of the lookup failing.
        View view = source.findViewById(R.id.special_offer_terms);
        target.specialOfferTerms = Utils.castView(view, R.id.special_offer_terms, "field 'specialOfferTerms'", TextView.class);
        if (view != null) {
            termsRipple = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.seeDetailsTap();
                }
            });
        }
        // The same local variable is reused for the second optional lookup.
        view = source.findViewById(R.id.special_offer_check_teams);
        target.specialOfferCheckTeams = Utils.castView(view, R.id.special_offer_check_teams, "field 'specialOfferCheckTeams'", TextView.class);
        if (view != null) {
            checkTeamsRipple = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.checkTeamTap();
                }
            });
        }
        // Unlike the two views above, this view must exist; if it is missing, the lookup throws.
        playButtonRipple = Utils.findRequiredView(source, R.id.play_button_ripple, "method 'playButtonTap'");
        playButtonRipple.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playButtonTap();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SportsHubLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.specialOfferTitle = null;
        target.specialOfferImage = null;
        target.specialOfferDesc = null;
        target.specialOfferTerms = null;
        target.specialOfferCheckTeams = null;

        // These guards match the lookups: only views that were found had a listener attached.
        if (termsRipple != null) {
            termsRipple.setOnClickListener(null);
            termsRipple = null;
        }
        if (checkTeamsRipple != null) {
            checkTeamsRipple.setOnClickListener(null);
            checkTeamsRipple = null;
        }
        playButtonRipple.setOnClickListener(null);
        playButtonRipple = null;
    }
}
