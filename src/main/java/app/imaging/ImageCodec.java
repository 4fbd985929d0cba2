package app.imaging;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Encodes a bitmap for the printer as PNG bytes (lossless, so quality is ignored). Reached
 * through its Companion, as BitmapEncoder calls it.
 */
public final class ImageCodec {
    public static final Companion Companion = new Companion();

    private ImageCodec() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final byte[] compress(Bitmap bitmap) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        }
    }
}
