/* Stand-in for com.mazenrashed.printooth.ui.ScanningActivity of the Printooth Bluetooth printer library (not
 * served here; the printer is a device). It lists the devices bonded to the phone's Bluetooth adapter; a click
 * saves that device as the paired printer and finishes with RESULT_OK. */
package com.mazenrashed.printooth.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.supermulti.R;
import com.mazenrashed.printooth.Printooth;

import java.util.ArrayList;
import java.util.List;

public class ScanningActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.printooth_scanning);
        Printooth.INSTANCE.init(this);

        final List<BluetoothDevice> devices = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                devices.add(device);
                labels.add(device.getName() + "\n" + device.getAddress());
            }
        }

        ListView list = findViewById(R.id.printooth_devices);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            BluetoothDevice device = devices.get(position);
            Printooth.INSTANCE.setPrinter(device.getName(), device.getAddress());
            setResult(RESULT_OK);
            finish();
        });
    }
}
