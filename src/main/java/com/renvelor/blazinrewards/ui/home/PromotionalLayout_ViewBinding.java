/*
 * Wires a PromotionalLayout to its views. The two-argument constructor finds the sonar_zone_layout
 * WebView in the source view and stores it in the target's sonarZone field. unbind clears that
 * field and the stored target.
 */
package com.renvelor.blazinrewards.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class PromotionalLayout_ViewBinding implements Unbinder {
    private PromotionalLayout target;

    @UiThread
    public PromotionalLayout_ViewBinding(PromotionalLayout target) {
        this(target, target);
    }

    @UiThread
    public PromotionalLayout_ViewBinding(PromotionalLayout target, View source) {
        this.target = target;

        target.sonarZone = Utils.findRequiredViewAsType(source, R.id.sonar_zone_layout, "field 'sonarZone'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PromotionalLayout target = this.target;
        // A second unbind finds the target already cleared and throws, so each binding can be
        // unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sonarZone = null;
    }
}
