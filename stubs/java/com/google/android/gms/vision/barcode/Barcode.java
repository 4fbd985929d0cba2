/* Stand-in for com.google.android.gms.vision.barcode.Barcode of Google Play services vision (served only outside
 * Maven Central): a read code and its text. Only the members the app reads. */
package com.google.android.gms.vision.barcode;

public class Barcode
{
    public String rawValue;
}
