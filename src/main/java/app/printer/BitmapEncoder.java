/*
 * Encodes a bitmap to bytes through ImageCodec's compressor, throwing if the bitmap argument or
 * the compressed result is null.
 */
package app.printer;

import android.graphics.Bitmap;

import app.imaging.ImageCodec;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapEncoder implements ImageEncoder {
    @Override
    public byte[] encode(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        byte[] data = ImageCodec.Companion.compress(bitmap);
    
        Intrinsics.checkNotNull(data);
        return data;
    }
}
