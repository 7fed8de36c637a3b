/*
 * Walks a new member from the sign-in screen through the enrollment form to the screen shown after
 * a first sign-in. Along the way it checks phone formatting, the password mismatch error, and that
 * the birth-month picker rejects anyone under 18. It also checks that nothing is sent until the
 * over-18 box is ticked, and that the form is filled in again after leaving for the terms and
 * being recreated. A taken email is refused before a free one enrolls. Finally it reads the stored
 * account to confirm that the last name and birth date reached the server.
 */
package com.renvelor.blazinrewards.ui.enroll;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.renvelor.blazinrewards.AppTest;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.login.LoginActivity;
import com.renvelor.blazinrewards.ui.notification.NotificationExplanationActivity;
import com.renvelor.blazinrewards.util.Utilities;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EnrollTest extends AppTest {

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void tap(Activity screen, int id) {
        // Idles the main looper before each click so queued work from the previous step has run.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    /** Opens the birth month picker, turns it to the given month (0-11) and year and taps OK. */
    private static void pickBirthMonth(Activity screen, int month, int year) {
        tap(screen, R.id.birthdate_calendar);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view holds one container whose first two children are the month
        // picker and the year picker.
        ViewGroup pickers = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        ((NumberPicker) pickers.getChildAt(0)).setValue(month);
        ((NumberPicker) pickers.getChildAt(1)).setValue(year);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void enrollingChecksTheFormKeepsItAcrossTheTermsAndSignsTheNewMemberIn() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.button_enroll);
        ActivityController<EnrollActivity> controller = Robolectric.buildActivity(EnrollActivity.class, nextStarted(login)).setup();
        EnrollActivity enroll = controller.get();
        type(enroll, R.id.first_name_edit, "Pat");
        type(enroll, R.id.last_name_edit, "O'Neil");
        type(enroll, R.id.email_edit, "taken@example.com");
        type(enroll, R.id.zipcode_edit, "55402");
        // Twelve digits are typed, and the field keeps ten, shown as (612)555-0100.
        type(enroll, R.id.phone_edit, "612555010099");
        assertEquals("(612)555-0100", shown(enroll, R.id.phone_edit));
        type(enroll, R.id.password_edit, "Wings-2024");
        // leaving the confirmation while it differs shows the mismatch
        type(enroll, R.id.password_confirm_edit, "Wings-2025");
        View confirm = enroll.findViewById(R.id.password_confirm_edit);
        // The focus listener is called directly with hasFocus false to stand for leaving the
        // field.
        confirm.getOnFocusChangeListener().onFocusChange(confirm, false);
        assertEquals(text(R.string.error_password_confirm_message),
                String.valueOf(((TextInputLayout) enroll.findViewById(R.id.password_confirm_edit_layout)).getError()));
        type(enroll, R.id.password_confirm_edit, "Wings-2024");

        // A birth month 17 years back is under 18, so the birthday layout shows the age error.
        DateTime seventeen = DateTime.now().minusYears(17);
        pickBirthMonth(enroll, seventeen.getMonthOfYear() - 1, seventeen.getYear());
        assertEquals(text(R.string.error_dob_message), ((TextInputLayout) enroll.findViewById(R.id.birthday_edit_layout)).getError());
        // Month index 2 is March, shown as 03/1990, and the error clears.
        pickBirthMonth(enroll, 2, 1990);
        assertEquals("03/1990", shown(enroll, R.id.birthday_edit));
        assertNull(((TextInputLayout) enroll.findViewById(R.id.birthday_edit_layout)).getError());

        // Without the over-18 box nothing is sent.
        tap(enroll, R.id.join_now_button);
        shadowOf(Looper.getMainLooper()).idle();
        // No progress dialog fragment means no request was sent.
        assertNull(enroll.getSupportFragmentManager().findFragmentByTag("progress_dialog_frame"));

        // The terms open from the link and come back with the form filled in.
        Spanned certify = (Spanned) ((TextView) enroll.findViewById(R.id.txt_title_certify_activity_enroll)).getText();
        // The first clickable span in the certify text opens the terms.
        certify.getSpans(0, certify.length(), ClickableSpan.class)[0].onClick(enroll.findViewById(R.id.txt_title_certify_activity_enroll));
        Intent terms = nextStarted(enroll);
        TermsAndConditionsActivity termsScreen = Robolectric.buildActivity(TermsAndConditionsActivity.class, terms).setup().get();
        // Waits until the terms WebView has been given data, then checks that the data ends with
        // the bundled fallback terms page.
        waitFor("the terms", () -> shadowOf(termsScreen.tandcSonrZone).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(termsScreen.tandcSonrZone).getLastLoadDataWithBaseURL().data
                .endsWith(Utilities.getAssetText(termsScreen, "fallbackTermsAndConditions.html")));
        // The old form is destroyed and a new one built with no intent, so the values checked next
        // must outlive the first activity.
        controller.pause().stop().destroy();
        enroll = Robolectric.buildActivity(EnrollActivity.class).setup().get();
        assertEquals("taken@example.com", shown(enroll, R.id.email_edit));
        assertEquals("(612)555-0100", shown(enroll, R.id.phone_edit));
        assertEquals("03/1990", shown(enroll, R.id.birthday_edit));
        // The passwords are not among the restored values checked, so they are typed again.
        type(enroll, R.id.password_edit, "Wings-2024");
        type(enroll, R.id.password_confirm_edit, "Wings-2024");

        tap(enroll, R.id.chkOverEighteenYears);
        // Another account takes this email first, so the next join is refused as email in use.
        enroll("taken@example.com", "Taken-2024");
        tap(enroll, R.id.join_now_button);
        assertEquals(text(R.string.email_in_use), snackbar(enroll));
        type(enroll, R.id.email_edit, "pat@example.com");
        tap(enroll, R.id.join_now_button);
        Intent signIn = nextStarted(enroll);
        // The sign-in intent carries the chosen password in its PASSWORD extra.
        assertEquals("Wings-2024", signIn.getStringExtra("PASSWORD"));
        assertEquals("O'Neil", server.state.account("pat@example.com").profile.lastName);
        // The month-and-year birthday is stored as the 15th of that month at midnight UTC.
        assertEquals("1990-03-15T00:00:00.000Z", server.state.account("pat@example.com").profile.birthDate);
        Activity newMember = Robolectric.buildActivity(LoginActivity.class, signIn).setup().get();
        // The new member's first sign-in leads to the notification explanation screen.
        assertEquals(NotificationExplanationActivity.class.getName(), nextStarted(newMember).getComponent().getClassName());
    }
}
