/*
 * Opens the detail screen from rows of the account screen's recent-activity list and checks three
 * kinds of entry. A claimed receipt shows its earn rows, receipt items, totals and store. A group
 * check-in bonus lists its members and hides the transaction section. A redemption shows the
 * redeemed certificate and negative points. The group test enrolls two members: the first checks
 * in, the second joins with the returned code, and the group is closed through the service before
 * the account screen opens.
 */
package com.renvelor.blazinrewards.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.ProcessActivity;
import com.renvelor.blazinrewards.model.activity.ProcessActivityInput;
import com.renvelor.blazinrewards.ui.account.AccountActivity;
import com.renvelor.blazinrewards.ui.activity.ActivityDetailActivity;

import org.junit.Test;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ActivityDetailTest extends MemberTest {

    /** The detail of the account screen's recent-activity row. */
    private static ActivityDetailActivity detailOf(AccountActivity account, int row) {
        // Taps the row's ripple and builds the detail activity from the very intent that tap
        // started, so its extras are the ones the account screen sent.
        RecyclerView list = account.findViewById(R.id.recent_activity_list);
        tap(list.getChildAt(row).findViewById(R.id.activity_ripple));
        return open(ActivityDetailActivity.class, nextStarted(account));
    }

    @Test
    public void receiptDetailShowsItsEarnRowsTransactionRowsTotalsAndStore() throws Exception {
        enrollAndSignIn();
        claim("1001", "1234", 1, "24.50");
        ActivityDetailActivity detail = detailOf(openAccount(), 0);
        View screen = detail.getWindow().getDecorView();
        LinearLayout totals = detail.findViewById(R.id.transaction_summary_list);
        // The receipt items and store appear after the screen is built, so the test waits for both
        // totals rows and the city before asserting anything.
        waitFor("the transaction and its store", () -> totals.getChildCount() == 2 && text(screen, R.id.activity_location).equals("Minneapolis, MN"));

        assertEquals("Check-in visit", text(screen, R.id.activity_description));
        assertEquals("240", text(screen, R.id.total_points));
        assertEquals("Transaction #1234", text(screen, R.id.transaction_number));
        assertEquals("the base earn moment is the first row, not listed twice", "Base Earn Offer 240;",
                rows(detail.findViewById(R.id.earn_detail_list), R.id.earn_detail_desc, R.id.earn_detail_points));
        LinearLayout items = detail.findViewById(R.id.transaction_detail_list);
        assertEquals("Soft Drink $4.00;Fries $5.00;Boneless Wings $15.50;", rows(items, R.id.receipt_item, R.id.receipt_price));
        // Only the third item's price is checked for green; the other prices' colours are not
        // asserted.
        assertEquals(detail.getColor(R.color.green), ((TextView) items.getChildAt(2).findViewById(R.id.receipt_price)).getCurrentTextColor());
        assertEquals("Total Spend $24.50;Points Eligible Spend $24.50;", rows(totals, R.id.receipt_item, R.id.receipt_price));
        // A receipt has no group, so the member section stays hidden.
        assertFalse(shown(detail, R.id.group_member_layout));
    }

    @Test
    public void rewardAndGroupDetailsShowTheCertificateAndTheMembers() throws Exception {
        // The second member enrolls first so that, once the first checks in, that member can sign
        // in and join with the returned group code.
        enroll("sam@example.com", "Wings-2024");
        enrollAndSignIn();
        claim("1001", "1234", 1, "24.50");
        claim("1002", "3456", 1, "18.75");
        redeem("101");
        // A null group code starts a group and the reply carries its code; the second checkIn
        // passes it to join that group.
        String group = checkIn("1001", null);
        signIn("sam@example.com", "Wings-2024");
        checkIn("1001", group);
        // Signing back in as the first member makes me() and the token belong to that member again
        // for closeGroup and the account screen.
        signIn("pat@example.com", "Wings-2024");
        // The group is closed at store 1001 with a fresh UUID; row 0 of the account screen is then
        // the group bonus with both members.
        assertTrue(service().closeGroup(me(), new ProcessActivity(me(), "CloseCheckInGroup", UUID.randomUUID().toString(),
                new ProcessActivityInput(ProcessActivityInput.STORE_CODE, "1001"))).execute().isSuccessful());
        AccountActivity account = openAccount();

        View bonus = detailOf(account, 0).getWindow().getDecorView();
        assertEquals("Bonus points", text(bonus, R.id.activity_description));
        assertEquals("Group Check-in Bonus", text(bonus, R.id.activity_location));
        assertEquals("2 group members", text(bonus, R.id.group_number_count));
        assertEquals(2, ((LinearLayout) bonus.findViewById(R.id.group_member_list)).getChildCount());
        assertEquals("Pat Member", text(bonus.findViewById(R.id.group_member_list), R.id.group_name));
        assertEquals(View.GONE, bonus.findViewById(R.id.transaction_layout).getVisibility());

        // Row 2 of the newest-first list is the redemption, whose points are negative.
        ActivityDetailActivity reward = detailOf(account, 2);
        assertEquals("Reward Redeemed", text(reward.getWindow().getDecorView(), R.id.activity_description));
        assertEquals("-250", text(reward.getWindow().getDecorView(), R.id.total_points));
        // The detail screen shows the reward name with each word capitalised, unlike the
        // certificate Title asserted in AccountTest.
        assertEquals("Free Chips And Salsa", text(reward.findViewById(R.id.certificate_redeemed_list), R.id.certificate_name));
        assertFalse(shown(reward, R.id.group_member_layout));
    }
}
