/*
 * A settings row with a title, an optional description and a switch. bind fills the row and stores
 * a listener; switch flips reach that listener through switchTap only while the switch is enabled.
 * disableSwitch and activateSwitch close and open that gate and force the switch state.
 */
package com.renvelor.blazinrewards.ui.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.renvelor.blazinrewards.R;

public class Settings extends RelativeLayout {

    @BindView(R.id.setting_title)
    TextView settingTitle;
    @BindView(R.id.setting_desc)
    TextView settingDesc;
    @BindView(R.id.setting_switch)
    Switch settingSwitch;
    private CompoundButton.OnCheckedChangeListener switchCheckedChangeListener;
    /**
     * When false, switchTap turns every flip back off instead of forwarding it.
     */
    private boolean switchEnabled = true;

    public Settings(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    /**
     * Opening the gate first means the setChecked(true) change is forwarded to the stored
     * listener.
     */
    public void activateSwitch() {
        switchEnabled = true;
        settingSwitch.setChecked(true);
    }

    public void bind(final String title, final String switchTag, boolean enabled,
            CompoundButton.OnCheckedChangeListener checkedChangeListener){
        settingTitle.setText(title);
        settingDesc.setVisibility(View.GONE);
        // setChecked runs before the new listener is stored, so a change here goes to the previous
        // listener, or nowhere on the first bind.
        settingSwitch.setChecked(enabled);
        settingSwitch.setTag(switchTag);
        switchCheckedChangeListener = checkedChangeListener;
    }

    public void bind(final String title, final String switchTag, final String desc,
                     boolean enabled, CompoundButton.OnCheckedChangeListener checkedChangeListener){
        settingTitle.setText(title);

        // A null or empty description hides the description view.
        if((desc != null) && (desc.length() > 0)) {
            settingDesc.setText(desc);
            settingDesc.setVisibility(View.VISIBLE);
        } else {
            settingDesc.setVisibility(View.GONE);
        }

        settingSwitch.setChecked(enabled);
        settingSwitch.setTag(switchTag);
        switchCheckedChangeListener = checkedChangeListener;
    }

    public void disableSwitch() {
        // Unchecking while still enabled forwards the false change to the listener before the gate
        // closes.
        settingSwitch.setChecked(false);
        switchEnabled = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Views are looked up only once inflation has finished; bind and the switch methods depend
        // on this.
        ButterKnife.bind(this);
    }

    //region BinderImplementation

    @OnCheckedChanged(R.id.setting_switch)
    public void switchTap(CompoundButton buttonView, boolean isChecked) {

        if (switchEnabled) {
            if (switchCheckedChangeListener != null) {
                switchCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
            }
        } else {
            // Forcing off re-enters this method with false, which sets the same state again and so
            // triggers no further change.
            settingSwitch.setChecked(false);
        }
    }

    // endregion
}
