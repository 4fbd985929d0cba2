/*
 * Callbacks reporting a printer connection's pairing, connect failures, disconnection, errors and
 * plain status messages.
 */
package app.printer;

import android.bluetooth.BluetoothDevice;

public interface PrinterConnectionListener {
    void onConnectFailed(BluetoothDevice device, String message);

    void onDevicePaired(BluetoothDevice device, String message);

    void onDeviceDisconnected(BluetoothDevice device);

    void onError(String message);

    void onStatus(String message);
}
