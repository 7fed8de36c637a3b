/*
 * Lets a user at a store either start a group or join one by typing a three-character code. The
 * store arrives serialized in the launching intent. The create path writes the group details to
 * BlazinRewardsPreferences and opens GroupSuccessActivity directly. The join path goes through the
 * CheckinSuccessContract presenter, which answers with joinedGroup or an error callback. Group
 * state (code, member count, expiry timestamp, lead flag and check-in flag) is kept in
 * preferences, and an expired timestamp clears all of it before a new group can be started.
 */
package com.renvelor.blazinrewards.ui.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.EpsActivity;
import com.renvelor.blazinrewards.model.activity.Store;
import com.renvelor.blazinrewards.presenter.checkin.CheckInSuccessPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.ui.common.SimpleTextWatcher;
import com.renvelor.blazinrewards.ui.widgets.AlphaNumericInputFilter;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.blazinrewards.util.Utilities;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;
import com.renvelor.blazinrewards.util.analytics.ApptentiveUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class CreateJoinGroupActivity extends BaseActivity implements CheckinSuccessContract.View {

    private CheckinSuccessContract.Presenter checkInSuccessPresenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.group_code_edit)
    TextInputEditText groupCodeInput;
    @BindView(R.id.join_group_button)
    TextView joinGroupButton;
    /**
     * Mirrors the join button's look and gates joinGroupTap; it is true only while the code field
     * holds three characters.
     */
    private boolean joinGroupEnabled = false;

    /**
     * Read from the STORE intent extra in onCreate; both tap handlers dereference it.
     */
    private Store store;

    /**
     * With more than one member recorded, the user continues as a non-lead joiner; otherwise they
     * become lead. For example, group_members of 3 gives JOIN_TYPE JOIN and group_lead false,
     * while 0 or 1 gives CREATE and group_lead true. The screen finishes afterwards so Back skips
     * it.
     */
    @OnClick (R.id.create_group_button_ripple)
    public void createGroupTap() {
        // Passing true shows the expiry dialog instead of proceeding when the stored group has
        // lapsed.
        if (!checkGroupCodeIsExpired(true)) {
            Intent intent = new Intent(this, GroupSuccessActivity.class);
            BlazinRewardsPreferences.setString("group_store_code", store.getStoreCode());
            BlazinRewardsPreferences.setString("group_store_name", store.getStoreName());
            if (BlazinRewardsPreferences.group_members > 1) {
                BlazinRewardsPreferences.setBoolean("group_lead", false);
                intent.putExtra("JOIN_TYPE", "JOIN");
            } else {
                BlazinRewardsPreferences.setBoolean("group_lead", true);
                intent.putExtra("JOIN_TYPE", "CREATE");
            }
            AnalyticsUtil.pushSelectContentEvent(this, "check_in", "create_check_in_group", 1);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Taps are ignored until the code is three characters long. The code is upper-cased before it
     * is sent to the presenter.
     */
    @OnClick(R.id.join_group_button_ripple)
    public void joinGroupTap() {
        if (joinGroupEnabled) {
            AnalyticsUtil.pushSelectContentEvent(this, "check_in", "join_check_in_group", 1);
            getPresenter().joinGroup(store.getStoreCode(), groupCodeInput.getText().toString().toUpperCase());
        }
    }

    /**
     * Flag and styling change together so that a grey button matches taps being ignored.
     */
    private void disableJoinGroup() {
        joinGroupEnabled = false;
        joinGroupButton.setBackgroundResource(R.drawable.rounded_disable_button_noborder);
        joinGroupButton.setTextColor(getResources().getColor(R.color.brand_grey));
    }

    private void enableJoinGroup() {
        joinGroupEnabled = true;
        joinGroupButton.setBackgroundResource(R.drawable.rounded_button_noborder);
        joinGroupButton.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Stores the joined group's code, check-in flag, expiry and member count, then opens
     * GroupSuccessActivity as a joiner. If the activity has no input, nothing is stored, but the
     * success screen still opens.
     */
    @Override
    public void joinedGroup(EpsActivity activity) {
        if (activity.getActivityInput() != null) {
            BlazinRewardsPreferences.setString("group_code", activity.getActivityInput().getGroupCode());
            BlazinRewardsPreferences.setBoolean("group_checkin", true);
            // Expiry is saved only for a non-empty date string. A date that cannot be parsed is
            // swallowed, leaving the earlier group_timestamp in place.
            if (activity.getActivityInput().getGroupExpirationDate() != null && activity.getActivityInput().getGroupExpirationDate().length() > 0) {
                try {
                    BlazinRewardsPreferences.setLong("group_timestamp", Utilities.convertUTCDate(activity.getActivityInput().getGroupExpirationDate()));
                } catch (Exception e) {
                    // Invalid date format
                }
            }
            // Member count is the size of the returned list, so it is updated only when that list
            // is present.
            if (activity.getActivityInput().getGroupMembers() != null) {
                BlazinRewardsPreferences.setInt("group_members", activity.getActivityInput().getGroupMembers().size());
            }
        }
        Intent intent = new Intent(this, GroupSuccessActivity.class);
        intent.putExtra("JOIN_TYPE", "JOIN");
        startActivity(intent);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Views must be bound before the filters and watcher are attached to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_join_group);

        ButterKnife.bind(this);
        store = (Store) getIntent().getSerializableExtra("STORE");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must come before refreshScreenData, which calls getPresenter().
        setPresenter(new CheckInSuccessPresenter(this));
        groupCodeInput.setFilters(getGroupNumberFilters());
        groupCodeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable text) {
                // Join is enabled only at exactly three characters. For example, "AB" keeps it
                // disabled and "ABC" enables it; the length filter stops a fourth character.
                if (text.length() == 3) {
                    enableJoinGroup();
                } else {
                    disableJoinGroup();
                }
            }
        });
        refreshScreenData();
    }

    /**
     * Puts the alphanumeric, all-caps and three-character length filters ahead of any filters the
     * field already had. Android applies filters in array order, so typed text is filtered,
     * capitalized and then capped at three characters.
     */
    private InputFilter[] getGroupNumberFilters() {
        List<InputFilter> filterList = new ArrayList<>(Arrays.asList(groupCodeInput.getFilters()));
        filterList.add(0, new AlphaNumericInputFilter());
        filterList.add(1, new InputFilter.AllCaps());
        filterList.add(2, new InputFilter.LengthFilter(3));
        InputFilter[] updatedFilters = new InputFilter[filterList.size()];
        return filterList.toArray(updatedFilters);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isTablet) {
            ApptentiveUtil.pushEvent(this, "checked_in");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsUtil.pushOpenScreenEvent(this, "checked_in");
    }

    /**
     * Refreshes the profile token when only the access token has expired, and treats the user as
     * expired once the refresh token has expired too. Otherwise it loads the points balance. The
     * group expiry check then runs without a dialog, so lapsed group data is cleared on every
     * refresh.
     */
    @Override
    public void refreshScreenData() {
        if (profileAccessTokenHasExpired()) {
            if (profileRefreshTokenHasExpired()) {
                userHasExpired();
            } else {
                getPresenter().refreshProfileAccessToken();
            }
        } else {
            getPresenter().getPointsBalance();
        }
        checkGroupCodeIsExpired(false);
    }

    /**
     * Returns true only when a positive group_timestamp lies in the past and the activity is not
     * finishing; in that case all five group preferences are reset. A timestamp of zero or less
     * returns false without checking the clock.
     */
    private boolean checkGroupCodeIsExpired(boolean showMessage) {
        if (BlazinRewardsPreferences.group_timestamp > 0) {
            // check expiration
            if (new DateTime(BlazinRewardsPreferences.group_timestamp, DateTimeZone.UTC).isBeforeNow() && !isFinishing()) {
                // reset shared prefs
                BlazinRewardsPreferences.setString("group_code", null);
                BlazinRewardsPreferences.setInt("group_members", 0);
                BlazinRewardsPreferences.setLong("group_timestamp", null);
                BlazinRewardsPreferences.setBoolean("group_lead", false);
                BlazinRewardsPreferences.setBoolean("group_checkin", false);
                // The dialog appears only when requested and while the screen is active; its OK
                // button closes the screen.
                if (showMessage && isActive) {
                    new MaterialDialog.Builder(this)
                            .title(R.string.error)
                            .content(R.string.group_code_expired_checkin)
                            .positiveText(R.string.ok)
                            .positiveColorRes(R.color.light_blue)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    finish();
                                }
                            })
                            .build().show();
                }
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public CheckinSuccessContract.Presenter getPresenter() {
        return checkInSuccessPresenter;
    }

    @Override
    public void setPresenter(CheckinSuccessContract.Presenter presenter) {
        checkInSuccessPresenter = presenter;
    }

    /**
     * The not-found message is filled in with the code that was tried.
     */
    @Override
    public void showGroupCodeNotFound(String groupCode) {
        showErrorMessage(String.format(getResources().getString(R.string.group_code_not_found), groupCode));
    }

    @Override
    public void showGroupExceeded() {
        showErrorMessage(getResources().getString(R.string.group_exceeded));
    }

    @Override
    public void showStaleGroupCode() {
        showErrorMessage(getResources().getString(R.string.stale_group_code));
    }

    @Override
    public void showUnableJoinGroup() {
        showErrorMessage(getResources().getString(R.string.unable_join_group));
    }
}
