package com.renvelor.blazinrewards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.renvelor.blazinrewards.model.enrollment.EpsAddress;
import com.renvelor.blazinrewards.model.enrollment.EpsEmail;
import com.renvelor.blazinrewards.model.enrollment.EpsEnrollmentInformation;
import com.renvelor.blazinrewards.model.enrollment.EpsPhone;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.service.HttpHeaderConstants;
import com.renvelor.blazinrewards.ui.login.LoginActivity;
import com.renvelor.blazinrewards.util.Utilities;
import com.renvelor.loyaltyserver.LoyaltyServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that talk to the loyalty server stand-in, started in the same JVM for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected LoyaltyServer server;

    @Before
    public void startServer() throws Exception {
        // ButterKnife drops taps until the main looper re-enables them; a test that ended right
        // after a tap would otherwise leave the next test's taps dropped.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Likewise a kiosk's idle-logout timer left by an earlier test would keep Home from starting one.
        ReflectionHelpers.setStaticField(Utilities.class, "logoutTimer", null);
        server = LoyaltyServer.start(0);
        System.setProperty("loyalty.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("loyalty.server");
        server.stop();
    }

    /** Idles the main looper until the condition holds; answers arrive from OkHttp's threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity that the screen started. */
    public static Intent nextStarted(Activity screen) {
        waitFor("an activity to start", () -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Enrols a member through the app's own service call, as the enrolment screen sends it. */
    protected void enroll(String email, String password) throws Exception {
        EpsEmail mail = new EpsEmail();
        mail.emailAddress = email;
        EpsPhone phone = new EpsPhone();
        phone.phoneNumber = "6125550100";
        EpsAddress address = new EpsAddress();
        address.postalCode = "55402";
        EpsEnrollmentInformation member = new EpsEnrollmentInformation();
        member.firstName = "Pat";
        member.lastName = "Member";
        member.username = email.toUpperCase();
        member.password = password;
        member.emails = Collections.singletonList(mail);
        member.phones = Collections.singletonList(phone);
        member.addresses = Collections.singletonList(address);
        member.birthDate = "1990-03-15T00:00:00.000Z";
        member.enrollChannelCode = "AND";
        assertTrue(BlazinRewardsService.Factory
                .createBasic(HttpHeaderConstants.PROFILE_AUTHORIZATION_VALUE, true)
                .addProfile(member).execute().isSuccessful());
    }

    /** Signs in on the launcher's form and returns the screen that the sign-in opens. */
    protected Intent signIn(String email, String password) {
        return nextStarted(submitSignIn(email, password));
    }

    /**
     * Signs out as the app's sign-out does, so that no stored session starts a screen first; then
     * types the address and password on the launcher and taps sign in; returns the launcher.
     */
    protected static Activity submitSignIn(String email, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("LOG_OUT", true)).setup().get();
        ((EditText) login.findViewById(R.id.username_edit)).setText(email);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        return login;
    }

    /** A new member, signed in; returns the screen that the sign-in opens. */
    protected Intent enrollAndSignIn() throws Exception {
        enroll("pat@example.com", "Wings-2024");
        return signIn("pat@example.com", "Wings-2024");
    }

    protected static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Waits for the screen's snackbar and returns its text. */
    protected static String snackbar(Activity screen) {
        waitFor("a message", () -> screen.findViewById(R.id.snackbar_text) != null);
        return ((TextView) screen.findViewById(R.id.snackbar_text)).getText().toString();
    }

    /** The device reports a fix at this place. */
    protected static void locate(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }
}
