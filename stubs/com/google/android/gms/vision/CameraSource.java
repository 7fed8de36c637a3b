// Stand-in for Play-services Vision's CameraSource (not served): no camera is opened; it records
// whether it runs and on which surface.
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {

    public static class Builder {

        private final Detector<?> mDetector;
        private boolean mAutoFocusEnabled;

        public Builder(Context context, Detector<?> detector) {
            mDetector = detector;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            mAutoFocusEnabled = enabled;
            return this;
        }

        public CameraSource build() {
            return new CameraSource(mDetector, mAutoFocusEnabled);
        }
    }

    private final Detector<?> mDetector;
    private final boolean mAutoFocusEnabled;
    private SurfaceHolder mSurfaceHolder;

    private CameraSource(Detector<?> detector, boolean autoFocusEnabled) {
        mDetector = detector;
        mAutoFocusEnabled = autoFocusEnabled;
    }

    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        mSurfaceHolder = surfaceHolder;
        return this;
    }

    public void stop() {
        mSurfaceHolder = null;
    }
}
