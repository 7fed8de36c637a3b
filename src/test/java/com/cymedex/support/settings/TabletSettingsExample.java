/*
 * A runnable walkthrough under Robolectric that prints instead of asserting. It shows whether the
 * settings provider is present before and after KioskTablet.install, and writes and reads values
 * in the config and settings tables. It then sends the bridge's broadcasts for TAB4 and TAB2,
 * printing each one with its extras. main runs it through JUnitCore and exits with 0 on success, 1
 * otherwise.
 */
package com.cymedex.support.settings;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example: plays the kiosk tablet's app. It installs the tablet's settings provider, writes and reads
 * settings, and sends the bridge's broadcasts for two tablet models, printing what it did.
 * Its name keeps it out of `mvn test`; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class TabletSettingsExample {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("settings provider before install: " + BTSettings.hasCymedexSettings(app));
        KioskTablet.install(app);
        System.out.println("settings provider after install: " + BTSettings.hasCymedexSettings(app));

        BTPropertySet config = BTSettings.getConfig(app);
        config.putString("store_number", "1001");
        config.putInt("table_count", 42);
        config.putLong("installed_at", 1767225600000L);
        config.putFloat("volume", 0.75f);
        System.out.println("config store_number = " + config.getString("store_number", "none"));
        System.out.println("config table_count = " + config.getInt("table_count", -1));
        System.out.println("config installed_at = " + config.getLong("installed_at", -1L));
        // A float default reads the stored float back, so this prints 0.75 and not the default;
        // SettingsLibraryTest checks the same case with 2.5.
        System.out.println("config volume = " + config.getLong("volume", -1f));
        BTPropertySet settings = BTSettings.getSettings(app);
        settings.putString("greeting", "Welcome");
        System.out.println("settings greeting = " + settings.getString("greeting", "none"));
        System.out.println("settings missing = " + settings.getInt("missing", 7) + " (default)");

        // with() is called once, with TAB4. Each loop pass only switches the model through
        // setTabletInfo on this same bridge, so the prefix stays the one fixed by the first model.
        BTBridge bridge = BTBridge.with(app, new TabletInfo(TabletInfo.Model.TAB4));
        for (TabletInfo.Model model : new TabletInfo.Model[] {TabletInfo.Model.TAB4, TabletInfo.Model.TAB2}) {
            System.out.println("--- " + model + " ---");
            bridge.setTabletInfo(new TabletInfo(model))
                    .setKioskModeOn(true).setKioskModeOn(false)
                    .showNavBar(false).showNavBar(true)
                    .setSoundOn(app, model == TabletInfo.Model.TAB4);
            // The shadow application records every broadcast. Printing and then clearing the
            // record keeps each model's output to its own pass.
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                Bundle extras = sent.getExtras();
                // A broadcast without extras has a null Bundle and prints only its action.
                System.out.println("broadcast " + sent.getAction() + (extras == null ? "" : " " + extras));
            }
            shadowOf(app).clearBroadcastIntents();
        }
    }

    public static void main(String[] args) {
        // runClasses runs the whole class, so the process exit code reports whether run()
        // completed without error.
        System.exit(JUnitCore.runClasses(TabletSettingsExample.class).wasSuccessful() ? 0 : 1);
    }
}
