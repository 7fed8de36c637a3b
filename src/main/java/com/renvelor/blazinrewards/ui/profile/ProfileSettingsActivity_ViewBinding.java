/*
 * Assigns the toolbar and the notifications Settings row by id and loads the two strings the
 * activity shows, then clears the views on unbind. A missing or wrongly typed view makes
 * findRequiredViewAsType throw. unbind leaves both strings in place and throws if called a second
 * time.
 */
package com.renvelor.blazinrewards.ui.profile;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class ProfileSettingsActivity_ViewBinding implements Unbinder {
    private ProfileSettingsActivity target;

    @UiThread
    public ProfileSettingsActivity_ViewBinding(ProfileSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileSettingsActivity_ViewBinding(ProfileSettingsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.notificationsSetting = Utils.findRequiredViewAsType(source, R.id.notifications, "field 'notificationsSetting'", Settings.class);

        // Strings come from the source view's context, which for the one-argument constructor is
        // the activity's decor view.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.NOTIFICATIONS = res.getString(R.string.notifications);
        target.NOTIFICATIONS_DESC = res.getString(R.string.notifications_desc);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.notificationsSetting = null;
    }
}
