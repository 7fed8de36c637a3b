/*
 * Exercises the account screen of a signed-in member, first with no history and then after
 * receipts, a redemption and a check-in are posted through MemberTest's service helpers. The first
 * test checks the points, the profile card, the newest activity rows and the certificate list. It
 * also checks that each row or link starts the expected screen with the expected extra. The second
 * test feeds a picture through the shadowed content resolver as the picker's result. It checks
 * that the picture is stored under the profile id and shown rounded, also on a freshly opened
 * screen.
 */
package com.renvelor.blazinrewards.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.EpsActivityDetail;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCertificates;
import com.renvelor.blazinrewards.ui.account.AccountActivity;
import com.renvelor.blazinrewards.ui.activity.ActivityDetailActivity;
import com.renvelor.blazinrewards.ui.activity.MyActivity;
import com.renvelor.blazinrewards.ui.profile.ProfileInformationActivity;
import com.renvelor.blazinrewards.ui.profile.ProfileInterestsActivity;
import com.renvelor.blazinrewards.ui.redeem.MyRewardsDetailActivity;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends MemberTest {

    @Test
    public void accountShowsPointsRewardsRecentActivityAndProfileAndOpensEachScreen() throws Exception {
        enrollAndSignIn();
        AccountActivity fresh = openAccount();
        assertTrue(shown(fresh, R.id.no_recent_activity));
        assertFalse(shown(fresh, R.id.all_activity_layout));
        // With no certificates the server answers 404, and the screen shows its no-certificates
        // view instead of a list.
        assertTrue("the server has no certificates: 404", shown(fresh, R.id.no_certificates));

        claim("1001", "1234", 1, "24.50");
        claim("1002", "3456", 1, "18.75");
        redeem("101");
        checkIn("1001", null);
        signIn("pat@example.com", "Wings-2024");
        // A new screen is built so it loads after all four entries exist; the first screen still
        // holds the empty state.
        AccountActivity account = openAccount();

        View card = account.findViewById(R.id.view_profile_summary);
        assertEquals("180", text(account.getWindow().getDecorView(), R.id.points_value));
        assertEquals("Pat Member pat@example.com 55402 03/1990", text(card, R.id.profile_name) + " " + text(card, R.id.profile_email)
                + " " + text(card, R.id.profile_location) + " " + text(card, R.id.profile_birthdate));

        RecyclerView activity = account.findViewById(R.id.recent_activity_list);
        // Four entries exist (two receipts, one redemption, one check-in), but the recent list
        // shows only three, newest first, so the check-in bonus is row 0 and the redemption row 1.
        assertEquals("four entries, the newest three shown", 3, activity.getChildCount());
        assertEquals("Bonus points - Check-in Bonus", text(activity.getChildAt(0), R.id.activity_description));
        // tap clicks the view inside the ripple and idles the looper; nextStarted then reads the
        // intent that click started.
        tap(activity.getChildAt(1).findViewById(R.id.activity_ripple));
        Intent detail = nextStarted(account);
        assertEquals(ActivityDetailActivity.class, type(detail));
        // The detail intent carries the row's EpsActivityDetail as a Serializable extra under
        // ACTIVITY_DETAIL; row 1 is the redemption, so its type is REWARD.
        assertEquals("REWARD", ((EpsActivityDetail) detail.getSerializableExtra("ACTIVITY_DETAIL")).getActivityType());

        RecyclerView certificates = account.findViewById(R.id.certificates_list);
        // The one listed certificate comes from redeeming reward 101, and its extra carries the
        // same title.
        assertEquals(1, certificates.getChildCount());
        tap(certificates.getChildAt(0).findViewById(R.id.reward_certificate_ripple));
        Intent reward = nextStarted(account);
        assertEquals(MyRewardsDetailActivity.class, type(reward));
        assertEquals("Free Chips and Salsa", ((EpsRewardCertificates) reward.getSerializableExtra("REWARD_CERTIFICATE")).Title);

        account.findViewById(R.id.all_activity_layout).performClick();
        assertEquals(MyActivity.class, type(nextStarted(account)));
        tap(account.findViewById(R.id.interests_ripple));
        assertEquals(ProfileInterestsActivity.class, type(nextStarted(account)));
        account.findViewById(R.id.edit_label).performClick();
        assertEquals(ProfileInformationActivity.class, type(nextStarted(account)));
    }

    @Test
    public void pickedPictureIsStoredInTheAppsFilesAndShownOnTheCard() throws Exception {
        enrollAndSignIn();
        AccountActivity account = openAccount();
        account.findViewById(R.id.profile_image).performClick();
        Intent picker = nextStarted(account);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 60 by 40 PNG is encoded in memory and registered under the picked URI, so opening that
        // URI through the content resolver returns these bytes.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A42");
        shadowOf(account.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // The stored file is named after the profile id that sign-in put in preferences, inside
        // the app's files directory.
        File stored = new File(account.getFilesDir(), BlazinRewardsPreferences.profile_id + ".png");
        // A cancelled result must write nothing, so the file is checked before the OK result is
        // delivered.
        shadowOf(account).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertFalse(stored.exists());
        shadowOf(account).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        // waitFor polls until the file has bytes; only then must the card hold a
        // RoundedBitmapDrawable.
        waitFor("the stored picture", () -> stored.length() > 0);
        assertTrue(((ImageView) account.findViewById(R.id.profile_image)).getDrawable() instanceof RoundedBitmapDrawable);
        // A new account screen must load the stored file itself, showing that the picture outlives
        // the activity that received it.
        ImageView again = openAccount().findViewById(R.id.profile_image);
        waitFor("the stored picture on the card", () -> again.getDrawable() instanceof RoundedBitmapDrawable);
    }
}
