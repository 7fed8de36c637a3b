/*
 * Robolectric tests that check the form validators and the date-of-birth checks in ViewUtils
 * against the app's own string resources. The error helper turns each validation object into null
 * when it passes, or into the message it reports when it fails. Each assertion compares that
 * result with an expected resource string. The second test builds MMyyyy strings from the current
 * time, so its age boundaries stay right as the calendar moves.
 */
package com.renvelor.blazinrewards.util.validation;

import android.content.res.Resources;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.utils.ViewUtils;
import com.renvelor.blazinrewards.util.validation.TextValidationUtility.ValidationType;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

    /**
     * These resources come from the Robolectric application, so text(id) reads the same strings
     * that getErrorMessage is given here.
     */
    private final Resources mResources = RuntimeEnvironment.getApplication().getResources();

    /**
     * getErrorMessage is only asked for on a failure, so a passing validation gives null and
     * assertEquals(null, ...) means "accepted".
     */
    private String error(TextValidation validation) {
        return validation.isValid() ? null : validation.getErrorMessage(mResources);
    }

    private String text(int id) {
        return mResources.getString(id);
    }

    @Test
    public void fieldsAreCheckedWithTheirOwnMessages() {
        assertEquals(null, error(new EmailValidation("pat.o-neil@example.co.uk")));
        assertEquals(text(R.string.enter_mail_error_message), error(new EmailValidation("")));
        // The domain "example" has no dot, which is reported as invalid rather than as empty.
        assertEquals(text(R.string.email_address_invalid), error(new EmailValidation("pat@example")));
        // This is the length boundary. A 39-character local part plus "@example.com" (12
        // characters) makes 51 and is too long. The next line's 38 + 12 = 50 passes, so 50 is the
        // longest accepted address.
        assertEquals(text(R.string.email_address_too_long), error(new EmailValidation("a23456789012345678901234567890123456789@example.com")));
        assertEquals(null, error(new EmailValidation("a2345678901234567890123456789012345678@example.com")));

        assertEquals(null, error(new FirstNameValidation("Mary Ann")));
        // A right single quotation mark, a hyphen and accented letters are all accepted in a last
        // name.
        assertEquals(null, error(new LastNameValidation("O\u2019Neil-Sm\u00f6rg\u00e5s")));
        // Input of only spaces counts as empty and gets the "enter" message, not the "invalid"
        // one.
        assertEquals(text(R.string.enter_first_name_error_message), error(new FirstNameValidation("  ")));
        // A double space and three words are both rejected, while the single space in "Mary Ann"
        // passes.
        assertEquals(text(R.string.last_name_invalid), error(new LastNameValidation("Mary  Ann")));
        assertEquals(text(R.string.last_name_invalid), error(new LastNameValidation("A B C")));
        assertEquals(text(R.string.first_name_invalid), error(new FirstNameValidation("Jo#n")));

        // With 13 as the second argument, the 13-character formatted number passes and the
        // 12-character one two lines down fails.
        assertEquals(null, error(new PhoneValidation("(612)555-0100", 13)));
        assertEquals(text(R.string.enter_phone_error_message), error(new PhoneValidation("", 13)));
        assertEquals(text(R.string.error_phone_message), error(new PhoneValidation("(612)555-010", 13)));

        assertEquals(null, error(new ZipCodeValidation("55402")));
        assertEquals(text(R.string.enter_zip_code_error_message), error(new ZipCodeValidation("")));
        assertEquals(text(R.string.enter_valid_zip_code_error_message), error(new ZipCodeValidation("5540")));

        // ZIPCODE needs exactly five digits: a letter or a sixth digit fails.
        assertTrue(TextValidationUtility.isValid("55402", ValidationType.ZIPCODE));
        assertFalse(TextValidationUtility.isValid("5540a", ValidationType.ZIPCODE));
        assertFalse(TextValidationUtility.isValid("554021", ValidationType.ZIPCODE));
        // NOT_EMPTY rejects a lone space, while NONE accepts even the empty string.
        assertFalse(TextValidationUtility.isValid(" ", ValidationType.NOT_EMPTY));
        assertTrue(TextValidationUtility.isValid("", ValidationType.NONE));
    }

    /**
     * Gives two-digit month then four-digit year, so March 1990 becomes "031990", the form both
     * ViewUtils checks take.
     */
    private static String mmyyyy(DateTime date) {
        return date.toString("MMyyyy");
    }

    @Test
    public void birthMonthsMustBeAtLeastEighteenAndAtMostAHundredYearsBack() {
        DateTime now = DateTime.now();
        // A birth month exactly 18 years back passes, and one month later fails, so the age check
        // works to the month.
        assertTrue(ViewUtils.isDoBValid(mmyyyy(now.minusYears(18))));
        assertFalse(ViewUtils.isDoBValid(mmyyyy(now.minusYears(18).plusMonths(1))));
        // Month 13, month 00 and a five-character string with no leading zero are all rejected.
        assertFalse(ViewUtils.isDoBValid("131990"));
        assertFalse(ViewUtils.isDoBValid("001990"));
        assertFalse(ViewUtils.isDoBValid("31990"));

        // The accepted range runs from 100 years back up to the current month. 101 years back,
        // next year and a slash-separated date all fail.
        assertTrue(ViewUtils.isYearOfBirthValid(mmyyyy(now.minusYears(100))));
        assertTrue(ViewUtils.isYearOfBirthValid(mmyyyy(now)));
        assertFalse(ViewUtils.isYearOfBirthValid(mmyyyy(now.minusYears(101))));
        assertFalse(ViewUtils.isYearOfBirthValid(mmyyyy(now.plusYears(1))));
        assertFalse(ViewUtils.isYearOfBirthValid("03/1990"));
    }
}
