package com.renvelor.blazinrewards.checkin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialripple.MaterialRippleLayout;
import com.renvelor.blazinrewards.AppTest;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.home.HomeActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the check-in screens that the check-in and group tests share.
 */
abstract class CheckInScreens extends AppTest {

    private final List<ActivityController<? extends Activity>> mOpened = new ArrayList<>();

    /** Builds the screen that an intent names, as Android would start it. */
    Activity open(Intent intent) throws Exception {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        mOpened.add(screen);
        return screen.setup().get();
    }

    /** The screens end as they would when the app closes, so their timers stop with the test. */
    @After
    public void closeScreens() {
        for (int i = mOpened.size() - 1; i >= 0; i--) {
            mOpened.get(i).pause().stop().destroy();
        }
    }

    /** Signs a new member in and follows the screens that the sign-in opens up to Home. */
    Activity home() throws Exception {
        Activity screen = open(enrollAndSignIn());
        if (!(screen instanceof HomeActivity)) {
            screen.findViewById(R.id.no_thanks_text).performClick();
            screen = open(nextStarted(screen));
        }
        return screen;
    }

    /** Taps a view as a finger would: a ripple hands the tap to the view it wraps. */
    static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        (view instanceof MaterialRippleLayout ? ((ViewGroup) view).getChildAt(0) : view).performClick();
    }

    /** Home's check-in button with location allowed, at this place; returns what the check-in opens. */
    Intent checkIn(Activity home, double latitude, double longitude) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tap(home, R.id.checkin_button_layout);
        Activity screen = open(nextStarted(home));
        locate(latitude, longitude);
        return nextStarted(screen);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The dialog that shows once the screen has it up. */
    static MaterialDialog dialog(String what) {
        waitFor(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static String content(MaterialDialog dialog) {
        return dialog.getContentView().getText().toString();
    }
}
