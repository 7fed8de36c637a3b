/*
 * Robolectric tests of the kiosk settings library. Typed reads from BTPropertySet fall back to the
 * caller's default. Whether settings are found depends on KioskTablet.install. BTBridge keeps the
 * action prefix of the model it was first built with, and different tablet models send different
 * broadcasts. A @Before hook clears BTBridge's process-wide instance, so each test starts without
 * a bridge.
 */
package com.cymedex.support.settings;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsLibraryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetTheBridge() throws Exception {
        // BTBridge keeps its first instance for the process; each test plays a newly started tablet.
        Field instance = BTBridge.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // The null target sets the static field. Without it, BTBridge.with in a later test would
        // return an earlier test's bridge, with that bridge's model and prefix.
        instance.set(null, null);
    }

    @Test
    public void typedReadsGiveTheDefaultForMissingOrMalformedValues() {
        BTPropertySet config = BTSettings.getConfig(app);
        // Before the provider is installed, a read returns the default rather than failing.
        assertEquals("no provider", "fallback", config.getString("store_number", "fallback"));

        KioskTablet.install(app);
        config.putString("count", "42");
        config.putString("word", "abc");
        config.putString("big", "3000000000");
        config.putFloat("ratio", 2.5f);
        // "42" reads as an int and "abc" gives the default. "3000000000" is too big for an int but
        // reads as a long. The float 2.5 gives the default when read with a long default, but
        // comes back as 2.5 when read with a float default such as -1f.
        assertEquals(42, config.getInt("count", -1));
        assertEquals(-1, config.getInt("word", -1));
        assertEquals(3000000000L, config.getLong("big", -1L));
        assertEquals(-1L, config.getLong("ratio", -1L));
        assertEquals(2.5f, config.getLong("ratio", -1f), 0f);
        assertEquals(-1f, config.getLong("word", -1f), 0f);
        assertEquals(7, config.getInt("missing", 7));
        assertEquals("fallback", config.getString("missing", "fallback"));
        // getSettings is a separate table from getConfig, so the "count" written to config is not
        // seen there.
        assertEquals("other table", 7, BTSettings.getSettings(app).getInt("count", 7));
    }

    @Test
    public void settingsAreFoundOnlyWhereTheProviderIsInstalledAndNeedAContext() {
        try {
            // A null context is rejected with IllegalArgumentException, not answered with false.
            BTSettings.hasCymedexSettings(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertFalse(BTSettings.hasCymedexSettings(app));
        KioskTablet.install(app);
        assertTrue(BTSettings.hasCymedexSettings(app));
    }

    /**
     * Returns the actions broadcast since the last call and clears the record, so each assertion
     * sees only the broadcasts of its own chain of calls.
     */
    private List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            actions.add(sent.getAction());
        }
        shadowOf(app).clearBroadcastIntents();
        return actions;
    }

    @Test
    public void theFirstModelChoosesTheActionPrefix() {
        BTBridge bridge = BTBridge.with(app, new TabletInfo(TabletInfo.Model.HALO));
        // The HALO model fixes the prefix on the first call to with().
        assertEquals("com.cymedex.bridge.REBOOT", bridge.makeAction(".REBOOT"));
        bridge.setTabletInfo(new TabletInfo(TabletInfo.Model.TAB4));
        // Neither setTabletInfo nor a later with() for another model changes it: with() returns
        // the existing bridge.
        assertEquals("com.cymedex.bridge.REBOOT", BTBridge.with(app, new TabletInfo(TabletInfo.Model.TAB2)).makeAction(".REBOOT"));
    }

    @Test
    public void samsungTabletsGetTheirOwnBroadcasts() {
        BTBridge bridge = BTBridge.with(app, new TabletInfo(TabletInfo.Model.TAB2));
        // The bridge's setters return the bridge, so they chain. Here four calls on TAB2 yield
        // only two broadcasts.
        bridge.showNavBar(false).setKioskModeOn(false).setScreenTimeout(30).setHardwareKeysOff();
        assertEquals(List.of("com.samsung.kiosk.StatusBarInvisible", "com.samsung.kiosk.STOP_KIOSK_MODE"), broadcasts());

        bridge.setTabletInfo(new TabletInfo(TabletInfo.Model.TAB3)).setKioskModeOn(false).setScreenTimeout(30);
        // TAB3 yields the same two broadcasts without a showNavBar call, so another call in this
        // chain must send the status-bar action for that model.
        assertEquals(List.of("com.samsung.kiosk.StatusBarInvisible", "com.samsung.kiosk.STOP_KIOSK_MODE"), broadcasts());

        bridge.setTabletInfo(new TabletInfo(TabletInfo.Model.TAB4)).showNavBar(false).setScreenTimeout(30).setHardwareKeysOff();
        // For TAB4 the set differs: the navigation bar instead of the status bar, a screen-timeout
        // broadcast, and a key-disable action under a different prefix.
        assertEquals(List.of("com.samsung.kiosk.NavigationBarInvisible", "com.samsung.kiosk.SET_SCREEN_TIMEOUT",
                "com.cymedex.kiosk.DISABLE_KEYS"), broadcasts());
    }

    @Test
    public void modelsAreMatchedAgainstEachGivenModel() {
        TabletInfo tab3 = new TabletInfo(TabletInfo.Model.TAB3);
        // isModel takes several models and is true when the tablet is any one of them.
        assertTrue(tab3.isModel(TabletInfo.Model.TAB2, TabletInfo.Model.TAB3));
        assertTrue(tab3.isModel(TabletInfo.Model.TAB3));
        assertFalse(tab3.isModel(TabletInfo.Model.TAB2, TabletInfo.Model.TAB4));
        // TAB3 and TAB4 set the home and Knox flags the opposite way round.
        assertTrue(tab3.isHomeEnabled() && !tab3.isKnoxEnabled());
        TabletInfo tab4 = new TabletInfo(TabletInfo.Model.TAB4);
        assertTrue(tab4.isKnoxEnabled() && !tab4.isHomeEnabled());
    }
}
