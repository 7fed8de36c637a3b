/*
 * Robolectric tests of check-in groups: creating, reopening, closing, joining by code, size and
 * expiry limits, and how each server refusal is shown. The first tests follow real screens from
 * Home using the CheckInScreens steps; othersGroup signs a second member in through the service
 * and checks them in to get a group code to join. The refusal tests instead call answer(), which
 * starts a local HttpServer on a free port and points the loyalty.server property at it, and
 * session(), which writes a signed-in group lead into preferences. After each test stopFake shuts
 * the server down, and closeScreens in the base class ends every screen opened with open().
 */
package com.renvelor.blazinrewards.checkin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.ProcessActivity;
import com.renvelor.blazinrewards.model.activity.ProcessActivityInput;
import com.renvelor.blazinrewards.model.activity.Store;
import com.renvelor.blazinrewards.model.signin.EpsUserDetails;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.service.HttpHeaderConstants;
import com.renvelor.blazinrewards.ui.checkin.CheckInActivity;
import com.renvelor.blazinrewards.ui.checkin.CheckInSuccessActivity;
import com.renvelor.blazinrewards.ui.checkin.CreateJoinGroupActivity;
import com.renvelor.blazinrewards.ui.checkin.GroupSuccessActivity;
import com.renvelor.blazinrewards.ui.home.HomeActivity;
import com.renvelor.blazinrewards.ui.utils.ViewUtils;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupTest extends CheckInScreens {

    /** Opens the check-in confirmation and taps its group button. */
    private Activity createJoin(Intent confirmed) throws Exception {
        // The confirmation is opened from the check-in's intent, its group button tapped, and the
        // screen that tap started is opened and returned.
        Activity confirmation = open(confirmed);
        tap(confirmation, R.id.create_join_group_button_ripple);
        return open(nextStarted(confirmation));
    }

    @Test
    public void theLeadCreatesTheGroupReopensItFromHomeAndClosesIt() throws Exception {
        Activity home = home();
        Activity createJoin = createJoin(checkIn(home, 44.9775, -93.2722));
        tap(createJoin, R.id.create_group_button_ripple);
        Intent created = nextStarted(createJoin);
        // Create marks the member as lead in preferences before the group screen even opens.
        assertEquals("CREATE", created.getStringExtra("JOIN_TYPE"));
        assertTrue(BlazinRewardsPreferences.is_group_lead);

        Activity group = open(created);
        assertEquals(text(R.string.create_group_congrats), text(group, R.id.success_text));
        assertEquals(BlazinRewardsPreferences.group_code, text(group, R.id.group_code_text));
        // The group was created by this member alone, so the count reads 1st.
        assertEquals("You are the 1st member of this group.", text(group, R.id.nbr_group_text));
        // The remaining time is read a moment after creation, so it shows 2 hr 59 min, or 2 hr 58
        // min if a minute boundary passes first; the pattern accepts both.
        assertTrue(text(group, R.id.expire_time_text), text(group, R.id.expire_time_text)
                .matches(text(R.string.group_code_expire_time) + "2 hr 5[89] min"));
        tap(group, R.id.browse_offers_button);
        assertEquals(HomeActivity.class.getName(), nextStarted(group).getComponent().getClassName());

        // Home's button reopens the group screen, which checks in again to refresh it.
        tap(home, R.id.checkin_button_layout);
        // As lead, this member is sent by Home's button to the group screen, not the confirmation.
        Intent reopen = nextStarted(home);
        assertEquals(GroupSuccessActivity.class.getName(), reopen.getComponent().getClassName());
        Activity reopened = open(reopen);
        // The reopened screen checks in again and then replaces the member text with
        // group_number_alt1, so the test waits for that text.
        waitFor("the refreshed group", () -> text(reopened, R.id.nbr_group_text).equals(text(R.string.group_number_alt1)));
        // The close button is visible for the lead; a member who joined sees it GONE.
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.close_group_button_layout).getVisibility());

        tap(reopened, R.id.close_group_button_ripple);
        // The first dialog asks to confirm; its positive button sends the close, and a second
        // dialog reports the result.
        dialog("the close question").getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog closed = dialog("the closed message");
        assertEquals(text(R.string.group_closed), content(closed));
        closed.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(reopened).getComponent().getClassName());
        // Closing clears the group code, the lead flag and the checked-in state together.
        assertNull(BlazinRewardsPreferences.group_code);
        assertFalse(BlazinRewardsPreferences.is_group_lead);
        assertFalse(ViewUtils.checkedIn());
    }

    @Test
    public void checkingInAgainTakesOnlyTheLeadOfThatGroupBackToIt() throws Exception {
        Activity home = home();
        // Left from an earlier group that this member led.
        BlazinRewardsPreferences.setString("group_code", "X23");
        BlazinRewardsPreferences.setBoolean("group_lead", true);
        Intent confirmed = checkIn(home, 44.9775, -93.2722);
        assertEquals(CheckInSuccessActivity.class.getName(), confirmed.getComponent().getClassName());
        // Checking in starts a new group, which clears the old lead flag, so the confirmation
        // opens instead of the old group screen.
        assertFalse("a new group", BlazinRewardsPreferences.is_group_lead);
        Activity createJoin = createJoin(confirmed);
        tap(createJoin, R.id.create_group_button_ripple);
        // The group screen's intent is taken and dropped; only the member now leading this new
        // group matters.
        nextStarted(createJoin);

        Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), CheckInActivity.class));
        locate(44.9775, -93.2722);
        // A second check-in at the same store sends the lead of that group straight back to its
        // screen, with no JOIN_TYPE extra.
        Intent again = nextStarted(screen);
        assertEquals(GroupSuccessActivity.class.getName(), again.getComponent().getClassName());
        assertNull(again.getStringExtra("JOIN_TYPE"));
    }

    /** Another member checks in at the downtown store; returns the code of the group they lead or join. */
    private String othersGroup(String email, ProcessActivityInput input) throws Exception {
        enroll(email, "Wings-2024");
        // The token request is form-encoded with the enrolled email and password; its answer gives
        // the token and profile id used for the check-in.
        EpsUserDetails member = BlazinRewardsService.Factory.createBasic(HttpHeaderConstants.PROFILE_AUTHORIZATION_VALUE, true)
                .createProfileToken(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),
                        HttpHeaderConstants.createTokenBody(email, "Wings-2024"))).execute().body();
        // The group code is read from the activity input of the check-in's answer, so a
        // caller-supplied input decides which group the member ends up in.
        return BlazinRewardsService.Factory.create(member.accessToken).userCheckIn(member.getProfileId(),
                new ProcessActivity(member.getProfileId(), "CheckIn", "c", input))
                .execute().body().getActivityInput().getGroupCode();
    }

    private String othersGroup() throws Exception {
        return othersGroup("lee@example.com", new ProcessActivityInput(ProcessActivityInput.STORE_CODE, "1001"));
    }

    @Test
    public void aMemberJoinsAFriendsGroupByItsCode() throws Exception {
        String code = othersGroup();
        Activity join = createJoin(checkIn(home(), 44.9775, -93.2722));
        EditText field = join.findViewById(R.id.group_code_edit);
        field.setText("1-1");
        // The code field drops the hyphen as it is typed, so "1-1" becomes "11".
        assertEquals("11", field.getText().toString());

        field.setText("111");
        tap(join, R.id.join_group_button_ripple);
        assertEquals("Group code 111 was not found.", snackbar(join));

        // Lowercase letters with a space in the middle come out as the exact code, so the field
        // uppercases and drops the space.
        field.setText(code.substring(0, 1).toLowerCase() + " " + code.substring(1).toLowerCase());
        assertEquals(code, field.getText().toString());
        tap(join, R.id.join_group_button_ripple);
        Intent joined = nextStarted(join);
        assertEquals("JOIN", joined.getStringExtra("JOIN_TYPE"));
        Activity group = open(joined);
        assertEquals(text(R.string.join_group_congrats), text(group, R.id.success_text));
        assertEquals("You are the 2nd member of this group.", text(group, R.id.nbr_group_text));
        assertEquals(code, text(group, R.id.group_code_text));
        // A member who joined cannot close the group, so its close button is GONE.
        assertEquals(View.GONE, group.findViewById(R.id.close_group_button_layout).getVisibility());
    }

    @Test
    public void aGroupOfTenTakesNoOneMore() throws Exception {
        String code = othersGroup();
        // One lead and nine guests, i from 2 to 10, make ten members, so the app member is the
        // eleventh and is refused.
        for (int i = 2; i <= 10; i++)
            othersGroup("guest" + i + "@example.com", new ProcessActivityInput("1001", code));
        Activity join = createJoin(checkIn(home(), 44.9775, -93.2722));
        ((EditText) join.findViewById(R.id.group_code_edit)).setText(code);
        tap(join, R.id.join_group_button_ripple);
        assertEquals(text(R.string.group_exceeded), snackbar(join));
    }

    @Test
    public void anExpiredGroupIsForgotten() throws Exception {
        session();
        // session() puts the group's timestamp an hour ahead; moving it a second into the past
        // makes the group expired when the screen opens.
        BlazinRewardsPreferences.setInt("group_members", 3);
        BlazinRewardsPreferences.setLong("group_timestamp", System.currentTimeMillis() - 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateJoinGroupActivity.class)
                .putExtra("STORE", new Store("1001", "Downtown Minneapolis"));
        Activity createJoin = open(intent);
        // Opening the screen forgets the expired group: code, count, lead flag and checked-in
        // state are all reset.
        assertNull(BlazinRewardsPreferences.group_code);
        assertEquals(0, (int) BlazinRewardsPreferences.group_members);
        assertFalse(BlazinRewardsPreferences.is_group_lead);
        assertFalse(ViewUtils.checkedIn());

        // Expired while the screen was open: creating says so instead of opening the group.
        BlazinRewardsPreferences.setLong("group_timestamp", System.currentTimeMillis() - 1000);
        tap(createJoin, R.id.create_group_button_ripple);
        MaterialDialog expired = dialog("the expiry message");
        assertEquals(text(R.string.group_code_expired_checkin), content(expired));
        // No screen is started; the expiry dialog's positive button finishes the screen instead.
        assertNull(shadowOf(createJoin).getNextStartedActivity());
        expired.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(createJoin.isFinishing());
    }

    /* Refusals that the stand-in gives only hours later or never come from a server answering as told. */

    private HttpServer mFake;
    /**
     * The server's handler thread reads these while the test thread sets them, so they are
     * volatile.
     */
    private volatile int mStatus;
    private volatile String mBody;

    /** POSTs get the status and body set (status 0: the connection closes unanswered); GETs an empty profile. */
    private void answer(int status, String body) throws Exception {
        mStatus = status;
        mBody = body;
        if (mFake == null) {
            mFake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            mFake.createContext("/", exchange -> {
                boolean post = "POST".equals(exchange.getRequestMethod());
                // With status 0 on a POST nothing is sent, and the exchange closes without a
                // response.
                if (!post || mStatus != 0) {
                    byte[] bytes = (post ? mBody : "{}").getBytes(StandardCharsets.UTF_8);
                    // A length of -1 tells HttpServer the response has no body, so an empty body
                    // is sent as headers only.
                    exchange.sendResponseHeaders(post ? mStatus : 200, bytes.length == 0 ? -1 : bytes.length);
                    exchange.getResponseBody().write(bytes);
                }
                exchange.close();
            });
            mFake.start();
            System.setProperty("loyalty.server", "http://127.0.0.1:" + mFake.getAddress().getPort() + "/");
        }
    }

    @After
    public void stopFake() {
        if (mFake != null) {
            mFake.stop(0);
        }
    }

    private static String error(String number, String message) {
        // A null message leaves the Message key out: error("E7777", null) gives
        // {"ErrorNumber":"E7777"}.
        return "{\"ErrorNumber\":\"" + number + "\"" + (message == null ? "" : ",\"Message\":\"" + message + "\"") + "}";
    }

    /** A signed-in lead of an open group at the downtown store, as the app stores it. */
    private static void session() {
        // Both tokens last another hour, so requests use them as stored, and the group timestamp
        // is an hour ahead so the group is still open.
        long inAnHour = System.currentTimeMillis() + 3_600_000;
        BlazinRewardsPreferences.setLong("access_token_expiration", inAnHour);
        BlazinRewardsPreferences.setLong("profile_refresh_token_expiration", inAnHour);
        BlazinRewardsPreferences.setLong("group_timestamp", inAnHour);
        BlazinRewardsPreferences.setString("group_store_code", "1001");
        BlazinRewardsPreferences.setString("group_code", "K7Q");
        BlazinRewardsPreferences.setBoolean("group_lead", true);
        BlazinRewardsPreferences.setString("profile_id", "P-1");
    }

    @Test
    public void joiningShowsEachRefusal() throws Exception {
        session();
        // Each row holds the status, the body and the snackbar text expected: two server error
        // numbers have their own texts, other 400 and 500 answers show unable_join_group, and no
        // answer shows e0037.
        Object[][] cases = {
                {400, error("E1006", "Expired"), text(R.string.stale_group_code)},
                {400, error("E1009", "Full"), text(R.string.group_exceeded)},
                {400, error("E1001", "No such store"), text(R.string.unable_join_group)},
                {500, error("E1005", "Down"), text(R.string.unable_join_group)},
                {0, "", text(R.string.error_server_e0037)},
        };
        for (Object[] c : cases) {
            answer((Integer) c[0], (String) c[1]);
            // A new join screen per row, with the code K7Q that session() stored.
            Activity join = open(new Intent(RuntimeEnvironment.getApplication(), CreateJoinGroupActivity.class)
                    .putExtra("STORE", new Store("1001", "Downtown Minneapolis")));
            ((EditText) join.findViewById(R.id.group_code_edit)).setText("K7Q");
            tap(join, R.id.join_group_button_ripple);
            assertEquals(c[2], snackbar(join));
        }
    }

    @Test
    public void closingShowsEachRefusal() throws Exception {
        session();
        // E1005 shows the code in the message. An unknown number with a Message shows that message
        // with (E0033) appended, and without one falls back to e0033. An empty body at 400 gives
        // e0034, at 503 gives e0035, and no answer gives e0036.
        Object[][] cases = {
                {400, error("E1005", "Not found"), "Group code K7Q was not found."},
                {400, error("E1006", "Expired"), text(R.string.stale_group_code)},
                {400, error("E7777", "Group is busy"), "Group is busy (E0033)"},
                {400, error("E7777", null), text(R.string.error_server_e0033)},
                {400, "", text(R.string.error_server_e0034)},
                {503, "", text(R.string.error_server_e0035)},
                {0, "", text(R.string.error_server_e0036)},
                {400, error("E2002", "Not the leader"), text(R.string.group_closed_by_lead)},
        };
        // The last row is the not-the-leader refusal, so after the loop group holds the screen
        // that shows it.
        Activity group = null;
        for (Object[] c : cases) {
            answer((Integer) c[0], (String) c[1]);
            // JOIN_TYPE CREATE opens the screen as the lead, so its close button is there to tap.
            group = open(new Intent(RuntimeEnvironment.getApplication(), GroupSuccessActivity.class).putExtra("JOIN_TYPE", "CREATE"));
            tap(group, R.id.close_group_button_ripple);
            dialog("the close question").getActionButton(DialogAction.POSITIVE).performClick();
            assertEquals(c[2], snackbar(group));
        }
        // Only the lead may close: DISMISS goes Home, no longer as the lead.
        group.findViewById(R.id.snackbar_action).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(group).getComponent().getClassName());
        // After the not-the-leader refusal, DISMISS clears the lead flag as it goes Home.
        assertFalse(BlazinRewardsPreferences.is_group_lead);
    }
}
