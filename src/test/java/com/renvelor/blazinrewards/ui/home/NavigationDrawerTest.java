/*
 * Checks the navigation drawer shared by Home and other main screens, and three screens reached
 * from it. toggleOpensDrawer, tapEntry and fromDrawer are package-level helpers, also used by
 * ContactUsTest. fromDrawer builds Home, opens the drawer, taps an entry and returns the intent
 * Home started. The tests cover each entry's target screen, the clear-top return to Home,
 * sign-out, the how-it-works steps and FAQ, the bundled privacy page and the notification switch.
 */
package com.renvelor.blazinrewards.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.renvelor.blazinrewards.AppTest;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.account.AccountActivity;
import com.renvelor.blazinrewards.ui.location.LocationActivity;
import com.renvelor.blazinrewards.ui.login.LoginActivity;
import com.renvelor.blazinrewards.ui.profile.PrivacyPolicyActivity;
import com.renvelor.blazinrewards.ui.profile.ProfileSettingsActivity;
import com.renvelor.blazinrewards.ui.redeem.RedeemActivity;
import com.renvelor.blazinrewards.ui.redeem.RewardsCategoriesActivity;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.salesforce.marketingcloud.MarketingCloudSdk;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationDrawerTest extends AppTest {

    /** Taps the toolbar's drawer toggle and tells whether the drawer is then open. */
    static boolean toggleOpensDrawer(Activity screen) {
        // The toggle is found among the toolbar's children by its content description.
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (text(R.string.drawer_open_content_description).equals(child.getContentDescription())) {
                child.performClick();
            }
        }
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        // The drawer slides in frame by frame; each frame settles it further.
        for (int frame = 0; frame < 50 && !drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    /** Taps the drawer entry with the given label on the screen. */
    static void tapEntry(Activity screen, String label) {
        ListView list = screen.findViewById(R.id.navigation_list);
        for (int i = 0; i < list.getCount(); i++) {
            // Labels are compared to the list's items with equals, so they must match the items
            // exactly.
            if (label.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        // An unknown label fails the test instead of silently tapping nothing.
        throw new AssertionError("no entry " + label);
    }

    /** Opens the drawer on Home (signed in) and taps the entry; returns the screen it starts. */
    static Intent fromDrawer(String label) {
        // Home is built without an intent, so callers must already have signed in.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(toggleOpensDrawer(home));
        tapEntry(home, label);
        return nextStarted(home);
    }

    @Test
    public void toggleOpensTheDrawerWhoseEntriesOpenTheirScreensOrSignOut() throws Exception {
        enrollAndSignIn();
        // A balance of 999 is stored first, so the wait below shows the text was replaced by the
        // server's 0.
        BlazinRewardsPreferences.setInt("points_balance", 999);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home's points update fills the navigation anew with the server's balance.
        waitFor("the balance", () -> "0 points".equals(
                ((TextView) home.findViewById(R.id.navigation_points)).getText().toString()));
        assertTrue(toggleOpensDrawer(home));

        Class<?>[] screens = {AccountActivity.class, RewardsCategoriesActivity.class, RedeemActivity.class,
                LocationActivity.class, LearnAboutActivity.class, ContactUsActivity.class,
                ProfileSettingsActivity.class, PrivacyPolicyActivity.class};
        String[] labels = {"My account", "Rewards", "Redeem", "Locations", "How it works", "Contact us",
                "Settings", "Privacy policy"};
        // Each entry, in the drawer's order, must start its own screen from Home.
        for (int i = 0; i < screens.length; i++) {
            tapEntry(home, labels[i]);
            assertEquals(screens[i].getName(), nextStarted(home).getComponent().getClassName());
        }
        tapEntry(home, "Home");
        // Home's own entry starts nothing while Home is showing.
        assertNull("Home is open already", shadowOf(home).getNextStartedActivity());

        // From these other screens, the Home entry goes back to Home with FLAG_ACTIVITY_CLEAR_TOP
        // set.
        for (Class<? extends Activity> screen : new Class[]{AccountActivity.class, LocationActivity.class,
                RedeemActivity.class, RewardsCategoriesActivity.class}) {
            Activity other = Robolectric.buildActivity(screen).setup().get();
            assertTrue(screen.getSimpleName(), toggleOpensDrawer(other));
            tapEntry(other, "Home");
            Intent back = nextStarted(other);
            assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
            assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }

        // Sign out opens sign-in with LOG_OUT true and finishes Home.
        tapEntry(home, "Sign out");
        Intent signIn = nextStarted(home);
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(signIn.getBooleanExtra("LOG_OUT", false));
        assertTrue(home.isFinishing());
    }

    @Test
    public void learnAboutShowsTheStepsAndFaqGroupsOpenAndClose() throws Exception {
        enrollAndSignIn();
        Activity learn = Robolectric.buildActivity(LearnAboutActivity.class, fromDrawer("How it works")).setup().get();
        String step1 = ((TextView) learn.findViewById(R.id.step1_text)).getText().toString();
        assertEquals(text(R.string.step1_text1) + text(R.string.step1_text2), step1);

        ExpandableListView faq = learn.findViewById(R.id.faq_list);
        // There are five FAQ groups. A click on group 1 expands it with the first Earning_points
        // string as its first child, and a second click collapses it.
        assertEquals(5, faq.getExpandableListAdapter().getGroupCount());
        faq.performItemClick(faq.getChildAt(1), 1, 1);
        assertTrue(faq.isGroupExpanded(1));
        assertEquals(learn.getResources().getStringArray(R.array.Earning_points)[0],
                faq.getExpandableListAdapter().getChild(1, 0));
        faq.performItemClick(faq.getChildAt(1), 1, 1);
        assertFalse(faq.isGroupExpanded(1));
    }

    @Test
    public void privacyPolicyShowsTheBundledPage() throws Exception {
        enrollAndSignIn();
        Activity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, fromDrawer("Privacy policy")).setup().get();
        WebView page = privacy.findViewById(R.id.wv_condition);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        // Opening and closing the asset fails the test if privacy_policy.html is not bundled.
        privacy.getAssets().open("privacy_policy.html").close();
    }

    @Test
    public void settingsSwitchStoresTheChoiceAndTurnsPushOnAndOff() throws Exception {
        enrollAndSignIn();
        // The stored choice starts as true so the switch opens checked.
        BlazinRewardsPreferences.setBoolean("accept_notifications", true);
        Activity settings = Robolectric.buildActivity(ProfileSettingsActivity.class, fromDrawer("Settings")).setup().get();
        Switch notifications = settings.findViewById(R.id.setting_switch);
        assertTrue(notifications.isChecked());

        // Each click flips both the stored flag and the Marketing Cloud push setting.
        notifications.performClick();
        assertFalse(BlazinRewardsPreferences.accept_notifications);
        assertFalse(MarketingCloudSdk.getInstance().getPushMessageManager().isPushEnabled());
        notifications.performClick();
        assertTrue(BlazinRewardsPreferences.accept_notifications);
        assertTrue(MarketingCloudSdk.getInstance().getPushMessageManager().isPushEnabled());
    }
}
