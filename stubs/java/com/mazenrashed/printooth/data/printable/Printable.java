/* Stand-in for com.mazenrashed.printooth.data.printable.Printable of the Printooth Bluetooth printer library
 * (not served here; the printer is a device): one item of a print job. */
package com.mazenrashed.printooth.data.printable;

public interface Printable
{
}
