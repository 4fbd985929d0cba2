/* Stand-in for com.google.android.gms.vision.CameraSource of Google Play services vision (served only outside
 * Maven Central; the camera is a device): on start it "sees" codeInView, the text of the code held in front of
 * the camera (null: nothing), and hands it to its detector as one frame. Only the members the app calls. */
package com.google.android.gms.vision;

import android.content.Context;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource
{
    /** The text of the code in front of the stand-in camera, or null. */
    public static String codeInView;

    private final Detector<?> detector;

    private CameraSource(Detector<?> detector)
    {
        this.detector = detector;
    }

    public CameraSource start(SurfaceHolder holder) throws IOException
    {
        if (codeInView != null) frame(detector, codeInView);
        return this;
    }

    private static <T> void frame(Detector<T> detector, String text)
    {
        SparseArray<T> items = new SparseArray<>();
        T item = detector.detect(text);
        if (item != null) items.put(0, item);
        detector.receive(items);
    }

    public void stop()
    {
    }

    public void release()
    {
        stop();
    }

    public static class Builder
    {
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector)
        {
            this.detector = detector;
        }

        public Builder setRequestedPreviewSize(int width, int height)
        {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled)
        {
            return this;
        }

        public CameraSource build()
        {
            return new CameraSource(detector);
        }
    }
}
