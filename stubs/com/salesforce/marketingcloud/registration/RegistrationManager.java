// Stand-in for the Marketing Cloud SDK's registration (not served): a committed contact key is
// kept and, as the server's answer would, a Registration with this process's device id reaches
// the registered listeners on the main thread.
package com.salesforce.marketingcloud.registration;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class RegistrationManager {

    public interface RegistrationEventListener {
        void onRegistrationReceived(Registration registration);
    }

    public final class Editor {

        private String mEditedContactKey = mContactKey;

        private Editor() {
        }

        public Editor setContactKey(String contactKey) {
            mEditedContactKey = contactKey;
            return this;
        }

        public boolean commit() {
            mContactKey = mEditedContactKey;
            final Registration registration = new Registration(DEVICE_ID, mEditedContactKey);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (RegistrationEventListener listener : mListeners) {
                        listener.onRegistrationReceived(registration);
                    }
                }
            });
            return true;
        }
    }

    private static final String DEVICE_ID = UUID.randomUUID().toString();

    private final List<RegistrationEventListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile String mContactKey;

    // made by MarketingCloudSdk.init
    public RegistrationManager() {
    }

    public Editor edit() {
        return new Editor();
    }

    public void registerForRegistrationEvents(RegistrationEventListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }
}
