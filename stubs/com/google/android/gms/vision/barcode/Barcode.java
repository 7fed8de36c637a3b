// Stand-in for Play-services Vision's Barcode (not served): a code's format and its value.
package com.google.android.gms.vision.barcode;

public class Barcode {

    public static final int QR_CODE = 256;

    public int format;
    public String displayValue;

    // for the host/test: a code the camera saw
    public Barcode(int format, String displayValue) {
        this.format = format;
        this.displayValue = displayValue;
    }
}
