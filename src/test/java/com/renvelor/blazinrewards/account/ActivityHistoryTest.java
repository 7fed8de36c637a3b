/*
 * Checks the full activity history screen. With no entries an empty view replaces the list; with
 * entries each row opens its detail and the disclaimer opens the terms. Each server activity type
 * gets its own description, points and colour. load builds the screen from an intent and waits
 * until the progress bar is hidden, which marks the request as finished.
 */
package com.renvelor.blazinrewards.account;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.EpsActivityDetail;
import com.renvelor.blazinrewards.ui.account.AccountActivity;
import com.renvelor.blazinrewards.ui.activity.ActivityDetailActivity;
import com.renvelor.blazinrewards.ui.activity.MyActivity;
import com.renvelor.blazinrewards.ui.enroll.TermsAndConditionsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ActivityHistoryTest extends MemberTest {

    /**
     * Package-private and static so other tests can reuse it; waiting on the progress bar means
     * rows or the empty view exist before the caller reads them.
     */
    static MyActivity load(Intent intent) {
        MyActivity history = open(MyActivity.class, intent);
        waitFor("the history", () -> !shown(history, R.id.progress_bar));
        return history;
    }

    @Test
    public void historyListsTheEntriesOrShowsTheEmptyViewAndOpensDetailsAndTheTerms() throws Exception {
        enrollAndSignIn();
        MyActivity empty = load(new Intent(RuntimeEnvironment.getApplication(), MyActivity.class));
        // The frame holds the empty view in place of the list, so the list id finds nothing and
        // the message is the empty view's first child.
        assertNull("the empty view replaces the list", empty.findViewById(R.id.activity_list));
        ViewGroup emptyView = (ViewGroup) ((ViewGroup) empty.findViewById(R.id.activity_list_frame)).getChildAt(0);
        assertEquals(text(R.string.my_activity_empty), ((TextView) emptyView.getChildAt(0)).getText().toString());

        claim("1001", "1234", 1, "24.50");
        checkIn("1001", null);
        AccountActivity account = openAccount();
        account.findViewById(R.id.all_activity_layout).performClick();
        MyActivity history = load(nextStarted(account));
        RecyclerView list = history.findViewById(R.id.activity_list);
        // Both entries are listed, since the history has no three-row limit like the account
        // screen.
        assertEquals(2, list.getChildCount());
        tap(list.getChildAt(1).findViewById(R.id.activity_ripple));
        Intent detail = nextStarted(history);
        assertEquals(ActivityDetailActivity.class, type(detail));
        // Row 1, the older claimed receipt, carries transaction id T1001 in its extra.
        assertEquals("T1001", ((EpsActivityDetail) detail.getSerializableExtra("ACTIVITY_DETAIL")).getTransactionId());

        history.findViewById(R.id.activity_instructions_disclaimer).performClick();
        assertEquals(TermsAndConditionsActivity.class, type(nextStarted(history)));
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void rowsDescribeEachActivityTypeOfTheServer() throws Exception {
        enrollAndSignIn();
        claim("1001", "1234", 1, "24.50");
        claim("1001", "2345", 2, "41.00");
        // Redeeming 102 and then cancelling it gives two rows, the redemption at -500 and the
        // cancellation at 500, before 101 is redeemed.
        redeem("102");
        cancel("Free Mozzarella Sticks");
        redeem("101");
        checkIn("1002", null);
        RecyclerView list = load(new Intent(RuntimeEnvironment.getApplication(), MyActivity.class)).findViewById(R.id.activity_list);

        // Rows are newest first, and long reward titles end in an ellipsis. The cancelled row
        // keeps one character fewer of the title than the redeemed row, matching its
        // one-character-longer label.
        assertEquals("Bonus points - Check-in Bonus 10 points;Reward Redeemed - Free Chips And Salsa -250 points;"
                + "Reward Cancelled - Free Mozzarella St... 500 points;Reward Redeemed - Free Mozzarella Sti... -500 points;"
                + "Check-in Visit - Downtown Minneapolis 410 points;Check-in Visit - Downtown Minneapolis 240 points;",
                rows(list, R.id.activity_description, R.id.points_value));
        // Row 1 has -250 points and is grey; row 2 has 500 and is black.
        assertEquals("negative points are grey", list.getContext().getColor(R.color.brand_grey),
                ((TextView) list.getChildAt(1).findViewById(R.id.points_value)).getCurrentTextColor());
        assertEquals(list.getContext().getColor(R.color.brand_black), ((TextView) list.getChildAt(2).findViewById(R.id.points_value)).getCurrentTextColor());
    }
}
