// Stands in for the POS device service's pin pad (the service behind UPinpad), which exists only on
// the POS hardware. This plain in-process pin pad answers the calls that cross the binder (those
// declared to throw RemoteException): it keeps named keys by index, a pin entry that is running or
// not, and what the pad shows. Its cipher is a stand-in (XOR with the key's name), not cryptography;
// it has no card reader.
package com.brirara.apiservice.aidl.pinpad;

import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PosPinpad extends UPinpad.Stub {
    /** getServiceState: no entry running. */
    public static final int STATE_IDLE = 0;
    /** getServiceState: a pin entry is running. */
    public static final int STATE_ENTRY = 1;
    /** Length of an ISO 9564 PIN block. */
    private static final int PIN_BLOCK_LENGTH = 8;
    private static final byte[] SERIAL = "PINPAD-STANDIN-01".getBytes(StandardCharsets.US_ASCII);

    private final Map<Integer, String> keys = new HashMap<>();
    private final StringBuilder display = new StringBuilder();
    private boolean entering;
    private PinCallback pinCallback;

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public synchronized boolean isReady() {
        return !entering;
    }

    @Override
    public synchronized int getServiceState() {
        return entering ? STATE_ENTRY : STATE_IDLE;
    }

    @Override
    public byte[] getSerial(int type) {
        return SERIAL.clone();
    }

    /** Names the key at index; a key exists once it has a name. */
    @Override
    public synchronized boolean setKeyName(int index, String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        keys.put(index, name);
        return true;
    }

    @Override
    public synchronized boolean isPinSet(int keyIndex) {
        return keys.containsKey(keyIndex);
    }

    /** True when the key exists and the block has the length of a PIN block. */
    @Override
    public synchronized boolean checkPinBlock(int index, byte[] pinBlock) {
        return keys.containsKey(index) && pinBlock != null && pinBlock.length == PIN_BLOCK_LENGTH;
    }

    /** XOR of the data with the key's name (so applying it twice gives the data back); null without the key. */
    @Override
    public synchronized byte[] encryptWithKey(int keyIndex, int keyAlgo, byte[] data) {
        String name = keys.get(keyIndex);
        if (name == null || data == null) {
            return null;
        }
        byte[] key = name.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    @Override
    public synchronized void startPinEntry(int algoId, Bundle pinParams, PinCallback callback) {
        startEntry(callback);
    }

    @Override
    public synchronized void startOnlinePin(Bundle pinParams, PinCallback callback) {
        startEntry(callback);
    }

    @Override
    public synchronized void cancelEntry(int keyIndex) {
        entering = false;
        pinCallback = null;
    }

    /** Shows the character on the pad. */
    @Override
    public synchronized void echoChar(char c) {
        display.append(c);
    }

    /** No card reader: nothing is read. */
    @Override
    public boolean readCardData(CardInfo cardInfo, ExtraInfo extraInfo, CardResult cardResult) {
        return false;
    }

    /** What the pad shows: the characters echoed since the last entry started. */
    public synchronized String getDisplay() {
        return display.toString();
    }

    /** The callback of the running entry, or null. */
    public synchronized PinCallback getPinCallback() {
        return pinCallback;
    }

    private void startEntry(PinCallback callback) {
        entering = true;
        pinCallback = callback;
        display.setLength(0);
    }
}
