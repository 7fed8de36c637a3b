/*
 * Connects a RewardCertificateRow to its views. The constructor finds the image, name and
 * expiration views by id and assigns them to the row's fields. It also puts a debouncing click
 * listener on the reward_certificate_ripple view that calls rewardCertificateTap. unbind reverses
 * both steps and can run only once.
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

public class RewardCertificateRow_ViewBinding implements Unbinder {
    private RewardCertificateRow target;

    /**
     * Kept only so unbind can detach the click listener that was set on it.
     */
    private View rewardCertificateRipple;

    @UiThread
    public RewardCertificateRow_ViewBinding(RewardCertificateRow target) {
        this(target, target);
    }

    @UiThread
    public RewardCertificateRow_ViewBinding(final RewardCertificateRow target, View source) {
        this.target = target;

        target.certificateProductImage = Utils.findRequiredViewAsType(source, R.id.reward_image, "field 'certificateProductImage'", ImageView.class);
        target.rewardNameText = Utils.findRequiredViewAsType(source, R.id.reward_name, "field 'rewardNameText'", TextView.class);
        target.expirationDateText = Utils.findRequiredViewAsType(source, R.id.expiration_date, "field 'expirationDateText'", TextView.class);
        // Required lookups throw if the id is missing from the source layout, and the error
        // message names the field or method being bound.
        rewardCertificateRipple = Utils.findRequiredView(source, R.id.reward_certificate_ripple, "method 'rewardCertificateTap'");
        rewardCertificateRipple.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rewardCertificateTap();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardCertificateRow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.certificateProductImage = null;
        target.rewardNameText = null;
        target.expirationDateText = null;

        // The listener is detached before the reference is dropped, so the ripple view no longer
        // calls into the row.
        rewardCertificateRipple.setOnClickListener(null);
        rewardCertificateRipple = null;
    }
}
