/*
 * Starts the app the way the launcher does and checks its sign-in screen. The static helper finds
 * the manifest's single launcher activity and builds it with Robolectric, and StartApp reuses it.
 * The test checks that the sign-in button stays disabled until both a well-formed e-mail and a
 * password are entered.
 */
package com.renvelor.blazinrewards;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Opens the manifest's launcher activity as Android would, the Application first. */
    static Activity startLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolving through the package manager, rather than naming a class, makes the test follow
        // whatever activity the manifest marks as MAIN and LAUNCHER; exactly one must match.
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        Class<? extends Activity> launcher =
                Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // returned screen has its layout attached and findViewById works on it.
        return Robolectric.buildActivity(launcher, main).setup().get();
    }

    @Test
    public void launcherShowsTheSignInFormWhoseButtonWaitsForValidFields() throws Exception {
        // Robolectric creates the manifest's Application class before any activity, so this
        // confirms the app's own Application subclass is the one in place.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BlazinRewardsApplication);
        Activity login = startLauncher();

        EditText email = login.findViewById(R.id.username_edit);
        EditText password = login.findViewById(R.id.password_edit);
        TextView signIn = login.findViewById(R.id.button_login);
        assertFalse(signIn.isEnabled());

        email.setText("member@example.com");
        assertFalse("no password yet", signIn.isEnabled());
        password.setText("secret-1");
        assertTrue(signIn.isEnabled());
        // Cutting the domain after a valid pair turns the button off again, so validation reruns
        // on each text change, not only once.
        email.setText("member@");
        assertFalse("invalid e-mail", signIn.isEnabled());
    }
}
