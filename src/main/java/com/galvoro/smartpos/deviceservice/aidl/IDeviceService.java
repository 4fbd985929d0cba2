/*
 * Hands a client binder handles to the device's separate hardware modules through one service
 * binder. The Stub is the service side: onTransact maps each transaction code from 1 to 22 to one
 * getter and writes the binder of the object it returns into the reply. The Proxy is the client
 * side and sends a transaction only for the getters declared to throw RemoteException, under the
 * same codes the Stub switches on. Both sides must write and read each parcel in the same order:
 * interface token, then any argument, then an exception header, then the result binder.
 */
package com.galvoro.smartpos.deviceservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import device.IDeviceInfo;
import peripheral.IGpio;
import peripheral.IPsam;
import peripheral.IUart;
import reader.IMifareReader;
import reader.IScanner;

/**
 * A getter's result is a separate binder interface, so a client makes a second call on that object
 * to use the module. Any getter may give null, and callers need to check for it before use.
 */
public interface IDeviceService extends IInterface {
    // Getters not declared to throw RemoteException are not remote calls: the Proxy leaves them
    // out, and they answer null (no such module) unless the service overrides them.
    default IBeeper getBeeper() {
        return null;
    }

    /**
     * On the service side, case 14 reads item from the request as an int before calling this.
     */
    default SpinnerData getAudio(int item) {
        return null;
    }

    /**
     * Sent by the Proxy as code 2 with no arguments. Its result is rebuilt on the client through
     * ForgotPinFragment.Stub.asInterface.
     */
    ForgotPinFragment getEmv() throws RemoteException;

    /**
     * Forwarded as code 9.
     */
    AddressFormViews getDisplay() throws RemoteException;

    /**
     * Forwarded as code 11.
     */
    HostViews getNetwork() throws RemoteException;

    /**
     * Forwarded as code 1, the lowest code the Stub handles.
     */
    IPrinterService getPrinter() throws RemoteException;

    /**
     * Forwarded as code 15. The result type BillPayData must itself have a Stub with asInterface,
     * because the Proxy rebuilds the result through it.
     */
    BillPayData getPowerManager() throws RemoteException;

    /**
     * The only forwarded getter with an argument: item is written as an int after the token under
     * code 8, and case 8 reads it back with readInt.
     */
    ISecurity getSecurity(int item) throws RemoteException;

    /**
     * Forwarded as code 16.
     */
    IMifareReader getMifareReader() throws RemoteException;

    default IIccReader getIccReader() {
        return null;
    }

    default IScanner getScanner() {
        return null;
    }

    /**
     * Case 4 reads slotNo with readInt and passes it through unchanged. Range checks, if any,
     * belong to the overriding service.
     */
    default IMagReader getMagReader(int slotNo) {
        return null;
    }

    /**
     * Forwarded as code 10.
     */
    IKeyboard getKeyboard() throws RemoteException;

    default ISystemManager getSystemManager() {
        return null;
    }

    default ILed getLed(int index) {
        return null;
    }

    default ISerialPort getSerialPort() {
        return null;
    }

    default IPsam getPsam() {
        return null;
    }

    /**
     * Case 3 reads number with readString, the only string argument in this interface.
     */
    default IPinPad getPinPad(String number) {
        return null;
    }

    default IDeviceInfo getDeviceInfo() {
        return null;
    }

    default IWifi getWifi() {
        return null;
    }

    default IUart getUart() {
        return null;
    }

    default IGpio getGpio() {
        return null;
    }

    /**
     * Base class for the service implementation. A subclass supplies the getters, and each
     * non-null object it returns must be able to give a binder through asBinder.
     */
    public static abstract class Stub extends Binder implements IDeviceService {
        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface on this binder
            // return the object itself, which asInterface relies on for calls within one process.
            attachInterface(this, "com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
        }

