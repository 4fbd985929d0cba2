// Stands in for the POS device service's printer (the service behind IPrinter), which exists only on
// the POS hardware. This plain in-process printer answers the calls that cross the binder (those
// declared to throw RemoteException): it prints onto an in-memory paper roll, one string per line,
// keeps the gray level and the status callback.
package com.galvoro.smartpos.deviceservice.aidl;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class PosPrinter extends IPrinter.Stub {
    /** Characters on one line of the paper roll. */
    public static final int LINE_WIDTH = 32;

    private final List<String> paper = new ArrayList<>();
    private int gray;
    private IPrinterCallback callback;

    /** Prints text as one line; the format is not modelled. */
    @Override
    public synchronized void printText(Bundle format, String text) {
        paper.add(text == null ? "" : text);
    }

    /**
     * Prints one line with the left text at the start, the middle text in the centre and the right
     * text at the end of the line; the format and the line setting are not modelled.
     */
    @Override
    public synchronized void printFormatted(Bundle format, String leftText, String middleText, String rightText, int line) {
        String left = leftText == null ? "" : leftText;
        String middle = middleText == null ? "" : middleText;
        String right = rightText == null ? "" : rightText;
        int spaces = Math.max(2, LINE_WIDTH - left.length() - middle.length() - right.length());
        int before = Math.max(1, (LINE_WIDTH - middle.length()) / 2 - left.length());
        before = Math.min(before, spaces - 1);
        paper.add(left + " ".repeat(before) + middle + " ".repeat(spaces - before) + right);
    }

    @Override
    public synchronized void setGray(int gray) {
        this.gray = gray;
    }

    @Override
    public synchronized void setCallback(IPrinterCallback listener) {
        this.callback = listener;
    }

    /** The lines printed so far, oldest first. */
    public synchronized List<String> getPaper() {
        return new ArrayList<>(paper);
    }

    public synchronized int getGray() {
        return gray;
    }

    public synchronized IPrinterCallback getCallback() {
        return callback;
    }
}
