// Stand-in for Play-services Vision's BarcodeDetector (not served): reports the codes of a frame
// whose format it was built for (all formats when none was set).
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;

public class BarcodeDetector extends Detector<Barcode> {

    public static class Builder {

        private int mFormats;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            mFormats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(mFormats);
        }
    }

    private final int mFormats;

    private BarcodeDetector(int formats) {
        mFormats = formats;
    }

    @Override
    protected SparseArray<Barcode> detect(SparseArray<Barcode> items) {
        SparseArray<Barcode> found = new SparseArray<>();
        for (int i = 0; i < items.size(); i++) {
            if (mFormats == 0 || (items.valueAt(i).format & mFormats) != 0) {
                found.put(items.keyAt(i), items.valueAt(i));
            }
        }
        return found;
    }
}
