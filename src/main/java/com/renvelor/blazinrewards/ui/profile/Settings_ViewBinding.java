/*
 * Assigns the title, description and switch of a Settings row and routes the switch's checked
 * changes to switchTap. The one-argument constructor searches the row itself. unbind clears the
 * fields, detaches the switch listener and throws if called twice.
 */
package com.renvelor.blazinrewards.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class Settings_ViewBinding implements Unbinder {
    private Settings target;

    /**
     * Kept so unbind can remove the listener after the settingSwitch field is cleared.
     */
    private View settingSwitchView;

    @UiThread
    public Settings_ViewBinding(Settings target){
        this(target, target);
    }

    @UiThread
    public Settings_ViewBinding(final Settings target, View source) {
        this.target = target;

        target.settingTitle = Utils.findRequiredViewAsType(source, R.id.setting_title, "field 'settingTitle'", TextView.class);
        target.settingDesc = Utils.findRequiredViewAsType(source, R.id.setting_desc, "field 'settingDesc'", TextView.class);

        View switchView;
        // Looked up once as a plain View so the same reference serves both the field cast and the
        // listener.
        switchView = Utils.findRequiredView(source, R.id.setting_switch, "field 'settingSwitch' and method 'switchTap'");
        target.settingSwitch = Utils.castView(switchView, R.id.setting_switch, "field 'settingSwitch'", Switch.class);
        settingSwitchView = switchView;
        ((CompoundButton) switchView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.switchTap(buttonView, isChecked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Settings target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settingTitle = null;
        target.settingDesc = null;
        target.settingSwitch = null;

        ((CompoundButton) settingSwitchView).setOnCheckedChangeListener(null);
        settingSwitchView = null;
    }
}
