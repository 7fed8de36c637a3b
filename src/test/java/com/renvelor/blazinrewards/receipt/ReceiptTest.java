/*
 * Drives the receipt-claiming screens through Robolectric and checks both what they show and what
 * the test server accepts. Helpers build receipt codes dated relative to today and push a QR code
 * into the scan screen's BarcodeDetector. Others fill and submit the four-field form and wait for
 * the answering dialog or snackbar before the next tap. Tests that submit sign a member in first,
 * and the expired-token step shows that submissions carry that member's access token. Claims made
 * earlier in a test, such as an already claimed check, affect later steps, so the order of
 * submissions matters.
 */
package com.renvelor.blazinrewards.receipt;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.renvelor.blazinrewards.AppTest;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.home.HomeActivity;
import com.renvelor.blazinrewards.ui.receipt.EnterClaimNbrActivity;
import com.renvelor.blazinrewards.ui.receipt.EnterReceiptActivity;
import com.renvelor.blazinrewards.ui.receipt.ScanReceiptActivity;
import com.renvelor.blazinrewards.ui.utils.ViewUtils;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.blazinrewards.util.Utilities;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Claiming a missed visit's receipt: scanning its code, typing its claim number, entering it by
 * hand, against the stand-in server's seeded register checks.
 */
public class ReceiptTest extends AppTest {

