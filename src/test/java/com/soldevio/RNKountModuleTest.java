/*
 * Checks which environment the module logs under the "Kount" tag for a given environment name.
 * Lowercase "prod" gives environment 2 and "Prod" gives 1, so the match is case-sensitive.
 */
package com.soldevio;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RNKountModuleTest {

    /**
     * The log is cleared first, so get(0) is the first "Kount" message written by this call. If
     * the call writes none, get(0) throws IndexOutOfBoundsException.
     */
    private String environmentSetBy(RNKountModule kount, String environment) {
        ShadowLog.clear();
        kount.initializeKount(700000, environment);
        return ShadowLog.getLogsForTag("Kount").get(0).msg;
    }

    @Test
    public void onlyProdSelectsTheProductionEnvironment() {
        RNKountModule kount = (RNKountModule) new RNKountPackage()
                .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication())).get(0);
        assertEquals("environment 2", environmentSetBy(kount, "prod"));
        assertEquals("environment 1", environmentSetBy(kount, "Prod"));
    }
}
