/*
 * Robolectric tests of phone check-in, from Home's button through the check-in screen to the
 * confirmation, a special offer or a refusal. They use the CheckInScreens steps: home() signs a
 * new member in and reaches Home, and checkIn grants fine location, taps the button, opens the
 * check-in screen, calls locate and returns the next started intent. The coordinates choose the
 * store: near-by points match store codes 1001, 1002 or 2001, and the far point matches none.
 * After each step the tests read the app-wide check-in state in BlazinRewardsPreferences and
 * ViewUtils.checkedIn().
 */
package com.renvelor.blazinrewards.checkin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cymedex.support.settings.BTSettings;
import com.cymedex.support.settings.KioskTablet;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.ProcessActivity;
import com.renvelor.blazinrewards.model.activity.ProcessActivityInput;
import com.renvelor.blazinrewards.model.activity.Store;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.ui.checkin.CheckInActivity;
import com.renvelor.blazinrewards.ui.checkin.CheckInSuccessActivity;
import com.renvelor.blazinrewards.ui.checkin.CreateJoinGroupActivity;
import com.renvelor.blazinrewards.ui.special.SpecialOfferActivity;
import com.renvelor.blazinrewards.ui.utils.ViewUtils;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckInTest extends CheckInScreens {

    @Test
    public void phoneCheckInFromHomeOpensTheConfirmationAndItsGroupButton() throws Exception {
        Activity home = home();
        // These coordinates are in range of store 1002, which the intent's STORE extra then names.
        Intent success = checkIn(home, 44.9500, -93.0852);
        assertEquals(CheckInSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("1002", ((Store) success.getSerializableExtra("STORE")).getStoreCode());
        assertTrue(ViewUtils.checkedIn());
        // A successful check-in records the store code and a group size of 1 in preferences before
        // any group is made.
        assertEquals("1002", BlazinRewardsPreferences.group_store_code);
        assertEquals(1, (int) BlazinRewardsPreferences.group_members);

        Activity confirmation = open(success);
        assertEquals("Saint Paul Lowertown", text(confirmation, R.id.store_name));
        WebView zone = confirmation.findViewById(R.id.sonar_zone_layout);
        // The promotion is loaded into the WebView later, so the test waits until
        // loadDataWithBaseURL has been called before reading its data.
        waitFor("the check-in promotion", () -> shadowOf(zone).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(zone).getLastLoadDataWithBaseURL().data.contains("You are checked in"));
        // The ripple wrapper is tapped through tap(), which clicks the child view that holds the
        // listener.
        tap(confirmation, R.id.create_join_group_button_ripple);
        Intent group = nextStarted(confirmation);
        assertEquals(CreateJoinGroupActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("1002", ((Store) group.getSerializableExtra("STORE")).getStoreCode());

        // Checked in and not leading a group: Home's button reopens the confirmation.
        tap(home, R.id.checkin_button_layout);
        // This time Home starts the confirmation directly instead of the check-in screen.
        Intent again = nextStarted(home);
        assertEquals(CheckInSuccessActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("Saint Paul Lowertown", ((Store) again.getSerializableExtra("STORE")).getStoreName());
    }

    @Test
    public void locationIsAskedForAndOnlyAStoreInRangeIsCheckedInTo() throws Exception {
        Activity home = home();
        tap(home, R.id.checkin_button_layout);
        CheckInActivity screen = (CheckInActivity) open(nextStarted(home));
        // The first thing the check-in screen starts is the permission request, whose intent lists
        // fine location as the first requested name.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, nextStarted(screen)
                .getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        View noStore = screen.findViewById(R.id.store_info_no_store);

        // The result callback is called directly, as the system would after a refusal, and the
        // no-store text explains that location is needed.
        screen.onRequestPermissionsResult(0, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, noStore.getVisibility());
        assertEquals("Permission to access location is required for checkin.", text(screen, R.id.store_info_no_store));

        // Granting in the shadow application as well as passing PERMISSION_GRANTED keeps the
        // permission check and the callback in agreement.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen.onRequestPermissionsResult(0, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Miles from every store: none is eligible, so nothing is checked in and refresh shows.
        locate(44.0, -92.0);
        View refresh = screen.findViewById(R.id.btnRefresh);
        // The refresh button appears only after the location lookup finds no store, which happens
        // later, so the test waits for it.
        waitFor("the refresh button", () -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noStore.getVisibility());

        refresh.performClick();
        // Refresh asks for the location again; the new point is in range of store 2001, so the
        // check-in goes through and the screen finishes after starting the confirmation.
        locate(39.9832, -83.0041);
        Intent success = nextStarted(screen);
        assertEquals("2001", ((Store) success.getSerializableExtra("STORE")).getStoreCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSpecialOfferFollowsTheCheckIn() throws Exception {
        home();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // As Home's DraftKings banner starts it for a member who is not checked in.
        Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), CheckInActivity.class)
                .putExtra("CHECKEDIN", false).putExtra("SPECIAL_OFFER", true).putExtra("OFFER_CODE", "DFKWEEK"));
        locate(44.9775, -93.2722);
        Intent offer = nextStarted(screen);
        assertEquals(SpecialOfferActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("DFKWEEK", offer.getStringExtra("OFFER_CODE"));
        // The check-in still happens behind the offer, at store 1001 for this point.
        assertTrue(ViewUtils.checkedIn());
        assertEquals("1001", BlazinRewardsPreferences.group_store_code);

        // The offer opens even where no store is in range.
        screen = open(new Intent(RuntimeEnvironment.getApplication(), CheckInActivity.class)
                .putExtra("SPECIAL_OFFER", true).putExtra("OFFER_CODE", "DFKWEEK"));
        // With no store in range the check-in cannot happen, yet the offer screen still opens with
        // the same code.
        locate(44.0, -92.0);
        assertEquals("DFKWEEK", nextStarted(screen).getStringExtra("OFFER_CODE"));
    }

    @Test
    public void refusedCheckInsShowTheirMessageAndCloseTheScreen() throws Exception {
        Activity home = home();
        // Checked in earlier today on another device, and that group has been closed.
        String profile = BlazinRewardsPreferences.profile_id;
        // The member's own token is used to check in and close that group directly through the
        // service, so the app's later check-in at store 1001 is refused.
        BlazinRewardsService service = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);
        assertTrue(service.userCheckIn(profile, new ProcessActivity(profile, "CheckIn", "a",
                new ProcessActivityInput(ProcessActivityInput.STORE_CODE, "1001"))).execute().isSuccessful());
        assertTrue(service.closeGroup(profile, new ProcessActivity(profile, "CloseCheckInGroup", "b",
                new ProcessActivityInput(ProcessActivityInput.STORE_CODE, "1001"))).execute().isSuccessful());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tap(home, R.id.checkin_button_layout);
        Activity screen = open(nextStarted(home));
        locate(44.9775, -93.2722);
        // The refusal arrives as a dialog, so the test waits for it before reading its content.
        MaterialDialog refused = dialog("the limit message");
        assertEquals(text(R.string.checkin_exceeded), content(refused));
        // Tapping the store tries again.
        refused.dismiss();
        // Tapping the store block sends the check-in again; the second refusal's positive button
        // finishes the screen.
        tap(screen, R.id.checkin_store_information);
        MaterialDialog again = dialog("the limit message again");
        again.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(screen.isFinishing());

        // No answer at all: the message's DISMISS closes the screen.
        screen = open(new Intent(RuntimeEnvironment.getApplication(), CheckInActivity.class));
        // The server property is set after the new screen opens and before locate, so the check-in
        // that locate leads to fails to connect.
        System.setProperty("loyalty.server", "http://127.0.0.1:1/");
        locate(44.9775, -93.2722);
        assertEquals(text(R.string.error_server_e0020), snackbar(screen));
        // The snackbar action ends the screen instead of retrying.
        screen.findViewById(R.id.snackbar_action).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aKioskTabletChecksInAtItsConfiguredStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // In kiosk mode the store number comes from the tablet configuration; no location is
        // granted or given, yet the check-in lands at store 1002.
        KioskTablet.install(app);
        BTSettings.getConfig(app).putString("store_number", "1002");

        Activity home = home();
        tap(home, R.id.checkin_button_layout);
        // Home's button opens the check-in screen, which in turn starts the confirmation with no
        // locate call in between.
        Intent success = nextStarted(open(nextStarted(home)));
        assertEquals(CheckInSuccessActivity.class.getName(), success.getComponent().getClassName());
        Store store = (Store) success.getSerializableExtra("STORE");
        assertEquals("1002", store.getStoreCode());
        assertEquals("Saint Paul Lowertown", store.getStoreName());
    }
}
