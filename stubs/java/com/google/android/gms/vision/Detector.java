/* Stand-in for com.google.android.gms.vision.Detector of Google Play services vision (served only outside Maven
 * Central): hands what the stand-in camera sees to the processor set on it. Only the members the app calls. */
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T>
{
    private Processor<T> processor;

    public void setProcessor(Processor<T> processor)
    {
        this.processor = processor;
    }

    public void release()
    {
        if (processor != null) processor.release();
        processor = null;
    }

    /** Called by the stand-in camera with one frame's items. */
    void receive(SparseArray<T> items)
    {
        if (processor != null) processor.receiveDetections(new Detections<>(items));
    }

    /** Reads one item from the scanned text; null when the frame holds none. */
    protected abstract T detect(String text);

    public interface Processor<T>
    {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T>
    {
        private final SparseArray<T> items;

        Detections(SparseArray<T> items)
        {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems()
        {
            return items;
        }
    }
}
