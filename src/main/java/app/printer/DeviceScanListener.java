/*
 * Callbacks for a Bluetooth device scan: start and finish, devices found, lost or bonded, and scan
 * errors.
 */
package app.printer;

import android.bluetooth.BluetoothDevice;

public interface DeviceScanListener {
    void onDeviceBonded(BluetoothDevice device);

    void onDeviceFound(BluetoothDevice device);

    void onDeviceLost(BluetoothDevice device);

    void onScanError(String message);

    void onScanFinished();

    void onScanStarted();
}
