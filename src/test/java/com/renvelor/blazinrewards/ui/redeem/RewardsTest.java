/*
 * Checks the rewards screens: categories, reward lists, details, redemption, shipping and
 * certificates. A member is enrolled with a chosen balance and signed in, and the test server's
 * account in mMember is changed directly to make server and stored balance differ. Screens are
 * opened from the intent the previous screen started, and results are handed back through
 * result(), which pauses the receiving screen as Android does. Every tap idles the main looper,
 * because a view does not take a second tap until its re-enabling post has run. Some redemptions
 * go through the service directly to set up certificates or stock without the screens.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.AppTest;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.rewards.EpsReward;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCertificates;
import com.renvelor.blazinrewards.model.rewards.GiftAddress;
import com.renvelor.blazinrewards.model.rewards.RedeemRewardJsonExternalData;
import com.renvelor.blazinrewards.model.rewards.RedeemRewardRequest;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.ui.home.RewardCertificateRow;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.blazinrewards.util.Utilities;
import com.renvelor.loyaltyserver.LoyaltyState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class RewardsTest extends AppTest {

    /**
     * The server's account for the signed-in member; tests change its points after sign-in to
     * diverge from the stored balance.
     */
    private LoyaltyState.Account mMember;

    /** A new member with these points, signed in (sign-in stores the balance). */
    private void member(int points) throws Exception {
        enroll("pat@example.com", "Wings-2024");
        mMember = server.state.account("pat@example.com");
        mMember.points = points;
        signIn("pat@example.com", "Wings-2024");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        // The activity class is resolved from the intent's component; the unchecked cast relies on
        // the caller naming the right type.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static <T extends Activity> T open(Intent intent) throws Exception {
        return RewardsTest.<T>start(intent).get();
    }

    /** Hands a result back as Android does, to the screen paused under the one that answers. */
    private static void result(ActivityController<?> screen, Intent started, int code, Intent data) {
        // The screen is paused before the result and resumed after, so its result handler runs
        // between the two.
        screen.pause();
        shadowOf(screen.get()).receiveResult(started, code, data);
        screen.resume();
    }

    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * A tap on a shown view, then the main looper idles: ButterKnife takes no further tap anywhere
     * until the view's re-enabling post has run.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The ripples hand their click listener to their child, which takes the tap. */
    private static void tapRow(View row, int ripple) {
        tap(((ViewGroup) row.findViewById(ripple)).getChildAt(0));
    }

    private static void tapNavigation(Activity screen) {
        // The first ImageButton among the toolbar's children is taken as the navigation button.
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                tap(toolbar.getChildAt(i));
                return;
            }
        // Reaching here means the toolbar holds no ImageButton.
        fail("no navigation button");
    }

    /** Back to the categories, with the screens above them cleared, and this one closed. */
    private static void assertBackToCategories(Activity screen) {
        Intent back = nextStarted(screen);
        assertEquals(RewardsCategoriesActivity.class.getName(), back.getComponent().getClassName());
        // The back intent must carry FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }

    private static RewardsCategoriesActivity categories() {
        RewardsCategoriesActivity categories = Robolectric.buildActivity(RewardsCategoriesActivity.class).setup().get();
        View viewAll = categories.findViewById(R.id.view_all_button);
        // View all shows only once the rewards are loaded.
        waitFor("the rewards", () -> viewAll.getVisibility() == View.VISIBLE);
        return categories;
    }

    /** The rows of the list's two parts: today's, then the others. */
    private static int[] rowCounts(RewardListActivity list) {
        ViewGroup today = list.findViewById(R.id.rewards_redeem_today_list);
        ViewGroup other = list.findViewById(R.id.other_rewards_list);
        // A hidden part counts as zero even if it still holds child views.
        return new int[]{today.getVisibility() == View.VISIBLE ? today.getChildCount() : 0,
                other.getVisibility() == View.VISIBLE ? other.getChildCount() : 0};
    }

    /** A reward's details as the member opens them: categories, View all, the reward's row. */
    private static ActivityController<RedeemRewardDetailsActivity> details(String rewardCode) throws Exception {
        RewardsCategoriesActivity categories = categories();
        tap(categories.findViewById(R.id.view_all_button));
        RewardListActivity list = open(nextStarted(categories));
        // Today's part is searched before the others; the first row whose reward code matches is
        // tapped.
        for (int id : new int[]{R.id.rewards_redeem_today_list, R.id.other_rewards_list}) {
            ViewGroup rows = list.findViewById(id);
            // Each row must be a RewardItem, or the cast fails.
            for (int i = 0; i < rows.getChildCount(); i++)
                if (((RewardItem) rows.getChildAt(i)).getReward().RewardCode.equals(rewardCode)) {
                    tapRow(rows.getChildAt(i), R.id.reward_ripple);
                    ActivityController<RedeemRewardDetailsActivity> details = start(nextStarted(list));
                    // The details are ready once the description text has arrived.
                    waitFor("the description", () -> shown(details.get(), R.id.reward_details_description).length() > 0);
                    return details;
                }
        }
        // No row in either part has the code.
        throw new AssertionError("no reward " + rewardCode);
    }

    private static MaterialDialog dialog() {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static RedeemRewardJsonExternalData shipTo() {
        // The same name and address the shipping form is filled with later, so direct redemptions
        // match screen ones.
        return new RedeemRewardJsonExternalData("Pat", "Member", new GiftAddress("12 Main St", "", "Minneapolis", "MN", "55402"));
    }

    private static List<EpsRewardCertificates> certificates() throws Exception {
        // Read straight from the service with the stored token and profile id.
        return BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token)
                .rewardCertificates(BlazinRewardsPreferences.profile_id).execute().body();
    }

    @Test
    public void categoriesOpenRewardListsSplitByWhatTheBalanceCoversNow() throws Exception {
        member(600);
        RewardsCategoriesActivity categories = categories();
        assertEquals(Utilities.formatPoints(600), shown(categories, R.id.redeem_points));
        GridView grid = categories.findViewById(R.id.gridview);
        RewardsCollectionAdapter tiles = (RewardsCollectionAdapter) grid.getAdapter();
        // Four category tiles.
        assertEquals(4, tiles.getCount());
        int wings = 0;
        // Finds the WINGS tile's position; the loop never ends if no tile has that title.
        while (!tiles.getCategoryForPosition(wings).title.equals("WINGS"))
            wings++;
        // the tiles are sorted by category code, highest first, so the wings may lie below the fold
        grid.setSelection(wings);
        int tile = wings;
        // Waits until the grid has a child view at the tile's position.
        waitFor("the tiles", () -> grid.getFirstVisiblePosition() + grid.getChildCount() > tile);
        // Child views are indexed from the first visible position, not from the adapter's start.
        ImageView picture = grid.getChildAt(tile - grid.getFirstVisiblePosition()).findViewById(R.id.imageView);
        assertTrue("the bundled picture", picture.getDrawable() != null
                && shadowOf(picture.getDrawable()).getCreatedFromResId() == R.drawable.rewards_wings);
        grid.performItemClick(null, wings, wings);
        Intent wingsIntent = nextStarted(categories);
        assertEquals("WINGS", wingsIntent.getStringExtra("title"));
        RewardListActivity list = open(wingsIntent);
        // 600 points cover 6 wings (600) exactly, not 12 wings (1100): both parts with headers.
        assertEquals(1, rowCounts(list)[0]);
        assertEquals(1, rowCounts(list)[1]);
        assertEquals(View.VISIBLE, list.findViewById(R.id.rewards_redeem_today_header).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.other_rewards_header).getVisibility());

        // With one part only, neither header shows.
        BlazinRewardsPreferences.setInt("points_balance", 599);
        // The list reads the stored balance, now 599: below the 600 of 6 wings, so both wing
        // rewards fall in the other part.
        RewardListActivity later = open(wingsIntent);
        assertEquals(0, rowCounts(later)[0]);
        assertEquals(2, rowCounts(later)[1]);
        assertEquals(View.GONE, later.findViewById(R.id.other_rewards_header).getVisibility());
        assertEquals(View.GONE, later.findViewById(R.id.rewards_redeem_today_header).getVisibility());

        tap(categories.findViewById(R.id.view_all_button));
        Intent all = nextStarted(categories);
        // The View all title is the upper-cased string.
        assertEquals(text(R.string.view_all_items).toUpperCase(), all.getStringExtra("title"));
        // Back to 600 so the full list splits four covered and three not.
        BlazinRewardsPreferences.setInt("points_balance", 600);
        RewardListActivity allList = open(all);
        assertEquals(4, rowCounts(allList)[0]);
        assertEquals(3, rowCounts(allList)[1]);
        ViewGroup today = allList.findViewById(R.id.rewards_redeem_today_list);
        tapRow(today.getChildAt(0), R.id.reward_ripple);
        // The first covered reward in the full list has code 301.
        assertEquals("301", ((EpsReward) nextStarted(allList).getSerializableExtra("REWARD")).RewardCode);
    }

    @Test
    public void redeemScreenShowsTheBalanceTheRosterAndMyRewards() throws Exception {
        member(400);
        // The routing extra opens the pager on the My Rewards page.
        ActivityController<RedeemActivity> controller = Robolectric.buildActivity(RedeemActivity.class,
                new Intent().putExtra("REWARD_ROUTING", true)).setup();
        RedeemActivity redeem = controller.get();
        assertEquals(RedeemActivity.MY_REWARDS, ((ViewPager) redeem.findViewById(R.id.view_pager)).getCurrentItem());
        GridView roster = redeem.findViewById(R.id.gridview);
        // The roster is loaded when the grid holds four tiles.
        waitFor("the roster", () -> roster.getAdapter().getCount() == 4);
        assertEquals(Utilities.formatPoints(400), shown(redeem, R.id.redeem_points));
        roster.performItemClick(null, 0, 0);
        assertEquals(RewardListActivity.class.getName(), nextStarted(redeem).getComponent().getClassName());

        // Back on the screen (here the first answers can beat the pager's first layout).
        controller.pause().resume();
        // Pausing and resuming reloads the page's data.
        ListView myRewards = redeem.findViewById(R.id.myrewards_list);
        // With no certificates the list gets the empty adapter.
        waitFor("no certificates", () -> myRewards.getAdapter() instanceof EmptyMyRewardsAdapter);

        // Redeems 301 through the service directly; the balance goes from 400 to 250, so 301 costs
        // 150.
        assertTrue(BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token)
                .redeemReward(BlazinRewardsPreferences.profile_id, new RedeemRewardRequest(BlazinRewardsPreferences.profile_id, "301", null))
                .execute().isSuccessful());
        // Resuming again picks up the new certificate and balance.
        controller.pause().resume();
        waitFor("the certificate", () -> myRewards.getAdapter() instanceof MyRewardAdapter && myRewards.getAdapter().getCount() == 1);
        waitFor("the new balance", () -> shown(redeem, R.id.redeem_points).equals(Utilities.formatPoints(250)));
        waitFor("the row", () -> myRewards.getChildAt(0) instanceof RewardCertificateRow);
        // The certificate row's ripple hands the tap to its child.
        tapRow(myRewards.getChildAt(0), R.id.reward_certificate_ripple);
        Intent detailIntent = nextStarted(redeem);
        assertEquals("301", ((EpsRewardCertificates) detailIntent.getSerializableExtra("REWARD_CERTIFICATE")).RewardCode);
        MyRewardsDetailActivity detail = open(detailIntent);
        waitFor("the reward", () -> shown(detail, R.id.myreward_details_description).length() > 0);
        assertEquals("Free Soft Drink", shown(detail, R.id.myreward_details_title));
        // Navigation only closes this screen and starts none.
        tapNavigation(detail);
        assertTrue(detail.isFinishing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void redeemingMakesACertificateAndLowersTheBalance() throws Exception {
        // 102 costs 500, so 700 points leave 200.
        member(700);
        RedeemRewardDetailsActivity details = details("102").get();
        tap(details.findViewById(R.id.redeem_button_layout));
        Intent certificate = nextStarted(details);
        assertEquals(MyRewardsDetailActivity.class.getName(), certificate.getComponent().getClassName());
        assertTrue(certificate.getBooleanExtra("REWARD_JUST_REDEEMED_CERTIFICATE", false));
        // Server, stored balance and shown balance all drop to 200.
        assertEquals(200, mMember.points);
        assertEquals(200, BlazinRewardsPreferences.points_balance);
        assertEquals(Utilities.formatPoints(200), shown(details, R.id.redeem_points));
        // The only certificate is for 102.
        assertEquals("102", certificates().get(0).RewardCode);

        MyRewardsDetailActivity detail = open(certificate);
        waitFor("the reward", () -> shown(detail, R.id.myreward_details_description).length() > 0);
        assertEquals("Free Mozzarella Sticks", shown(detail, R.id.myreward_details_title));
        // The certificate expires 89 days from now.
        assertEquals(Utilities.formatDateMMDDYYYY(Utilities.getFutureCalculatedDate(89)), shown(detail, R.id.myreward_details_expires));
        tapNavigation(detail);
        assertBackToCategories(detail);
    }

    @Test
    public void redeemRefusalsShowTheirMessages() throws Exception {
        // 550 points: 201 costs 600, 50 more than the balance.
        member(550);
        RedeemRewardDetailsActivity wings = details("201").get();
        assertEquals(String.format(text(R.string.redeem_ineligible), 50), shown(wings, R.id.reward_congrats));
        tap(wings.findViewById(R.id.redeem_button_layout));
        // The tap starts no screen while the balance is short.
        assertNull(shadowOf(wings).getNextStartedActivity());

        // The stored balance allowed it but the server holds fewer points: its message and code.
        RedeemRewardDetailsActivity sticks = details("102").get();
        // The stored balance still says 550, so the screen tries; the server holds 100 and 102
        // costs 500, so 400 more are needed.
        mMember.points = 100;
        tap(sticks.findViewById(R.id.redeem_button_layout));
        // The server's message is shown with its code in brackets.
        assertEquals("You need 400 more points for this reward. (E0067)", snackbar(sticks));

        // Any other status shows the second code's text.
        mMember.points = 550;
        // The balance is back at 550, which covers 101.
        RedeemRewardDetailsActivity chips = details("101").get();
        // An unknown token makes the server answer with another status.
        BlazinRewardsPreferences.setString("access_token", "stale");
        tap(chips.findViewById(R.id.redeem_button_layout));
        assertEquals(text(R.string.error_server_e0068), snackbar(chips));
        // The refused redemption leaves the server's points unchanged.
        assertEquals(550, mMember.points);
    }

    @Test
    public void aSoldOutRewardCannotBeRequested() throws Exception {
        // 501 costs 2500, so three redemptions take 7500 and leave 2500; the sold-out message does
        // not come from the balance.
        member(10000);
        BlazinRewardsService service = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);
        for (int i = 0; i < 3; i++)
            assertTrue(service.redeemReward(BlazinRewardsPreferences.profile_id,
                    new RedeemRewardRequest(BlazinRewardsPreferences.profile_id, "501", shipTo())).execute().isSuccessful());
        RedeemRewardDetailsActivity jersey = details("501").get();
        assertEquals(text(R.string.redeem_sold_out), shown(jersey, R.id.reward_congrats));
        tap(jersey.findViewById(R.id.redeem_button_layout));
        // A sold-out reward starts no screen.
        assertNull(shadowOf(jersey).getNextStartedActivity());
    }

    @Test
    public void codeNinetySixConfirmsInADialogAndReturnsToTheCategories() throws Exception {
        // 96 costs 1500, so 1600 points leave 100.
        member(1600);
        ActivityController<RedeemRewardDetailsActivity> details = details("96");
        RedeemRewardDetailsActivity card = details.get();
        tap(card.findViewById(R.id.redeem_button_layout));
        Intent form = nextStarted(card);
        assertEquals(EnterShippingInformationActivity.class.getName(), form.getComponent().getClassName());
        // The form's result is handed back with the same shipping data shipTo builds.
        result(details, form, Activity.RESULT_OK, new Intent().putExtra("SHIPPING_INFO", shipTo()));
        MaterialDialog dialog = dialog();
        // The dialog names the reward in the redeem message.
        assertEquals(String.format(text(R.string.successful_reward_redeem_cod), "10 Dollar Gift Card by Mail"),
                dialog.getContentView().getText().toString());
        assertEquals(100, mMember.points);
        tap(dialog.getActionButton(DialogAction.POSITIVE));
        assertBackToCategories(card);
    }

    @Test
    public void aShippedRewardGoesToTheCheckedAddress() throws Exception {
        // 501 costs 2500, so 3000 points leave 500.
        member(3000);
        ActivityController<RedeemRewardDetailsActivity> details = details("501");
        RedeemRewardDetailsActivity jersey = details.get();
        tap(jersey.findViewById(R.id.redeem_button_layout));
        Intent formIntent = nextStarted(jersey);
        ActivityController<EnterShippingInformationActivity> shipping = start(formIntent);
        EnterShippingInformationActivity form = shipping.get();
        // Name and zip code come filled from the profile.
        assertEquals("Pat", shown(form, R.id.first_name_edit));
        assertEquals("Member", shown(form, R.id.last_name_edit));
        assertEquals("55402", shown(form, R.id.zipcode_edit));
        ((TextView) form.findViewById(R.id.address1_edit)).setText("12 Main St");
        ((TextView) form.findViewById(R.id.city_edit)).setText("Minneapolis");
        selectState(form, "MN");

        // Saving the address to the profile first, then the check.
        ((Switch) form.findViewById(R.id.save_address_switch)).setChecked(true);
        // With the switch on, the address is saved to the profile and a dialog confirms it before
        // the check screen opens.
        tap(form.findViewById(R.id.review_request_button));
        MaterialDialog saved = dialog();
        assertEquals(text(R.string.profile_updated), saved.getContentView().getText().toString());
        assertEquals("12 Main St", mMember.profile.getAddressList().get(0).addressLine1);
        assertEquals("MN", mMember.profile.getAddressList().get(0).stateCode);
        tap(saved.getActionButton(DialogAction.POSITIVE));
        Intent checkIntent = nextStarted(form);
        // The shipping name joins first and last name with a space.
        assertEquals("Pat Member", checkIntent.getStringExtra("SHIPPING_NAME"));
        VerifyShippingInformationActivity check = open(checkIntent);
        // The first address line ends in a space before the newline.
        assertEquals("12 Main St \nMinneapolis, MN 55402", shown(check, R.id.verify_shipping_address));

        // Edit goes back to the form, which stays open as it was.
        tap(check.findViewById(R.id.verify_shipping_edit));
        // Edit closes the check screen, and its result keeps the form open.
        assertTrue(check.isFinishing());
        result(shipping, checkIntent, shadowOf(check).getResultCode(), null);
        assertFalse(form.isFinishing());

        ((Switch) form.findViewById(R.id.save_address_switch)).setChecked(false);
        // With the switch off, no profile dialog comes; the check screen opens at once.
        tap(form.findViewById(R.id.review_request_button));
        checkIntent = nextStarted(form);
        check = open(checkIntent);
        tap(check.findViewById(R.id.verify_shipping_confirm));
        result(shipping, checkIntent, shadowOf(check).getResultCode(), null);
        // Confirming on the check screen makes the form finish with RESULT_OK, and its result
        // intent goes back to the details.
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        result(details, formIntent, Activity.RESULT_OK, shadowOf(form).getResultIntent());

        Intent ltqIntent = nextStarted(jersey);
        assertEquals(LTQCertificateActivity.class.getName(), ltqIntent.getComponent().getClassName());
        assertEquals(500, mMember.points);
        String shipped = certificates().get(0).JsonExternalData;
        // The shipped certificate's JSON data holds the checked city and state.
        assertTrue(shipped, shipped.contains("\"City\":\"Minneapolis\"") && shipped.contains("\"StateCode\":\"MN\""));
        LTQCertificateActivity ltq = open(ltqIntent);
        assertEquals("LIMITED EDITION JERSEY", shown(ltq, R.id.reward_details_title));
        tapNavigation(ltq);
        assertBackToCategories(ltq);

        // The saved address fills the next form, its state included.
        EnterShippingInformationActivity next = open(formIntent);
        // Reopening the form shows the saved address, the spinner showing the state's full name.
        assertEquals("12 Main St", shown(next, R.id.address1_edit));
        assertEquals("Minnesota", ((Spinner) next.findViewById(R.id.state_spinner)).getSelectedItem());
    }

    private static void selectState(Activity form, String abbreviation) {
        // Spinner position 0 comes before the abbreviations, so each index is shifted by one; an
        // unknown abbreviation gives −1 + 1 = 0, the blank entry.
        List<String> states = Arrays.asList(form.getResources().getStringArray(R.array.state_abbreviations));
        ((Spinner) form.findViewById(R.id.state_spinner)).setSelection(states.indexOf(abbreviation) + 1);
        // Idles so the selection's posted handling runs before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachShippingFieldIsCheckedBeforeTheReview() throws Exception {
        // The form is opened without extras, so every field starts empty.
        EnterShippingInformationActivity form = Robolectric.buildActivity(EnterShippingInformationActivity.class).setup().get();
        // Each field's edit view paired with the layout that shows its error.
        int[][] fields = {{R.id.first_name_edit, R.id.first_name_edit_layout}, {R.id.last_name_edit, R.id.last_name_edit_layout},
                {R.id.address1_edit, R.id.address1_edit_layout}, {R.id.city_edit, R.id.city_edit_layout}, {R.id.zipcode_edit, R.id.zipcode_edit_layout}};
        String[] good = {"Mary Ann", "O'Neil", "1 Elm St", "Austin", "78701"};
        // Bad values per field: a double space, digits and a blank for the first name; blanks for
        // the rest; and a short, a nine-digit and a lettered zip code.
        String[][] bad = {{"Mary  Ann", "R2D2", " "}, {""}, {"  "}, {""}, {"7870", "78701-1234", "7870a"}};
        View review = form.findViewById(R.id.review_request_button);
        for (int i = 0; i < fields.length; i++)
            ((TextView) form.findViewById(fields[i][0])).setText(good[i]);
        tap(review);
        // All fields filled but no state chosen, so review starts nothing.
        assertNull("no state yet", shadowOf(form).getNextStartedActivity());
        selectState(form, "TX");
        ((TextView) form.findViewById(R.id.address2_edit)).setText("#@!");
        // The second address line is not checked, so "#@!" still passes.
        tap(review);
        // The address's second line reads city, state and zip code.
        assertEquals("Austin, TX 78701", nextStarted(form).getStringExtra("SHIPPING_ADDRESS").split("\n")[1]);

        for (int i = 0; i < fields.length; i++) {
            TextView field = form.findViewById(fields[i][0]);
            TextInputLayout layout = form.findViewById(fields[i][1]);
            for (String value : bad[i]) {
                field.setText(value);
                // The error is set as the text changes, before any tap.
                assertTrue(value, layout.getError() != null);
                tap(review);
                assertNull(value, shadowOf(form).getNextStartedActivity());
            }
            field.setText(good[i]);
            // Restoring the good value clears the error.
            assertNull(layout.getError());
        }
        // "none" is not in the list, so the blank entry is selected.
        selectState(form, "none");
        tap(review);
        assertNull("the blank state", shadowOf(form).getNextStartedActivity());
    }
}
