// Stand-in for Play-services Vision's Detector (not served): there is no image analysis here; the
// camera (host or test) reports the items it found in a frame through receiveFrame, and they
// reach the processor the screen set.
package com.google.android.gms.vision;

import android.util.SparseArray;

public class Detector<T> {

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {

        private final SparseArray<T> mItems;

        Detections(SparseArray<T> items) {
            mItems = items;
        }

        public SparseArray<T> getDetectedItems() {
            return mItems;
        }
    }

    private Processor<T> mProcessor;

    public void setProcessor(Processor<T> processor) {
        mProcessor = processor;
    }

    // for the host/test: the camera calls this with the items seen in one frame
    public void receiveFrame(SparseArray<T> items) {
        if (mProcessor != null) {
            mProcessor.receiveDetections(new Detections<>(detect(items)));
        }
    }

    /**
     * Keeps the items of a frame that this detector reports; all of them unless a subclass says
     * otherwise.
     */
    protected SparseArray<T> detect(SparseArray<T> items) {
        return items;
    }
}
