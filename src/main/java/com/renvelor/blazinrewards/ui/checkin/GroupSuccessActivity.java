/*
 * Shows the outcome of creating, joining or returning to a group check-in: the group code, the
 * member count and a live countdown to the group's expiration. It also lets a group lead close the
 * group early. onCreate picks the layout variant from the JOIN_TYPE extra and the values cached in
 * BlazinRewardsPreferences, then starts a Timer whose ticks are posted to the main thread to
 * redraw the countdown. User actions go to the GroupSuccessContract presenter, which answers
 * through the View callbacks below. Expiry, a confirmed close and a closed-by-lead notice each
 * return to HomeActivity once the user acknowledges them.
 */
package com.renvelor.blazinrewards.ui.checkin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialripple.MaterialRippleLayout;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.EpsActivity;
import com.renvelor.blazinrewards.presenter.checkin.GroupSuccessPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.ui.home.HomeActivity;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.blazinrewards.util.Utilities;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;
import com.renvelor.blazinrewards.util.analytics.ApptentiveUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Seconds;

public class GroupSuccessActivity extends BaseActivity implements GroupSuccessContract.View {
    /**
     * Set true in onStart and false in onDestroy; because it is static, every instance of this
     * screen shares it. The dialog-showing paths check it, and getFormattedCountdownTime returns
     * empty text while it is false.
     */
    private static boolean isActive;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.success_text)
    TextView successText;

    @BindView(R.id.more_friends_text)
    TextView moreFriendsText;

    @BindView(R.id.group_code_text)
    TextView groupCodeText;

    @BindView(R.id.expire_time_text)
    TextView groupExpireTimeText;

    @BindView(R.id.group_closed_text)
    TextView groupClosedText;

    @BindView(R.id.nbr_group_text)
    TextView nbrGroupText;

    @BindView(R.id.close_group_button_layout)
    LinearLayout closeGroupButtonLayout;

    @BindView(R.id.close_group_button_ripple)
    MaterialRippleLayout closeGroupButtonRipple;

    private GroupSuccessContract.Presenter groupSuccessPresenter;

    /**
     * Created only when the group has not expired, and cancelled on destroy or when the countdown
     * runs out. Its TimerTask runs off the main thread, so it only posts timerRunnable to
     * timerHandler.
     */
    private Timer countdownTimer;
    /**
     * Built while the activity is constructed, so it uses the main thread's looper and runs
     * timerRunnable where TextView updates are allowed.
     */
    private final Handler timerHandler = new Handler();
    /**
     * True only when JOIN_TYPE is CREATE; it decides the close-button layout and which screen
     * event onStart reports.
     */
    private boolean ownsGroup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_success);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The presenter must exist before the JOIN_TYPE branch, because the refresh path calls it
        // straight away.
        setPresenter(new GroupSuccessPresenter(this));

        // The extra selects one of three layouts: CREATE, JOIN, or anything else. Anything else,
        // including a missing extra, is handled as returning to an existing group and asks the
        // presenter for fresh data.
        String joinType = getIntent().getStringExtra("JOIN_TYPE");
        ownsGroup = ("CREATE").equals(joinType);

        if (ownsGroup) {
            successText.setText(getResources().getString(R.string.create_group_congrats));
            closeGroupButtonLayout.setVisibility(View.VISIBLE);
            nbrGroupText.setVisibility(View.VISIBLE);
            // A creator alone in the group sees the ordinal form, e.g. group_members 1 gives "1st
            // member"; any other count uses the plain number resource.
            if (BlazinRewardsPreferences.group_members==1){
                String nbrMembersStr = getFormattedNbrMembers(BlazinRewardsPreferences.group_members) + " member";
                final SpannableStringBuilder spannable = new SpannableStringBuilder(String.format(
                        getResources().getString(R.string.group_number), nbrMembersStr));
                // These span offsets assume the %s placeholder starts at character 12 of the
                // group_number string, so they must change if that resource text changes. The
                // range length comes from nbrMembersStr, e.g. "1st member" covers 10 characters,
                // giving 12 to 22.
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 12, 12 + nbrMembersStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new RelativeSizeSpan(1.0f), 12, 12 + nbrMembersStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 12, 12 + nbrMembersStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nbrGroupText.setText(spannable);
            } else {
                String nbrMembersStr = Integer.toString(BlazinRewardsPreferences.group_members);
                final SpannableStringBuilder spannable = new SpannableStringBuilder(String.format(
                        getResources().getString(R.string.nbr_group_members), nbrMembersStr));
                // Here the placeholder is assumed to start at character 10 of nbr_group_members;
                // for 3 members the styled range is 10 to 11.
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 10, 10 + nbrMembersStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new RelativeSizeSpan(1.0f), 10, 10 + nbrMembersStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 10, 10 + nbrMembersStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nbrGroupText.setText(spannable);
            }
        }
        else if (("JOIN").equals(joinType)){
            // Joiners never get the close button, and their position is shown as an ordinal, e.g.
            // the fourth member reads "4th member".
            successText.setText(getResources().getString(R.string.join_group_congrats));
            closeGroupButtonLayout.setVisibility(View.GONE);
            nbrGroupText.setVisibility(View.VISIBLE);
            String nbrMembersStr = getFormattedNbrMembers(BlazinRewardsPreferences.group_members) + " member";
            final SpannableStringBuilder spannable = new SpannableStringBuilder(String.format(
                    getResources().getString(R.string.group_number), nbrMembersStr));
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 12, 12 + nbrMembersStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(1.0f), 12, 12 + nbrMembersStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 12, 12 + nbrMembersStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nbrGroupText.setText(spannable);
        }
        else {
            // The refresh result arrives later through refreshGroup, which may replace the code,
            // the member text and the stored expiration set up below.
            getPresenter().refreshCheckIn(BlazinRewardsPreferences.group_store_code);
            successText.setVisibility(View.GONE);
            // Only the stored lead flag decides the close button on this path, since ownsGroup is
            // false here.
            if (BlazinRewardsPreferences.is_group_lead){
                closeGroupButtonLayout.setVisibility(View.VISIBLE);
            } else {
                closeGroupButtonLayout.setVisibility(View.GONE);
            }
            String nbrMembersStr = Integer.toString(BlazinRewardsPreferences.group_members);
            final SpannableStringBuilder spannable = new SpannableStringBuilder(String.format(
                    getResources().getString(R.string.nbr_group_members), nbrMembersStr));
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 10, 10 + nbrMembersStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(1.0f), 10, 10 + nbrMembersStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 10, 10 + nbrMembersStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nbrGroupText.setText(spannable);
            moreFriendsText.setText(getResources().getString(R.string.close_group_instructions));
        }

        // The cached code is shown on every path; refreshGroup may overwrite it later.
        groupCodeText.setText(BlazinRewardsPreferences.group_code);

        // An already expired group never starts the timer: it shows the closed text instead of the
        // countdown and hides the close button.
        if (hasExpired()){
            if (countdownTimer!=null){
                countdownTimer.cancel();
            }
            groupExpireTimeText.setVisibility(View.GONE);
            closeGroupButtonLayout.setVisibility(View.GONE);
            groupClosedText.setVisibility(View.VISIBLE);
        }
        else {
            // The first text is set right away. The timer's first run at delay 0 redraws it, and
            // later runs repeat every 6000 ms, so the seconds display changes in 6-second steps.
            groupExpireTimeText.setText(getFormattedCountdownTime());
            countdownTimer = new Timer();
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timerHandler.post(timerRunnable);
                }
            }, 0, 6000);
        }
    }

    /**
     * Runs on the main thread through timerHandler. Each run recomputes the countdown, so once
     * expiry is reached it can also trigger the expiry dialog inside getFormattedCountdownTime.
     */
    final Runnable timerRunnable = new Runnable() {
        public void run() {
            groupExpireTimeText.setText(getFormattedCountdownTime());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
        // Stops further ticks once the screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isTablet comes from BaseActivity; tablets skip this event.
        if (!isTablet) {
            ApptentiveUtil.pushEvent(this, "create_check_in_group");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;
        // The JOIN path and the refresh path both report the joined screen, because only CREATE
        // sets ownsGroup.
        if (ownsGroup) {
            AnalyticsUtil.pushOpenScreenEvent(this, "created_check_in_group");
        }
        else {
            AnalyticsUtil.pushOpenScreenEvent(this, "joined_check_in_group");
        }
    }

    @OnClick(R.id.browse_offers_button)
    public void browseMoreOffersTap(){
        Intent homeIntent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity in the task to the front and
        // finishes the screens above it, instead of stacking a new copy.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(homeIntent);
    }

    @OnClick(R.id.close_group_button_ripple)
    public void closeGroupTap(){
        AnalyticsUtil.pushSelectContentEvent(this, "check_in", "close_check_in_group", 1 );
        // Closing needs confirmation. On Yes the progress bar is shown, and only
        // dismissProgressIndicator hides it again.
        if (isActive) {
            final MaterialDialog closeDialog = new MaterialDialog.Builder(this)
                    .title(R.string.group_close_question)
                    .content(R.string.group_close_instructions)
                    .negativeText(R.string.no)
                    .negativeColorRes(R.color.light_blue)
                    .positiveText(R.string.yes)
                    .positiveColorRes(R.color.light_blue)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            progressBar.setVisibility(View.VISIBLE);
                            getPresenter().closeGroup(BlazinRewardsPreferences.group_store_code);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            // Any exception from show is swallowed, so the tap then has no visible effect.
            try {
                closeDialog.show();
            } catch (Exception ex) {
                // ignore
            }
        }
    }

    @Override
    public void showGroupCodeNotFound(String groupCode){
        showErrorMessage(String.format(getResources().getString(R.string.group_code_not_found), groupCode));
    }

    @Override
    public void showGroupCodeClosed(){
        showErrorMessage(getResources().getString(R.string.group_code_closed));
        // Unlike the other closed paths, this one stays on screen. It clears the stored code,
        // expiration, lead and check-in values and hides the close button.
        BlazinRewardsPreferences.setString("group_code", null);
        BlazinRewardsPreferences.setLong("group_timestamp", null);
        BlazinRewardsPreferences.setBoolean("group_lead",false);
        BlazinRewardsPreferences.setBoolean("group_checkin",false);
        closeGroupButtonLayout.setVisibility(View.GONE);
    }

    @Override
    public void showStaleGroupCode(){
        showErrorMessage(getResources().getString(R.string.stale_group_code));
    }

    @Override
    public void showOnlyClosedByLead() {
        // The indefinite snackbar stays until its DISMISS action, which clears only the lead flag
        // before returning home. Up to three lines of the message are shown on a red background.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.group_closed_by_lead),
                Snackbar.LENGTH_INDEFINITE).setAction("DISMISS", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BlazinRewardsPreferences.setBoolean("group_lead",false);
                Intent homeIntent = new Intent(GroupSuccessActivity.this, HomeActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                GroupSuccessActivity.this.startActivity(homeIntent);
            }
        }).setActionTextColor(getResources().getColor(R.color.brand_white));
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.red));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setMaxLines(3);
        snackbar.show();
    }

    @Override
    public void dismissProgressIndicator(int responseCode) {
        // The response code is not used; the progress bar is hidden for every outcome.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() { return this; }

    @Override
    public void refreshScreenData(){
    }

    @Override
    public void groupClosed(EpsActivity epsActivity) {
        AnalyticsUtil.pushSelectContentEvent(this, "check_in", "confirm_close_check_in_group", 1);
        // The stored lead flag is cleared at once, even if the dialog never shows. The code,
        // expiration and check-in values are cleared only when OK is tapped.
        BlazinRewardsPreferences.setBoolean("group_lead",false);
        if (isActive) {
            final MaterialDialog codeErrorDialog = new MaterialDialog.Builder(this)
                    .title(R.string.success)
                    .content(R.string.group_closed)
                    .positiveText(R.string.ok)
                    .positiveColorRes(R.color.light_blue)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            BlazinRewardsPreferences.setString("group_code", null);
                            BlazinRewardsPreferences.setBoolean("group_lead",false);
                            BlazinRewardsPreferences.setBoolean("group_checkin",false);
                            BlazinRewardsPreferences.setLong("group_timestamp", null);
                            Intent homeIntent = new Intent(GroupSuccessActivity.this, HomeActivity.class);
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            GroupSuccessActivity.this.startActivity(homeIntent);
                        }
                    })
                    .build();
            try {
                codeErrorDialog.show();
            } catch (Exception ex) {
                // ignore
            }
        }
    }

    @Override
    public void setPresenter(GroupSuccessContract.Presenter presenter) {
        this.groupSuccessPresenter = presenter;
    }

    @Override
    public GroupSuccessContract.Presenter getPresenter() {
        return this.groupSuccessPresenter;
    }

    /**
     * Treats the stored group timestamp as the expiration moment in UTC. While that moment is
     * still ahead, it returns the time left as hours and minutes, minutes only, or seconds only.
     * Once the moment is reached, it hides the close ripple and returns null, which
     * getFormattedCountdownTime takes as expiry.
     */
    private String getCountdownTime() {
        DateTime joinDate = new DateTime(BlazinRewardsPreferences.group_timestamp, DateTimeZone.UTC);
        if (joinDate.isAfterNow()) {
            DateTime currentDate = DateTime.now();
            Hours hours = Hours.hoursBetween(joinDate, currentDate);
            Minutes minutes = Minutes.minutesBetween(joinDate, currentDate);
            int hoursAgo = Math.abs(hours.getHours());
            int minutesAgo = Math.abs(minutes.getMinutes());
            // The between-values are negative because the expiration lies ahead, so abs turns them
            // into time left. For 2 h 15 min left, hours is 2 and minutes 135, so the minutes
            // shown are 135 - 2*60 = 15. With 45 min left only minutes show, and under a minute
            // the seconds show, e.g. 30.
            if (hoursAgo > 0) {
                return String.format(getResources().getString(R.string.expiration_date_format), Integer.toString(hoursAgo), Integer.toString(minutesAgo - (hoursAgo * 60)));
            } else { // return minutes or seconds
                Seconds seconds = Seconds.secondsBetween(joinDate, currentDate);
                int secondsAgo = Math.abs(seconds.getSeconds());
                if (minutesAgo>0)
                    return String.format(getResources().getString(R.string.expiration_date_format_minutes), Integer.toString(minutesAgo));
                else
                    return String.format(getResources().getString(R.string.expiration_date_format_seconds), Integer.toString(secondsAgo));
            }
        }
        closeGroupButtonRipple.setVisibility(View.GONE);
        return null;
    }

    // create span from string for Bold the time value
    private SpannableStringBuilder getFormattedCountdownTime() {
        // The heading and countdown are joined, and only the countdown part is styled. For a
        // 20-character heading and a 12-character countdown, characters 20 to 32 become bold,
        // black and 1.15 times larger.
        String headString = getResources().getString(R.string.group_code_expire_time);
        String countdown = getCountdownTime();
        if (countdown != null) {
            String finalString = headString + countdown;

            SpannableStringBuilder spannable = new SpannableStringBuilder(finalString);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), headString.length(), (headString.length() + countdown.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(1.15f), headString.length(), (headString.length() + countdown.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.BLACK), headString.length(), (headString.length() + countdown.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        }
        else {
            // A null countdown means expiry. Before onStart or after onDestroy it only returns
            // empty text. Otherwise it cancels the timer and removes any queued tick before
            // showing the earned-points dialog, so queued ticks do not build the dialog again.
            if (!isActive) {
                return new SpannableStringBuilder("");
            }
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            timerHandler.removeCallbacks(timerRunnable);
            final MaterialDialog closedDialog = new MaterialDialog.Builder(this)
                    .title(R.string.you_earned_points)
                    .content(R.string.group_closed)
                    .positiveText(R.string.ok)
                    .positiveColorRes(R.color.light_blue)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Acknowledging expiry clears the stored code, lead, check-in and
                            // expiration values before going home.
                            BlazinRewardsPreferences.setString("group_code", null);
                            BlazinRewardsPreferences.setBoolean("group_lead",false);
                            BlazinRewardsPreferences.setBoolean("group_checkin",false);
                            BlazinRewardsPreferences.setLong("group_timestamp", null);
                            Intent homeIntent = new Intent(GroupSuccessActivity.this, HomeActivity.class);
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            GroupSuccessActivity.this.startActivity(homeIntent);
                        }
                    })
                    .build();
            try {
                closedDialog.show();
            } catch (Exception ex) {
                // ignore
            }
            return new SpannableStringBuilder("");
        }
    }

    /**
     * True only when the stored expiration is strictly before now. onCreate uses it to choose
     * between the closed text and starting the countdown.
     */
    private boolean hasExpired() {
        DateTime joinDate = new DateTime(BlazinRewardsPreferences.group_timestamp, DateTimeZone.UTC);
        return joinDate.isBeforeNow();
    }

    /**
     * Gives an ordinal for a member position: 1st, 2nd, 3rd, and "th" for every other value, e.g.
     * 4 gives 4th.
     */
    private String getFormattedNbrMembers(int nbrMembers) {
        if (nbrMembers==1)
            return "1st";
        if (nbrMembers==2)
            return "2nd";
        if (nbrMembers==3)
            return "3rd";

        return Integer.toString(nbrMembers) + "th";
    }

    @Override
    public void refreshGroup(EpsActivity epsActivity) {
        // A null activity leaves the screen unchanged, while a response without input or
        // expiration date hides the member text.
        if (epsActivity!=null) {
            if (epsActivity.getActivityInput() != null && epsActivity.getActivityInput().getGroupExpirationDate()!=null) {
                try {
                    // Date conversion runs first, so if it throws nothing is written and the
                    // member text is hidden. Otherwise the expiration and code are stored before
                    // the views change.
                    BlazinRewardsPreferences.setLong("group_timestamp", Utilities.convertUTCDate(epsActivity.getActivityInput().getGroupExpirationDate()));
                    BlazinRewardsPreferences.setString("group_code", epsActivity.getActivityInput().getGroupCode());
                    groupCodeText.setText(epsActivity.getActivityInput().getGroupCode());
                    if (epsActivity.getActivityInput().getGroupMembers() != null) {
                        // A single member shows the fixed alt1 text. Any other size, including 0,
                        // formats the count into alt2, e.g. 3 members.
                        if (epsActivity.getActivityInput().getGroupMembers().size() == 1) {
                            nbrGroupText.setVisibility(View.VISIBLE);
                            nbrGroupText.setText(getResources().getString(R.string.group_number_alt1));
                        } else {
                            nbrGroupText.setVisibility(View.VISIBLE);
                            nbrGroupText.setText(String.format(getResources().getString(R.string.group_number_alt2), epsActivity.getActivityInput().getGroupMembers().size()));
                        }
                    } else {
                        nbrGroupText.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    // Values already written to preferences above stay stored; only the member
                    // text is hidden.
                    nbrGroupText.setVisibility(View.GONE);
                }
            }
            else {
                nbrGroupText.setVisibility(View.GONE);
            }
        }
    }
}