        /**
         * Turns a raw binder into the interface. For example, a binder from a service bound in the
         * same process answers queryLocalInterface with the Stub, which is cast and called
         * directly with no parcels. A binder from another process answers null and gets wrapped in
         * a new Proxy.
         */
        public static IDeviceService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
            // The instanceof check guards the cast below: a local object registered under this
            // descriptor but of another type is treated like a remote one.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IDeviceService)) {
                return new Proxy(iBinder);
            }
            return (IDeviceService) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // This value is IBinder.INTERFACE_TRANSACTION, sent when a caller asks a binder for
            // its interface descriptor. It is answered by writing the descriptor string instead of
            // calling a getter.
            if (i != 1598968902) {
                switch (i) {
                    case 1:
                        // Reading the token first matches the Proxy, which writes it before any
                        // argument. If the token names another interface, enforceInterface throws
                        // a SecurityException and the getter never runs.
                        parcel.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                        IPrinterService printer = getPrinter();
                        // The exception header must be written before the binder, because the
                        // Proxy calls readException before readStrongBinder. Swapping the two
                        // would make the client misread the reply.
                        parcel2.writeNoException();
                        // A module the service lacks is sent as a null binder. On the client, the
                        // Stub's asInterface turns that back into null.
                        parcel2.writeStrongBinder(printer != null ? printer.asBinder() : null);
                        return true;
                    case 2:
                        parcel.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                        ForgotPinFragment emv = getEmv();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(emv != null ? emv.asBinder() : null);
                        return true;
                    case 3:
                        parcel.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                        // The string is read right after the token, in the position where a caller
                        // must write it. A caller that skipped it would make readString read past
                        // the data written.
                        IPinPad pinPad = getPinPad(parcel.readString());
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(pinPad != null ? pinPad.asBinder() : null);
                        return true;
                    case 4:
                        parcel.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                        // The int read here becomes the slot argument, so a value of 2 in the
                        // request asks the service for the reader of slot 2.
                        IMagReader magReader = getMagReader(parcel.readInt());
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(magReader != null ? magReader.asBinder() : null);
                        return true;
                    case 5:
                        parcel.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                        IIccReader iccReader = getIccReader();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(iccReader != null ? iccReader.asBinder() : null);
                        return true;
                    case 6:
                        parcel.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                        ILed led = getLed(parcel.readInt());
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(led != null ? led.asBinder() : null);
                        return true;
                    case 7:
                        parcel.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                        ISystemManager systemManager = getSystemManager();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(systemManager != null ? systemManager.asBinder() : null);
                        return true;
                    case 8:
                        parcel.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                        // The same int that Proxy.getSecurity wrote after the token comes back
                        // here as item.
                        ISecurity security = getSecurity(parcel.readInt());
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(security != null ? security.asBinder() : null);
                        return true;
                    case 9:
                        parcel.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                        AddressFormViews display = getDisplay();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(display != null ? display.asBinder() : null);
                        return true;
                    case 10:
                        parcel.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                        IKeyboard keyboard = getKeyboard();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(keyboard != null ? keyboard.asBinder() : null);
                        return true;
                    case 11:
                        parcel.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                        HostViews network = getNetwork();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(network != null ? network.asBinder() : null);
                        return true;
                    case 12:
                        parcel.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                        // This code is served for callers that send it, but the Proxy has no
                        // override for getBeeper. A client holding a Proxy gets the interface's
                        // local null default and never reaches this case.
                        IBeeper beeper = getBeeper();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(beeper != null ? beeper.asBinder() : null);
                        return true;
                    case 13:
                        parcel.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                        ISerialPort serialPort = getSerialPort();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(serialPort != null ? serialPort.asBinder() : null);
                        return true;
                    case 14:
                        parcel.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                        // Result of the service's getAudio, or null from the default when the
                        // service does not override it.
                        SpinnerData audio = getAudio(parcel.readInt());
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(audio != null ? audio.asBinder() : null);
                        return true;
                    case 15:
                        parcel.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                        BillPayData powerManager = getPowerManager();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(powerManager != null ? powerManager.asBinder() : null);
                        return true;
                    case 16:
                        parcel.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                        IMifareReader mifareReader = getMifareReader();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(mifareReader != null ? mifareReader.asBinder() : null);
                        return true;
                    case 17:
                        parcel.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                        IPsam psam = getPsam();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(psam != null ? psam.asBinder() : null);
                        return true;
                    case 18:
                        parcel.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                        // Answered here only when the service overrides getDeviceInfo. Otherwise
                        // the default's null is sent as a null binder.
                        IDeviceInfo deviceInfo = getDeviceInfo();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(deviceInfo != null ? deviceInfo.asBinder() : null);
                        return true;
                    case 19:
                        parcel.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                        IWifi wifi = getWifi();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(wifi != null ? wifi.asBinder() : null);
                        return true;
                    case 20:
                        parcel.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                        IScanner scanner = getScanner();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(scanner != null ? scanner.asBinder() : null);
                        return true;
                    case 21:
                        parcel.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                        IUart uart = getUart();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(uart != null ? uart.asBinder() : null);
                        return true;
                    case 22:
                        parcel.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                        IGpio gpio = getGpio();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(gpio != null ? gpio.asBinder() : null);
                        return true;
                    // Codes outside 1 to 22 are left to Binder's own handling, which answers only
                    // the codes it knows itself.
                    default:
                        return super.onTransact(i, parcel, parcel2, i2);
                }
            }
            parcel2.writeString("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
            return true;
        }

