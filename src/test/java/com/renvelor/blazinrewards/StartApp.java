/*
 * Runs the app against a local loyalty server to look at the launch screen, not to assert
 * anything. It starts the server and publishes its URL in the loyalty.server system property
 * before the launcher is built. It then lets the main looper settle, prints each visible text with
 * its hint, depth first, and writes a PNG of the decor view under target/screenshots. The property
 * is set before startLauncher, so it is already present when the app starts.
 */
package com.renvelor.blazinrewards;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.loyaltyserver.LoyaltyServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): plays Android's part. It starts the loyalty server stand-in, points the
 * app at it, opens the launcher, prints the texts the screen shows and saves a picture of it.
 * Its name keeps it out of `mvn test`; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        LoyaltyServer server = LoyaltyServer.start(0);
        System.setProperty("loyalty.server", server.baseUrl());
        System.out.println("loyalty server stand-in at " + server.baseUrl());
        Activity screen = LaunchTest.startLauncher();
        // Fifty rounds of idling the main looper with 20 ms sleeps allow about one second for work
        // posted to the main thread from other threads to run before the views are read.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("=== " + screen.getClass().getSimpleName() + " ===");
        print(root);
        // The bitmap takes the size of the laid-out decor view; the class's NATIVE graphics mode
        // makes draw produce real pixels rather than an empty image.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/screenshots/launcher.png");
        // mkdirs creates target/screenshots on the first run; its result is ignored because the
        // directory may already exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== picture: " + file.getAbsolutePath() + " ===");
        server.stop();
    }

    /**
     * Walks the tree depth first in child order, skipping any view that is not shown along with
     * all its children. It prints each TextView, EditText and button included, that has text or a
     * hint. For example, an empty field with hint Email prints " (Email)".
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String hint = text.getHint() == null ? "" : " (" + text.getHint() + ")";
            if (text.getText().length() > 0 || !hint.isEmpty()) {
                System.out.println(text.getText() + hint);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Lets the class run outside Maven; the exit code is 0 only when the test passed.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }
}
