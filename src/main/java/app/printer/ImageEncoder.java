/*
 * Contract for turning an Android Bitmap into a byte array.
 */
package app.printer;

import android.graphics.Bitmap;

public interface ImageEncoder {
    byte[] encode(Bitmap bitmap);
}
