/*
 * Connects a SpecialOfferLayout to its views. The constructor finds the image, description, legal
 * label, subtext and play button by id and assigns them to the layout's fields. It also puts a
 * debouncing click listener on the play_button_ripple view that calls playButtonTap. unbind clears
 * those fields, detaches the listener and drops the target, and it throws if called a second time.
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

public class SpecialOfferLayout_ViewBinding implements Unbinder {
    private SpecialOfferLayout target;

    /**
     * Held only so unbind can remove the listener it set on this view.
     */
    private View playButtonRipple;

    @UiThread
    public SpecialOfferLayout_ViewBinding(SpecialOfferLayout target) {
        this(target, target);
    }

    @UiThread
    public SpecialOfferLayout_ViewBinding(final SpecialOfferLayout target, View source) {
        this.target = target;

        target.specialOfferImage = Utils.findRequiredViewAsType(source, R.id.special_offer_image, "field 'specialOfferImage'", ImageView.class);
        target.specialOfferDesc = Utils.findRequiredViewAsType(source, R.id.special_offer_desc, "field 'specialOfferDesc'", TextView.class);
        target.legalLabel = Utils.findRequiredViewAsType(source, R.id.legal_label, "field 'legalLabel'", TextView.class);
        target.specialOfferSubtext = Utils.findRequiredViewAsType(source, R.id.special_offer_subtext, "field 'specialOfferSubtext'", TextView.class);
        target.playButton = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'playButton'", TextView.class);
        playButtonRipple = Utils.findRequiredView(source, R.id.play_button_ripple, "method 'playButtonTap'");
        // The debouncing listener drops a click that follows too soon after one it has just
        // dispatched, so a quick double tap reaches playButtonTap once.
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
        SpecialOfferLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.specialOfferImage = null;
        target.specialOfferDesc = null;
        target.legalLabel = null;
        target.specialOfferSubtext = null;
        target.playButton = null;

        // The listener is detached before the reference is dropped, so later taps no longer reach
        // the layout.
        playButtonRipple.setOnClickListener(null);
        playButtonRipple = null;
    }
}
