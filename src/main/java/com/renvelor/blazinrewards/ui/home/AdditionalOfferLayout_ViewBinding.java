/*
 * Connects AdditionalOfferLayout's three text views and its ripple click to views found under a
 * source view, and undoes that in unbind. A required view missing from the source makes the
 * constructor throw. The ripple's click goes through a debouncing listener to offerRippleTap.
 */
package com.renvelor.blazinrewards.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class AdditionalOfferLayout_ViewBinding implements Unbinder {
    private AdditionalOfferLayout target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View view2131296305;

    @UiThread
    public AdditionalOfferLayout_ViewBinding(AdditionalOfferLayout target) {
        // The card is its own view root, so its children are searched within it.
        this(target, target);
    }

    @UiThread
    public AdditionalOfferLayout_ViewBinding(final AdditionalOfferLayout target, View source) {
        this.target = target;

        View view;
        target.optinOfferTitle = Utils.findRequiredViewAsType(source, R.id.optin_offer_title, "field 'optinOfferTitle'", TextView.class);
        target.optinOfferSubtitle = Utils.findRequiredViewAsType(source, R.id.optin_offer_subtitle, "field 'optinOfferSubtitle'", TextView.class);
        target.optinOfferDate = Utils.findRequiredViewAsType(source, R.id.optin_offer_date, "field 'optinOfferDate'", TextView.class);

        view = Utils.findRequiredView(source, R.id.additional_offer_layout_ripple, "method 'offerRippleTap'");
        view2131296305 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.offerRippleTap();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AdditionalOfferLayout target = this.target;
        // A binding can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.optinOfferTitle = null;
        target.optinOfferSubtitle = null;
        target.optinOfferDate = null;

        view2131296305.setOnClickListener(null);
        view2131296305 = null;
    }
}
