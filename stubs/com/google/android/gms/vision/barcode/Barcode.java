// Stand-in for Play services Vision's Barcode (play-services-vision, not served): one read barcode,
// its value as read and as text to show.
package com.google.android.gms.vision.barcode;

public class Barcode {

    public String rawValue;
    public String displayValue;
}
