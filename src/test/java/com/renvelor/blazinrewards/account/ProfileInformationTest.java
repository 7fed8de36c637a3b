/*
 * Robolectric tests for the profile-editing screen that the account screen opens. openForm taps
 * the account screen's edit label, opens the activity that tap started and waits for the loaded
 * profile. save types values into the five FIELDS in order and taps save, and fields reads those
 * same views back joined by '|'. So save and fields work only after openForm has set form. The
 * tests check the loaded values, a refused duplicate email, a confirmed save that reaches the
 * server and the account card, and local validation that sends nothing.
 */
package com.renvelor.blazinrewards.account;

import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.overview.EpsProfile;
import com.renvelor.blazinrewards.ui.account.AccountActivity;
import com.renvelor.blazinrewards.ui.profile.ProfileInformationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProfileInformationTest extends MemberTest {

    /**
     * save takes its values in this order and fields reports in this order, so both depend on it.
     */
    private static final int[] FIELDS = {R.id.profile_info_first_name, R.id.profile_info_last_name, R.id.profile_info_email,
            R.id.profile_info_phone, R.id.profile_info_zip_code};

    private ProfileInformationActivity form;

    private void openForm(AccountActivity account) {
        account.findViewById(R.id.edit_label).performClick();
        form = open(ProfileInformationActivity.class, nextStarted(account));
        // The form is read only once its progress bar is hidden, so the stored profile has filled
        // the fields.
        waitFor("the profile", () -> !shown(form, R.id.progress_bar));
    }

    /** The fields' texts, or their error messages. */
    private String fields(boolean errors) {
        StringBuilder all = new StringBuilder();
        // A field without an error gives null, which StringBuilder appends as "null"; a valid last
        // name therefore reads "|null|" in the validation test.
        for (int id : FIELDS)
            all.append(errors ? ((EditText) form.findViewById(id)).getError() : ((EditText) form.findViewById(id)).getText()).append('|');
        return all.toString();
    }

    private void save(String... values) {
        // values needs at least FIELDS.length entries: extra ones are ignored and a shorter array
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < FIELDS.length; i++)
            ((EditText) form.findViewById(FIELDS[i])).setText(values[i]);
        form.findViewById(R.id.profile_info_save).performClick();
    }

    @Test
    public void editingShowsTheStoredProfileSavesTheChangesAndShowsTheServersAnswer() throws Exception {
        // A second member is enrolled first so their email is already registered when the form
        // later tries to take it.
        enroll("sam@example.com", "Wings-2024");
        enrollAndSignIn();
        ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity account = loaded(screen.get());
        openForm(account);
        assertEquals("Pat|Member|pat@example.com|6125550100|55402|", fields(false));

        // Only the email differs from the stored profile, and it belongs to the other member, so
        // the server refuses and the refusal shows in a snackbar.
        save("Pat", "Member", "sam@example.com", "6125550100", "55402");
        assertEquals("This email address is already registered. (E0112)", snackbar(form));

        // The phone is typed with punctuation; the check below expects the server to hold digits
        // only, "(651) 555-0199" becoming 6515550199.
        save("Patricia", "Member", "pat@example.com", "(651) 555-0199", "55101");
        MaterialDialog saved = dialog();
        assertEquals(text(R.string.profile_updated), saved.getContentView().getText().toString());
        saved.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(form.isFinishing());
        EpsProfile stored = service().profile(me()).execute().body();
        assertEquals("Patricia 6515550199 55101", stored.firstName + " " + stored.getPhoneNumber() + " " + stored.getPostalCode());
        // Pausing and resuming the account screen runs its resume path again, which the test waits
        // on to show the new name on the summary card.
        screen.pause().resume();
        waitFor("the card to show the change", () -> text(account.findViewById(R.id.view_profile_summary), R.id.profile_name).equals("Patricia Member"));
    }

    @Test
    public void invalidFieldsAreMarkedAndNothingIsSaved() throws Exception {
        enrollAndSignIn();
        openForm(openAccount());
        // Each value except the last name breaks one rule: an empty first name, an email with no
        // dot after the @, a nine-digit phone and a four-digit zip code.
        save("", "Member", "pat@example", "612-555-010", "5540");
        assertEquals(text(R.string.enter_first_name_error_message) + "|null|" + text(R.string.email_address_invalid) + "|"
                + text(R.string.error_phone_message) + "|" + text(R.string.enter_valid_zip_code_error_message) + "|", fields(true));
        // The stored first name is still the original, so a failed validation sends nothing.
        assertEquals("nothing saved", "Pat", service().profile(me()).execute().body().firstName);
    }
}
