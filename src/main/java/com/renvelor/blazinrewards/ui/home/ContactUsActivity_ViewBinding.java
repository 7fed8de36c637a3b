/*
 * Connects ContactUsActivity's toolbar, progress bar, submit button and message field, plus the
 * ripple click that calls submitMessageTap, to views found under a source view. unbind clears all
 * of them again. A required view that is missing makes the constructor throw. The click goes
 * through a debouncing listener, so rapid repeated taps call submitMessageTap only once.
 */
package com.renvelor.blazinrewards.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
    private ContactUsActivity target;

    /**
     * Kept so unbind can remove its click listener.
     */
    private View view2131296385;

    @UiThread
    public ContactUsActivity_ViewBinding(ContactUsActivity target) {
        // Searches the window's decor view, so setContentView must run before binding, as onCreate
        // does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.submitMessageButton = Utils.findRequiredViewAsType(source, R.id.submit_message_button, "field 'submitMessageButton'", TextView.class);
        target.contactMessageText = Utils.findRequiredViewAsType(source, R.id.contact_message, "field 'contactMessageText'", EditText.class);

        // The ripple view, not submitMessageButton, receives the click. The button's enabled state
        // therefore has no effect on this listener.
        view = Utils.findRequiredView(source, R.id.button_submit_message_ripple, "method 'submitMessageTap'");
        view2131296385 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitMessageTap();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactUsActivity target = this.target;
        // A second unbind throws. After the first, the activity's fields are null and taps on the
        // ripple no longer reach it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.progressBar = null;
        target.submitMessageButton = null;
        target.contactMessageText = null;

        view2131296385.setOnClickListener(null);
        view2131296385 = null;
    }
}
