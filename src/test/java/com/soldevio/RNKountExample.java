/*
 * Builds a ReactApplicationContext on the Robolectric application and takes the first module the
 * package creates. It initializes that module once for "prod" and once for "test", then asks it
 * for a session id through a Promise that prints the outcome. main runs this class through
 * JUnitCore, so the example can be started outside a test runner.
 */
package com.soldevio;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Example: plays the React Native host. It gets the Kount module from its package and calls it as
 * JavaScript would, printing what it is given. Its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class RNKountExample {

    @Test
    public void run() {
        // Sends android.util.Log output to standard out, so the module's log lines appear beside
        // the printed results.
        ShadowLog.stream = System.out;
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        List<NativeModule> modules = new RNKountPackage().createNativeModules(context);
        // The cast relies on RNKountModule being the first module in the package's list; another
        // order would throw ClassCastException.
        RNKountModule kount = (RNKountModule) modules.get(0);
        System.out.println("module name: " + kount.getName());
        // The same merchant id is used with both environment names, so the log shows each choice
        // in turn.
        kount.initializeKount(700000, "prod");
        kount.initializeKount(700000, "test");
        // Every resolve and reject overload prints, so whichever path the module takes shows on
        // standard out.
        kount.getSessionId(new Promise() {
            public void resolve(Object value) { System.out.println("session id: " + value); }
            public void reject(String code, String message) { System.out.println("rejected: " + message); }
            public void reject(String code, Throwable e) { System.out.println("rejected: " + e); }
            public void reject(String code, String message, Throwable e) { System.out.println("rejected: " + message); }
            public void reject(String message) { System.out.println("rejected: " + message); }
            public void reject(Throwable reason) { System.out.println("rejected: " + reason); }
        });
    }

    public static void main(String[] args) {
        // The exit status is 0 only when every test in the class succeeded, which lets a script
        // check the result.
        System.exit(JUnitCore.runClasses(RNKountExample.class).wasSuccessful() ? 0 : 1);
    }
}
