/*
 * Assigns the three views ProfileInterestsActivity uses by looking them up by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view;
 * findRequiredViewAsType throws when an id is missing or the view has another type.
 */
package com.renvelor.blazinrewards.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class ProfileInterestsActivity_ViewBinding implements Unbinder {
    private ProfileInterestsActivity target;

    @UiThread
    public ProfileInterestsActivity_ViewBinding(ProfileInterestsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileInterestsActivity_ViewBinding(ProfileInterestsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.saveInterestsButton = Utils.findRequiredViewAsType(source, R.id.save_interests_button, "field 'saveInterestsButton'", TextView.class);
        target.questionLayout = Utils.findRequiredViewAsType(source, R.id.question_layout, "field 'questionLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileInterestsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail at the check above.
        this.target = null;

        target.toolbar = null;
        target.saveInterestsButton = null;
        target.questionLayout = null;
    }
}