        private static class Proxy implements IDeviceService {
            /**
             * The remote service binder. Every forwarded call goes through it, and asBinder
             * returns it.
             */
            private IBinder binder;

            Proxy(IBinder iBinder) {
                this.binder = iBinder;
            }

            @Override // com.galvoro.smartpos.deviceservice.aidl.IDeviceService
            public ISecurity getSecurity(int item) throws RemoteException {
                // The first parcel holds the request and the second receives the reply. Both come
                // from Android's parcel pool and are recycled in the finally block, so they are
                // returned even when transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                    obtain.writeInt(item);
                    // Flag 0 makes this a two-way call: the thread waits until the service has
                    // filled the reply parcel.
                    this.binder.transact(8, obtain, obtain2, 0);
                    // If the service wrote an exception header instead of success, readException
                    // rethrows it here, so no binder is read.
                    obtain2.readException();
                    // A null binder from the service gives null here, so the caller sees the same
                    // null the service returned.
                    return ISecurity.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.galvoro.smartpos.deviceservice.aidl.IDeviceService
            public IMifareReader getMifareReader() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                    // Code 16 matches case 16 of onTransact. The request carries only the
                    // interface token.
                    this.binder.transact(16, obtain, obtain2, 0);
                    obtain2.readException();
                    // The result comes from IMifareReader's own Stub, whose descriptor must match
                    // the object the service returned.
                    return IMifareReader.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                // Returns the remote binder itself, so handing this Proxy to another process
                // passes the service's original binder, not a new one.
                return this.binder;
            }

            @Override // com.galvoro.smartpos.deviceservice.aidl.IDeviceService
            public IPrinterService getPrinter() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                    // Code 1 matches case 1 of onTransact. A different code here would make the
                    // service run another getter and send back an object of the wrong type.
                    this.binder.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    return IPrinterService.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.galvoro.smartpos.deviceservice.aidl.IDeviceService
            public ForgotPinFragment getEmv() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                    // Code 2 and no arguments, matching case 2, which reads nothing after the
                    // token.
                    this.binder.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    return ForgotPinFragment.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.galvoro.smartpos.deviceservice.aidl.IDeviceService
            public AddressFormViews getDisplay() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                    // Code 9 matches case 9 of onTransact.
                    this.binder.transact(9, obtain, obtain2, 0);
                    obtain2.readException();
                    return AddressFormViews.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.galvoro.smartpos.deviceservice.aidl.IDeviceService
            public HostViews getNetwork() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                    // Code 11 matches case 11 of onTransact.
                    this.binder.transact(11, obtain, obtain2, 0);
                    obtain2.readException();
                    return HostViews.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.galvoro.smartpos.deviceservice.aidl.IDeviceService
            public IKeyboard getKeyboard() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                    // Code 10 matches case 10 of onTransact.
                    this.binder.transact(10, obtain, obtain2, 0);
                    obtain2.readException();
                    return IKeyboard.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.galvoro.smartpos.deviceservice.aidl.IDeviceService
            public BillPayData getPowerManager() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.galvoro.smartpos.deviceservice.aidl.IDeviceService");
                    // Code 15 matches case 15, the last of the forwarded getters.
                    this.binder.transact(15, obtain, obtain2, 0);
                    obtain2.readException();
                    // Null when the service has no such module, as with every forwarded getter.
                    return BillPayData.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
