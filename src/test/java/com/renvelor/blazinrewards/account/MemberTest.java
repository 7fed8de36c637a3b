/*
 * Shared base for the account tests. Some helpers post earning and spending activity straight
 * through the app's BlazinRewardsService, using the token and profile id that sign-in left in
 * BlazinRewardsPreferences. Others build screens, wait for their data and read rows, texts and
 * dialogs. Because service() and me() read preferences on each call, every helper acts for the
 * member who signed in last. Each service helper asserts success, so a rejected request fails the
 * test at that step.
 */
package com.renvelor.blazinrewards.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.AppTest;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.ProcessActivity;
import com.renvelor.blazinrewards.model.activity.ProcessActivityInput;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCertificates;
import com.renvelor.blazinrewards.model.rewards.RedeemRewardRequest;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.ui.account.AccountActivity;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.UUID;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Members who earn and spend through the app's own service calls, as the other screens send them. */
abstract class MemberTest extends AppTest {

    static BlazinRewardsService service() {
        // A new service is built on each call, so a later sign-in's token is used.
        return BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);
    }

    static String me() {
        return BlazinRewardsPreferences.profile_id;
    }

    /** Claims a seeded check. */
    static void claim(String store, String check, int daysAgo, String subtotal) throws Exception {
        // The check date is midnight, daysAgo days before today; for example, daysAgo 1 gives
        // yesterday's date followed by T00:00:00.
        ProcessActivityInput input = new ProcessActivityInput(store, check, LocalDate.now().minusDays(daysAgo) + "T00:00:00", subtotal);
        assertTrue(service().submitReceipt(me(), new ProcessActivity(me(), "MISSINGTRANSACTION", input)).execute().isSuccessful());
    }

    static void redeem(String rewardCode) throws Exception {
        assertTrue(service().redeemReward(me(), new RedeemRewardRequest(me(), rewardCode, null)).execute().isSuccessful());
    }

    static void cancel(String title) throws Exception {
        // Every certificate whose title matches is cancelled; if none matches, nothing is
        // cancelled and nothing fails.
        for (EpsRewardCertificates c : service().rewardCertificates(me()).execute().body())
            if (c.Title.equals(title))
                assertTrue(service().cancelReward(me(), new ProcessActivity(me(), "CANCELCERTIFICATE",
                        new ProcessActivityInput(ProcessActivityInput.CANCEL_REWARD, c.CertificateNumber))).execute().isSuccessful());
    }

    /** Checks in at a store (or joins a group) and returns the group code. */
    static String checkIn(String store, String groupCode) throws Exception {
        // Each call gets a fresh UUID, and the group code is read back from the reply's activity
        // input, so a call with a null code still returns the code of the group it started.
        return service().userCheckIn(me(), new ProcessActivity(me(), "CheckIn", UUID.randomUUID().toString(),
                new ProcessActivityInput(store, groupCode))).execute().body().getActivityInput().getGroupCode();
    }

    /** The account screen as the drawer opens it, once its three answers have arrived. */
    static AccountActivity openAccount() {
        return loaded(Robolectric.buildActivity(AccountActivity.class).setup().get());
    }

    static AccountActivity loaded(AccountActivity account) {
        TextView name = account.findViewById(R.id.profile_name);
        RecyclerView activity = account.findViewById(R.id.recent_activity_list);
        RecyclerView certificates = account.findViewById(R.id.certificates_list);
        // Ready once the name has text and each list has either an adapter or its empty view
        // shown.
        waitFor("the account", () -> name.length() > 0
                && (activity.getAdapter() != null || shown(account, R.id.no_recent_activity))
                && (certificates.getAdapter() != null || shown(account, R.id.no_certificates)));
        // Drains the queue of started activities so that a test's nextStarted sees only intents
        // the test itself caused.
        while (shadowOf(account).getNextStartedActivity() != null) {
            // Forgets what the sign-in started.
        }
        return account;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Builds and sets up the screen with the given intent, as a real start would.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static MaterialDialog dialog() {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static Class<?> type(Intent intent) throws ClassNotFoundException {
        // Resolving the started component to its class lets tests compare classes rather than name
        // strings.
        return Class.forName(intent.getComponent().getClassName());
    }

    /** The label and value of each row of a list. */
    static String rows(ViewGroup list, int label, int value) {
        // Each row adds label, space, value and a semicolon; the totals list, for example, gives
        // "Total Spend $24.50;Points Eligible Spend $24.50;".
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++)
            all.append(text(list.getChildAt(i), label)).append(' ').append(text(list.getChildAt(i), value)).append(';');
        return all.toString();
    }

    static boolean shown(Activity screen, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A tap on a MaterialRippleLayout reaches the view it wraps. ButterKnife takes one click a
     * frame, so the frame ends before the next tap.
     */
    static void tap(View ripple) {
        ((ViewGroup) ripple).getChildAt(0).performClick();
        // Also runs whatever the click posted, including an activity start, before the caller
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
