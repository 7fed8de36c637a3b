/*
 * Exercises the contact form. send builds the screen, picks a subject, types a message and taps
 * submit, and error waits for the snackbar and checks the progress bar is hidden again. One test
 * reads the message the server recorded, with the member's name and email, and then confirms the
 * form closes after the confirmation dialog. The other covers an empty message, a blank one, a
 * rejected token and an unreachable server, and none of these records a message.
 */
package com.renvelor.blazinrewards.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.renvelor.blazinrewards.AppTest;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactUsTest extends AppTest {

    /** Picks the subject, types the message and taps send on a new contact form. */
    private static Activity send(Intent intent, int subject, String message) {
        Activity form = Robolectric.buildActivity(ContactUsActivity.class, intent).setup().get();
        // The spinner's row 0 is its hint, so the subject's rows start at 1.
        ((Spinner) form.findViewById(R.id.subject_spinner)).setSelection(subject + 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.contact_message)).setText(message);
        // The ripple hands its click listener to the button inside it.
        form.findViewById(R.id.submit_message_button).performClick();
        return form;
    }

    /** Waits for the error snackbar of the form and returns its text. */
    private static String error(Activity form) {
        String message = snackbar(form);
        assertEquals(View.GONE, form.findViewById(R.id.progress_bar).getVisibility());
        return message;
    }

    @Test
    public void aMessageIsSentForTheMemberAndTheFormClosesOnSuccess() throws Exception {
        enrollAndSignIn();
        // Subject index 3 goes out as Rewards.
        Activity form = send(NavigationDrawerTest.fromDrawer("Contact us"), 3, "Where is my reward?");

        waitFor("the message", () -> server.state.contactMessages.size() == 1);
        JsonObject mail = server.state.contactMessages.get(0).getAsJsonObject("JsonExternalData");
        assertEquals("Rewards", mail.get("Subject").getAsString());
        assertEquals("Where is my reward?", mail.get("Message").getAsString());
        assertEquals("Pat", mail.get("FirstName").getAsString());
        assertEquals("pat@example.com", mail.get("EmailAddress").getAsString());

        // The confirmation is a MaterialDialog whose positive button closes the form.
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != null);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void anEmptyMessageIsNotSentAndServerAndNetworkErrorsShow() throws Exception {
        // A null intent builds the form as if it were opened with no extras.
        Intent intent = null;
        enrollAndSignIn();

        Activity empty = send(intent, 0, "");
        // An empty message leaves submit disabled, so the click sends nothing and no progress bar
        // shows.
        assertFalse(empty.findViewById(R.id.submit_message_button).isEnabled());
        assertEquals(View.GONE, empty.findViewById(R.id.progress_bar).getVisibility());

        // A message of only spaces enables the button, but the form refuses it with the
        // required-fields message.
        assertEquals("A subject and a message are required. (E0075)", error(send(intent, 0, "   ")));

        BlazinRewardsPreferences.setString("access_token", "not-a-token");
        // A stored token the server does not accept gives the e0076 message.
        assertEquals(text(R.string.error_server_e0076), error(send(intent, 0, "Hello")));

        // Pointing the loyalty.server property at port 1 on the local host makes the connection
        // fail, which gives the e0078 message.
        System.setProperty("loyalty.server", "http://127.0.0.1:1/");
        assertEquals(text(R.string.error_server_e0078), error(send(intent, 0, "Hello")));
        // None of the failed attempts was recorded by the server.
        assertEquals(0, server.state.contactMessages.size());
    }
}
