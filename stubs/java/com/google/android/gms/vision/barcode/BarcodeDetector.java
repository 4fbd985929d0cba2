/* Stand-in for com.google.android.gms.vision.barcode.BarcodeDetector of Google Play services vision (served only
 * outside Maven Central): every text the stand-in camera sees is one code. Only the members the app calls. */
package com.google.android.gms.vision.barcode;

import android.content.Context;

import com.google.android.gms.vision.Detector;

public class BarcodeDetector extends Detector<Barcode>
{
    @Override
    protected Barcode detect(String text)
    {
        Barcode barcode = new Barcode();
        barcode.rawValue = text;
        return barcode;
    }

    public static class Builder
    {
        public Builder(Context context)
        {
        }

        public Builder setBarcodeFormats(int formats)
        {
            return this;
        }

        public BarcodeDetector build()
        {
            return new BarcodeDetector();
        }
    }
}
