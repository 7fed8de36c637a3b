package com.renvelor.blazinrewards.ui.special;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class SweepstakesTermsAndConditionsActivity_ViewBinding implements Unbinder {
    private SweepstakesTermsAndConditionsActivity target;

    @UiThread
    public SweepstakesTermsAndConditionsActivity_ViewBinding(SweepstakesTermsAndConditionsActivity target) {
        // Looks views up from the window's decor view, so the activity's layout must be set before
        // this binding is made.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SweepstakesTermsAndConditionsActivity_ViewBinding(SweepstakesTermsAndConditionsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another view type, and the
        // quoted field name appears in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SweepstakesTermsAndConditionsActivity target = this.target;
        // Unbinding twice throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.progressBar = null;
        target.webView = null;
    }
}