    /**
     * Formats the date daysAgo days before today's local date, so receipts fall inside or outside
     * the claim window whenever the test runs. With yyMMdd the result is a six-digit string of
     * two-digit year, month and day, like the literal 240315 used below.
     */
    private static String day(int daysAgo, String pattern) {
        return LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern(pattern));
    }

    /**
     * Joins store, yyMMdd date, check and subtotal with hyphens, the four-part layout the scan
     * screen parses. code("1001", 1, "1234", "24.50") gives 1001-, then yesterday as yyMMdd, then
     * -1234-24.50.
     */
    private static String code(String store, int daysAgo, String check, String subtotal) {
        return store + "-" + day(daysAgo, "yyMMdd") + "-" + check + "-" + subtotal;
    }

    /**
     * Builds the expected text of a one-argument string resource, for example already_awarded
     * filled with the check number.
     */
    private static String format(int id, String value) {
        return String.format(text(id), value);
    }

    /** A new member signs in and taps Home's receipt button; returns the screen it opens. */
    private Intent fromHome(boolean tablet) throws Exception {
        Intent signedIn = enrollAndSignIn();
        if (tablet) {
            // Home as a kiosk tablet shows it; the sign-in before it runs as on a phone
            RuntimeEnvironment.setQualifiers("+sw600dp");
        }
        // Home is built from the signed-in intent, so it opens as it would right after sign-in.
        Activity home = Robolectric.buildActivity(HomeActivity.class, signedIn).setup().get();
        tap(home, R.id.enter_receipt_button);
        // The returned intent is not started here. Callers build the screen from it with open,
        // which checks its target first.
        return nextStarted(home);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails at once if the intent targets a different screen than the caller expects. A phone
        // Home starts the scan screen, while a tablet Home starts the claim-number screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The camera sees a receipt's QR code. */
    private static void see(ScanReceiptActivity scan, String value) {
        // The frame holds one QR barcode at key 0. receiveFrame hands it to the detector's
        // processor as if the camera had decoded it.
        SparseArray<Barcode> frame = new SparseArray<>();
        frame.put(0, new Barcode(Barcode.QR_CODE, value));
        ((BarcodeDetector) ReflectionHelpers.getField(scan, "barcodeDetector")).receiveFrame(frame);
    }

    /** The progress dialog of a submission is up. */
    private static boolean processing(Activity screen) {
        // Pending transactions run first, because a progress dialog fragment that was just
        // committed would not be found by its tag otherwise.
        FragmentManager fragments = ((AppCompatActivity) screen).getSupportFragmentManager();
        fragments.executePendingTransactions();
        return fragments.findFragmentByTag("progress_dialog_frame") != null;
    }

    /** A tap in a later frame than the last one (ButterKnife drops taps within one frame). */
    private static void tap(Activity screen, int id) {
        // Idling the main looper first runs queued posts, so the previous tap's frame is over
        // before this click.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    /** Waits for the dialog that answers, checks its text and taps OK. */
    private static void answer(String expected) {
        // Only a MaterialDialog that is still showing counts, so a dismissed dialog from an
        // earlier answer is not taken for the new one.
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(expected, dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Idles after OK so the screen's reaction to the dismissal, such as finishing or starting
        // Home, has happened before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void snackbar(Activity screen, String expected) {
        // Polls until the snackbar's text view exists and reads exactly the expected message. A
        // snackbar with other text keeps it waiting.
        waitFor("the message " + expected, () -> {
            TextView text = screen.findViewById(R.id.snackbar_text);
            return text != null && expected.equals(text.getText().toString());
        });
    }

    /**
     * Sets the fields as given without reformatting, so callers pass the date pattern each screen
     * takes: yyMMdd on the claim-number screen and MM/dd/yyyy on the entry screen.
     */
    private static void fill(Activity screen, String store, String date, String check, String subtotal) {
        ((TextView) screen.findViewById(R.id.store_number_edit)).setText(store);
        ((TextView) screen.findViewById(R.id.receipt_date_edit)).setText(date);
        ((TextView) screen.findViewById(R.id.check_number_edit)).setText(check);
        ((TextView) screen.findViewById(R.id.sub_total_edit)).setText(subtotal);
    }

    private static void submit(Activity screen, String store, String date, String check, String subtotal) {
        fill(screen, store, date, check, subtotal);
        tap(screen, R.id.submit_receipt_button);
    }

    @Test
    public void scanningAReceiptClaimsItOnceAndUpToTheDailyLimit() throws Exception {
        // Camera permission is granted up front so the scan screen starts scanning instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent next = fromHome(false);

        ScanReceiptActivity scan = open(ScanReceiptActivity.class, next);
        // The first claim of this check shows the progress dialog until the answer, and the scan
        // screen finishes after OK.
        see(scan, code("1001", 1, "1234", "24.50"));
        assertTrue(processing(scan));
        answer(text(R.string.receipt_success));
        assertFalse(processing(scan));
        assertTrue(scan.isFinishing());

        // A new scan screen built from the same intent scans the same check again.
        scan = open(ScanReceiptActivity.class, next);
        see(scan, code("1001", 1, "1234", "24.50"));
        snackbar(scan, format(R.string.already_awarded, "1234"));
        // While the already-awarded snackbar is up, a second code is ignored. Tapping the
        // snackbar's action resumes scanning, and the same code is then claimed.
        see(scan, code("1002", 1, "3456", "18.75"));
        assertFalse("one code per attempt", processing(scan));
        tap(scan, R.id.snackbar_action);
        see(scan, code("1002", 1, "3456", "18.75"));
        answer(text(R.string.receipt_success));

        scan = open(ScanReceiptActivity.class, next);
        // After two successful claims, a third is answered with the transaction-count message, and
        // OK goes back to Home.
        see(scan, code("1001", 2, "2345", "41"));
        answer(text(R.string.error_txn_count_exceeded));
        assertEquals(HomeActivity.class.getName(), nextStarted(scan).getComponent().getClassName());
    }

    @Test
    public void manualEntryOrARefusedCameraOpensTheClaimNumberScreen() {
        // Built with no signed-in member and no granted permission, so the screen requests the
        // camera when it is created.
        ScanReceiptActivity scan = Robolectric.buildActivity(ScanReceiptActivity.class).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
        tap(scan, R.id.enter_receipt_button);
        assertEquals(EnterClaimNbrActivity.class.getName(), nextStarted(scan).getComponent().getClassName());

        // A denial shows its dialog, then the screen hands over to the claim-number screen and
        // closes.
        scan.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        answer(text(R.string.camera_permission_denied));
        assertEquals(EnterClaimNbrActivity.class.getName(), nextStarted(scan).getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aScannedCodeIsReadAsStoreDateCheckAndSubtotal() throws Exception {
        enrollAndSignIn();
        ScanReceiptActivity scan = Robolectric.buildActivity(ScanReceiptActivity.class).setup().get();
        scan.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        // a code of three parts, or with a short date, is ignored and scanning goes on
        see(scan, "1001-240315-1234");
        see(scan, "1001-24-1234-20");
        assertFalse("nothing is submitted", processing(scan));

        // A well-formed code dated 45 days ago is answered with the stale-date snackbar, which
        // shows the date back as MM/dd/yyyy.
        see(scan, code("1001", 45, "5678", "20"));
        snackbar(scan, format(R.string.stale_receipt_date, day(45, "MM/dd/yyyy")));
    }

    @Test
    public void enteringAClaimNumberOnATabletClaimsTheReceipt() throws Exception {
        // On a tablet, Home's receipt button leads straight to the claim-number screen.
        EnterClaimNbrActivity claim = open(EnterClaimNbrActivity.class, fromHome(true));
        // The subtotal is typed as 24.5 with one decimal, and the claim still succeeds.
        submit(claim, "1001", day(1, "yyMMdd"), "1234", "24.5");
        assertTrue(processing(claim));
        answer(text(R.string.receipt_success));
        assertEquals(HomeActivity.class.getName(), nextStarted(claim).getComponent().getClassName());
    }

    @Test
    public void theClaimFormFlagsEmptyAndInvalidFieldsAndTheAnswer() throws Exception {
        enrollAndSignIn();
        EnterClaimNbrActivity claim = Robolectric.buildActivity(EnterClaimNbrActivity.class).setup().get();
        // Each row breaks one field: a two-digit store, a four-digit date, a month of 13, an empty
        // check number and an empty subtotal.
        String[][] entries = {{"10", "240315", "1", "1"}, {"1001", "2403", "1", "1"}, {"1001", "241399", "1", "1"},
                {"1001", "240315", "", "1"}, {"1001", "240315", "1", ""}};
        // wrong[i] indexes fields and layouts for the field that row i breaks. Both bad-date rows
        // point at index 1.
        int[] wrong = {0, 1, 1, 2, 3};
        int[] errors = {R.string.store_number_required, R.string.receipt_date_required, R.string.receipt_date_invalid,
                R.string.check_number_required, R.string.subtotal_required};
        int[] fields = {R.id.store_number_edit, R.id.receipt_date_edit, R.id.check_number_edit, R.id.sub_total_edit};
        int[] layouts = {R.id.store_number_edit_layout, R.id.receipt_date_edit_layout, R.id.check_number_edit_layout, R.id.sub_total_edit_layout};
        for (int i = 0; i < entries.length; i++) {
            String[] e = entries[i];
            submit(claim, e[0], e[1], e[2], e[3]);
            assertFalse("no submission with " + Arrays.toString(e), processing(claim));
            // The bad field is focused, then the next one (index 3 wraps to 0), so the error is
            // read only after focus has left the field.
            claim.findViewById(fields[wrong[i]]).requestFocus();
            claim.findViewById(fields[(wrong[i] + 1) % 4]).requestFocus();
            assertEquals(text(errors[i]), String.valueOf(((TextInputLayout) claim.findViewById(layouts[wrong[i]])).getError()));
        }

        // A well-formed claim whose check is not found shows the long message in a dialog and
        // leaves the short one on the check field.
        submit(claim, "1001", day(1, "yyMMdd"), "9999", "24.50");
        answer(format(R.string.check_number_not_found, "9999"));
        assertEquals(text(R.string.check_number_not_found_short),
                String.valueOf(((TextInputLayout) claim.findViewById(R.id.check_number_edit_layout)).getError()));
        // Submitting again unchanged must bring up the progress dialog, which shows the button was
        // enabled again after the failure.
        tap(claim, R.id.submit_receipt_button);
        assertTrue("submit enabled again", processing(claim));
        answer(format(R.string.check_number_not_found, "9999"));
    }

    @Test
    public void enteringAReceiptByHandWithTheCalendarClaimsIt() throws Exception {
        enrollAndSignIn();
        EnterClaimNbrActivity claim = Robolectric.buildActivity(EnterClaimNbrActivity.class).setup().get();
        tap(claim, R.id.receipt_link_text);
        EnterReceiptActivity receipt = open(EnterReceiptActivity.class, nextStarted(claim));

        TextView date = receipt.findViewById(R.id.receipt_date_edit);
        // The date field opens at today's date in MM/dd/yyyy.
        assertEquals(day(0, "MM/dd/yyyy"), date.getText().toString());
        tap(receipt, R.id.receipt_date_calendar);
        Dialog calendar = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        List<CheckedTextView> days = new ArrayList<>();
        collectDays(calendar.findViewById(R.id.calendarView), days);
        CheckedTextView yesterday = null;
        for (CheckedTextView d : days) {
            // getDate is reached by reflection. The +1 turns CalendarDay's month, which this code
            // treats as counting from 0, into LocalDate's 1 to 12.
            CalendarDay when = ReflectionHelpers.callInstanceMethod(d, "getDate");
            LocalDate local = LocalDate.of(when.getYear(), when.getMonth() + 1, when.getDay());
            assertEquals("only past days can be chosen: " + local, !local.isAfter(LocalDate.now()), d.isEnabled());
            // A cell counts as bold only if its text is a Spanned holding exactly one BOLD
            // StyleSpan. Plain text yields no spans.
            StyleSpan[] bold = d.getText() instanceof Spanned ? ((Spanned) d.getText()).getSpans(0, d.length(), StyleSpan.class) : new StyleSpan[0];
            assertEquals("today is marked: " + local, local.equals(LocalDate.now()), bold.length == 1 && bold[0].getStyle() == Typeface.BOLD);
            if (local.equals(LocalDate.now().minusDays(1))) {
                yesterday = d;
            }
        }
        // Choosing yesterday writes it into the date field as MM/dd/yyyy and closes the calendar.
        yesterday.performClick();
        assertEquals(day(1, "MM/dd/yyyy"), date.getText().toString());
        assertFalse(calendar.isShowing());

        // The receipt link opens an example dialog that its close button dismisses.
        tap(receipt, R.id.receipt_link);
        Dialog example = ShadowDialog.getLatestDialog();
        assertTrue(example.isShowing());
        example.findViewById(R.id.dialog_close).performClick();
        assertFalse(example.isShowing());

        // the subtotal takes any number of whole dollars, then two decimals
        TextView subtotal = receipt.findViewById(R.id.sub_total_edit);
        // Each character is appended separately so the field's input handling sees every
        // keystroke, and the third decimal digit is refused.
        for (char typed : "123.456".toCharArray())
            subtotal.append(String.valueOf(typed));
        assertEquals("123.45", subtotal.getText().toString());

        ((TextView) receipt.findViewById(R.id.store_number_edit)).setText("1002");
        ((TextView) receipt.findViewById(R.id.check_number_edit)).setText("3456");
        subtotal.setText("18.75");
        tap(receipt, R.id.submit_receipt_button);
        // This screen shows an inline progress bar during submission instead of the progress
        // dialog the claim-number screen uses.
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.progress_bar).getVisibility());
        answer(text(R.string.receipt_success));
        assertEquals(View.GONE, receipt.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(HomeActivity.class.getName(), nextStarted(receipt).getComponent().getClassName());
    }

    /**
     * Walks the view tree depth first, keeping CheckedTextViews whose class is named DayView and
     * not looking inside them.
     */
    private static void collectDays(View view, List<CheckedTextView> days) {
        if (view instanceof CheckedTextView && view.getClass().getSimpleName().equals("DayView")) {
            days.add((CheckedTextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectDays(((ViewGroup) view).getChildAt(i), days);
            }
        }
    }

    @Test
    public void eachClaimErrorNumberShowsItsMessage() throws Exception {
        // Each answer is read before the next submission. The one success in the middle turns the
        // later repeat of check 1234 into an already-awarded case.
        enrollAndSignIn();
        EnterReceiptActivity receipt = Robolectric.buildActivity(EnterReceiptActivity.class).setup().get();
        String yesterday = day(1, "MM/dd/yyyy");
        submit(receipt, "12", yesterday, "1234", "24.50");                          // E30005
        answer(format(R.string.bad_store_number, "12"));
        submit(receipt, "9999", yesterday, "1234", "24.50");                        // E30021
        answer(format(R.string.bad_store_number, "9999"));
        submit(receipt, "1001", yesterday, "12a", "24.50");                         // E30004
        answer(format(R.string.bad_check_number, "12a"));
        submit(receipt, "1001", yesterday, "9999", "24.50");                        // E30009
        answer(format(R.string.check_number_not_found, "9999"));
        submit(receipt, "1001", yesterday, "1234", "20");                           // E30014
        answer(format(R.string.bad_receipt_total, "20"));
        submit(receipt, "1001", yesterday, "1234", "24.50");
        answer(text(R.string.receipt_success));
        // A fresh screen is built because the success above sends the old one on to Home.
        receipt = Robolectric.buildActivity(EnterReceiptActivity.class).setup().get();
        submit(receipt, "1001", yesterday, "1234", "24.50");                        // E30008
        answer(format(R.string.already_awarded, "1234"));
        submit(receipt, "1001", day(45, "MM/dd/yyyy"), "5678", "20.00");            // E30006
        snackbar(receipt, format(R.string.stale_receipt_date, day(45, "MM/dd/yyyy")));
        submit(receipt, "2001", yesterday, "4567", "33.20");                        // E30012
        answer(text(R.string.receipt_still_open));
        assertEquals(HomeActivity.class.getName(), nextStarted(receipt).getComponent().getClassName());

        // A second member now tries the check that the first member already claimed.
        enroll("sam@example.com", "Wings-2025");
        signIn("sam@example.com", "Wings-2025");
        receipt = Robolectric.buildActivity(EnterReceiptActivity.class).setup().get();
        submit(receipt, "1001", yesterday, "1234", "24.50");                        // E30015
        answer(format(R.string.already_awarded, "1234"));
        // Overwriting the stored token makes the next request fail authorisation, which shows the
        // e0002 message.
        BlazinRewardsPreferences.access_token = "expired";
        submit(receipt, "1001", yesterday, "1234", "24.50");                        // 401
        snackbar(receipt, text(R.string.error_server_e0002));
        // With the server stopped, the request gets no reply and the e0003 message shows.
        server.stop();
        submit(receipt, "1001", yesterday, "1234", "24.50");                        // no answer
        snackbar(receipt, text(R.string.error_server_e0003));
    }

    @Test
    public void subtotalsAndDatesAreSentInTheServersFormat() {
        // The dollar sign and comma are dropped and the result is padded to two decimals. 7.005
        // rounds to 7.01, text that is not a number comes back as is, and null stays null.
        assertEquals("1234.50", ViewUtils.formatSubtotal("$1,234.5"));
        assertEquals("7.01", ViewUtils.formatSubtotal("7.005"));
        assertEquals("n/a", ViewUtils.formatSubtotal("n/a"));
        assertNull(ViewUtils.formatSubtotal(null));
        // Only the prefix up to the milliseconds is asserted; what follows it is left unchecked.
        assertTrue(Utilities.formatDateYYYYMMDD("03/15/2024").startsWith("2024-03-15T00:00:00.000"));
    }
}
