/* Stand-in for com.theartofdev.edmodo.cropper.CropImage of the Android Image Cropper library (not served here):
 * activity(uri).start(activity) opens the stand-in CropImageActivity for request code 203, which keeps the
 * whole picture (no cropping frame) as a file and answers with its uri; getActivityResult reads that answer. */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage
{
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    static final String EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    private CropImage()
    {
    }

    public static ActivityBuilder activity(Uri uri)
    {
        return new ActivityBuilder(uri);
    }

    /** The result that CropImageActivity handed back, or null when there is none. */
    public static ActivityResult getActivityResult(Intent data)
    {
        if (data == null) return null;
        return new ActivityResult((Uri) data.getParcelableExtra(EXTRA_RESULT), (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static final class ActivityBuilder
    {
        private final Uri source;

        ActivityBuilder(Uri source)
        {
            this.source = source;
        }

        public void start(Activity activity)
        {
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class).putExtra(EXTRA_SOURCE, source),
                    CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult
    {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error)
        {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri()
        {
            return uri;
        }

        public Exception getError()
        {
            return error;
        }
    }
}
