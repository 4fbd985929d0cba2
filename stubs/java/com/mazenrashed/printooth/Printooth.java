/* Stand-in for com.mazenrashed.printooth.Printooth of the Printooth Bluetooth printer library (not served here;
 * the printer is a device). It keeps the paired printer (name, address) in SharedPreferences and hands out the
 * one Printing of the current printer. Only the members the app calls, plus setPrinter for its ScanningActivity. */
package com.mazenrashed.printooth;

import android.content.Context;
import android.content.SharedPreferences;

import com.mazenrashed.printooth.utilities.Printing;

public final class Printooth
{
    public static final Printooth INSTANCE = new Printooth();

    private static final String PREFS = "printooth";
    private static final String KEY_NAME = "printer_name";
    private static final String KEY_ADDRESS = "printer_address";

    private SharedPreferences preferences;
    private Printing printing;

    private Printooth()
    {
    }

    public void init(Context context)
    {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean hasPairedPrinter()
    {
        return preferences.getString(KEY_ADDRESS, null) != null;
    }

    public Printing printer()
    {
        if (printing == null) printing = new Printing();
        return printing;
    }

    public void setPrinter(String name, String address)
    {
        preferences.edit().putString(KEY_NAME, name).putString(KEY_ADDRESS, address).apply();
    }

    public void removeCurrentPrinter()
    {
        preferences.edit().remove(KEY_NAME).remove(KEY_ADDRESS).apply();
    }
}
