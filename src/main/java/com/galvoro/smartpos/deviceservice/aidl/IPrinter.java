/*
 * Defines a Binder interface for a printer device service, with a Stub that a service extends to
 * receive calls and a Proxy that clients use to send them. A client gets an IPrinter from
 * Stub.asInterface: a binder in the same process yields the service object itself, and any other
 * binder is wrapped in a Proxy that writes arguments into a Parcel and transacts with a numeric
 * code. On the service side, onTransact checks the interface token, reads the arguments in the
 * order the Proxy wrote them, calls the matching method and writes a reply. Both sides must agree
 * on the descriptor string, the transaction codes and the argument order for each method.
 */
package com.galvoro.smartpos.deviceservice.aidl;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Only four methods here are abstract remote calls. The Stub still assigns a transaction code to
 * every default method, so a service that wants to answer those codes must override the matching
 * defaults.
 */
public interface IPrinter extends IInterface {
    // Methods not declared to throw RemoteException are not remote calls: the Proxy leaves them
    // out, and a service that offers them overrides them.

    /**
     * 获取当前打印机工作状态
     * @return    打印机工作状态
     */
    public default int getState() {
        // In the Stub this is reached through transaction 1, which writes the returned int into
        // the reply after the no-exception header.
        throw new UnsupportedOperationException("getState is not a remote call");
    }
    /**
     * 设置打印模式
     *
     * @param mode             打印模式
     */
    public default void setPrintMode(int mode) {
        // In the Stub this is reached through transaction 2, which reads the mode as a single int
        // and writes only the no-exception header.
        throw new UnsupportedOperationException("setPrintMode is not a remote call");
    }
    /**
     * 打印单行字符串
     *
     * @param format           格式参数
     * @param text             打印的字符串
     */
    public void printText(Bundle format, String text) throws RemoteException;
    /**
     * 打印多列对齐字符串
     *
     * @param leftText        左对齐字符串
     * @param middleText      中对齐字符串
     * @param rightText       右对齐字符串
     * @param line            行设置
     * @throws RemoteException
     */
    public void printFormatted(Bundle format, String leftText, String middleText, String rightText,int line) throws RemoteException;
    /**
     * 打印条形码
     *
     * @param format          格式参数
     * @param content         打印的条形码
     */
    public default void printBarcode(Bundle format, String content) {
        // In the Stub this is reached through transaction 5, which reads a Bundle null marker, the
        // Bundle if the marker is present, and then the content string.
        throw new UnsupportedOperationException("printBarcode is not a remote call");
    }
    /**
     * 打印二维码
     *
     * @param format           格式参数
     * @param content          打印的二维码
     */
    public default void printString(Bundle format, String content) {
        // In the Stub this is reached through transaction 6, which uses the same Parcel layout as
        // transaction 5.
        throw new UnsupportedOperationException("printString is not a remote call");
    }
    /**
     * 打印位图
     *
     * @param format         格式参数
     * @param bitmap         打印的位图
     */
    public default void printBitmap(Bundle format, Bitmap bitmap) {
        // In the Stub this is reached through transaction 15, which reads two null markers: one
        // for the Bundle and one for the Bitmap.
        throw new UnsupportedOperationException("printBitmap is not a remote call");
    }
    /**
     * 打印点阵数据
     *
     * @param format         格式参数
     * @param printData      打印的数据
     */
    public default void printBytes(Bundle format, byte[] printData) {
        // In the Stub this is reached through transaction 8, which reads a Bundle marker and then
        // a length-prefixed byte array.
        throw new UnsupportedOperationException("printBytes is not a remote call");
    }
    /**
     * 打印数据
     *
     * @param format      格式参数
     */
    public default void printData(Bundle format) {
        // In the Stub this is reached through transaction 16, whose only argument is the
        // marker-prefixed Bundle.
        throw new UnsupportedOperationException("printData is not a remote call");
    }

    /**
     * 打印条目列表
     *
     * @param items          打印的数据
     */
    public default void printItems(List<PrintItem> items) {
        // In the Stub this is reached through transaction 7, which builds the list with
        // PrintItem.CREATOR.
        throw new UnsupportedOperationException("printItems is not a remote call");
    }

    /**
     * 设置打印黑度
     *
     * @param gray    打印黑度
     */
    public void setGray(int gray)  throws RemoteException;
    /**
     * 设置打印状态回调
     *
     * @param listener    回调
     */
     public void setCallback(IPrinterCallback listener) throws RemoteException;
    /**
     * 获取打印机状态
    * @return	打印机状态
     */
    public default int getStatus() {
        // In the Stub this is reached through transaction 14, which returns an int in the same way
        // as transaction 1.
        throw new UnsupportedOperationException("getStatus is not a remote call");
    }
    /**
     * 走纸
     *
     * @param line            走纸行数
     */
    public default void feedPaper(int line) {
        // In the Stub this is reached through transaction 12, which reads the line count as a
        // single int.
        throw new UnsupportedOperationException("feedPaper is not a remote call");
    }
    /**
     * 注册回调
     *
     * @param listener    回调
     */
    public default void registerListener(IPrinterCallback listener) {
        // In the Stub this is reached through transaction 11; the callback arrives as a binder and
        // is wrapped by IPrinterCallback.Stub.asInterface before this method runs.
        throw new UnsupportedOperationException("registerListener is not a remote call");
    }
    /**
     * 注销回调
     *
     * @param listener    回调
     */
    public default void unregisterListener(IPrinterCallback listener) {
        // In the Stub this is reached through transaction 13, which unpacks the callback binder
        // the same way as transaction 11.
        throw new UnsupportedOperationException("unregisterListener is not a remote call");
    }

    /**
     * A service subclasses this and implements the remote methods; the Binder runtime then calls
     * onTransact for every incoming transaction on this object.
     */
    public static abstract class Stub extends Binder implements IPrinter {
        /**
         * This must match, character for character, the token that writeInterfaceToken puts at the
         * start of each request; the literals repeated below carry the same value.
         */
        private static final String DESCRIPTOR = "com.galvoro.smartpos.deviceservice.aidl.IPrinter";

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface return it, so
            // callers in the same process get direct calls with no Parcel at all.
            this.attachInterface(this, "com.galvoro.smartpos.deviceservice.aidl.IPrinter");
        }

        public static IPrinter asInterface(IBinder binder) {
            // A null binder gives a null interface rather than a Proxy around nothing.
            if(binder == null) {
                return null;
            } else {
                IInterface iin = binder.queryLocalInterface("com.galvoro.smartpos.deviceservice.aidl.IPrinter");
                // If the local lookup finds this interface, the object is used directly; otherwise
                // the binder belongs to another process and every call goes through a Proxy.
                return (IPrinter)(iin != null && iin instanceof IPrinter?(IPrinter)iin: new Proxy(binder));
            }
        }

        /**
         * The Stub is itself the Binder, so it returns itself.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the token, reads arguments in exactly the order the client wrote them,
         * calls the method and returns true to mark the code as handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                // This value is IBinder.INTERFACE_TRANSACTION; the runtime uses it to ask for the
                // descriptor, so no token check or argument reading takes place.
                case 1598968902:
                    reply.writeString("com.galvoro.smartpos.deviceservice.aidl.IPrinter");
                    return true;
                case 1:
                    // enforceInterface rejects the request if the leading token differs from the
                    // descriptor, so a request meant for another interface never reaches a method.
                    data.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IPrinter");
                    int _result = this.getState();
                    // The reply header comes before the result, so a reader must call
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case 2:
                    data.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IPrinter");
                    this.setPrintMode(data.readInt());
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IPrinter");
                    Bundle _arg0;
                    // A 0 marker stands for a null Bundle and any other value means a Bundle
                    // follows; this mirrors the 1 or 0 that the Proxy writes.
                    if(data.readInt() != 0) {
                        _arg0 = (Bundle)Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    // The string is read only after the Bundle has been fully consumed; reading in
                    // any other order would misalign every later field.
                    String _arg1 = data.readString();
                    this.printText(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IPrinter");
                    Bundle _arg0_1;
                    if(data.readInt() != 0) {
                        _arg0_1 = (Bundle)Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0_1 = null;
                    }

                    String _arg1_1 = data.readString();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    // The final int is the line argument and must be read last, after the three
                    // strings, matching the Proxy's writes.
                    int _arg4 = data.readInt();
                    this.printFormatted(_arg0_1, _arg1_1, _arg2, _arg3,_arg4);
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IPrinter");
                    Bundle _arg0_2;
                    if(data.readInt() != 0) {
                        _arg0_2 = (Bundle)Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0_2 = null;
                    }

                    String _arg1_2 = data.readString();
                    this.printBarcode(_arg0_2, _arg1_2);
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IPrinter");
                    Bundle _arg0_3;
                    if(data.readInt() != 0) {
                        _arg0_3 = (Bundle)Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0_3 = null;
                    }

                    String _arg1_3 = data.readString();
                    this.printString(_arg0_3, _arg1_3);
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IPrinter");
                    // createTypedArrayList reads a count followed by that many items; a negative
                    // count yields null instead of a list.
                    List _arg0_4 = data.createTypedArrayList(PrintItem.CREATOR);
                    this.printItems(_arg0_4);
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IPrinter");
                    Bundle _arg0_5;
                    if(data.readInt() != 0) {
                        _arg0_5 = (Bundle)Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0_5 = null;
                    }

                    // createByteArray reads a length and then the bytes; a negative length yields
                    // null.
                    byte[] _arg1_4 = data.createByteArray();
                    this.printBytes(_arg0_5, _arg1_4);
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IPrinter");
                    int _arg0_6 = data.readInt();
                    this.setGray(_arg0_6);
                    reply.writeNoException();
                    return true;
                case 10: {
                    data.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IPrinter");
                    // The callback travels as a strong binder reference and is turned back into an
                    // IPrinterCallback before it is handed to the service.
                    IPrinterCallback listener = com.galvoro.smartpos.deviceservice.aidl.IPrinterCallback.Stub.asInterface(data.readStrongBinder());
                    this.setCallback(listener);
                    reply.writeNoException();
                    return true;
                }
                case 11: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder btoken = data.readStrongBinder();
                    IPrinterCallback listener = IPrinterCallback.Stub.asInterface(btoken);
                    this.registerListener(listener);
                    reply.writeNoException();
                    return true;
                }
                case 12:
                    data.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IPrinter");
                    int _arg0_7 = data.readInt();
                    this.feedPaper(_arg0_7);
                    reply.writeNoException();
                    return true;
                case 13: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder btoken = data.readStrongBinder();
                    IPrinterCallback listener = IPrinterCallback.Stub.asInterface(btoken);
                    this.unregisterListener(listener);
                    reply.writeNoException();
                    return true;
                }
                case 14:
                    data.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IPrinter");
                    int _result_7 = this.getStatus();
                    reply.writeNoException();
                    reply.writeInt(_result_7);
                    return true;
                case 15:
                    data.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IPrinter");
                    Bundle _arg0_8;
                    if(data.readInt() != 0) {
                        _arg0_8 = (Bundle)Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0_8 = null;
                    }

                    Bitmap _arg1_5;
                    // The Bitmap has its own null marker, written after the Bundle's marker and
                    // data, so either argument can be null on its own.
                    if(data.readInt() != 0) {
                        _arg1_5 = (Bitmap)Bitmap.CREATOR.createFromParcel(data);
                    } else {
                        _arg1_5 = null;
                    }

                    this.printBitmap(_arg0_8, _arg1_5);
                    reply.writeNoException();
                    return true;
                case 16:
                    data.enforceInterface("com.galvoro.smartpos.deviceservice.aidl.IPrinter");
                    Bundle _arg0_9;
                    if(data.readInt() != 0) {
                        _arg0_9 = (Bundle) Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0_9 = null;
                    }

                    this.printData(_arg0_9);
                    reply.writeNoException();
                    return true;
                default:
                    // Codes outside 1 to 16 and the interface query fall through to Binder's own
                    // handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Only setGray, printFormatted, setCallback and printText are marshalled here. Any other
         * method called through a Proxy runs the throwing default in the client, and no
         * transaction is sent.
         */
        private static class Proxy implements IPrinter {
            /**
             * This is the remote service's binder; every call is sent through it and asBinder
             * returns it.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void setGray(int gray) throws RemoteException {
                // The request and reply Parcels come from the shared pool and go back to it in the
                // finally block, even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.galvoro.smartpos.deviceservice.aidl.IPrinter");
                    _data.writeInt(gray);
                    // Code 9 matches the Stub's setGray case, and flags 0 make the call wait for
                    // the reply.
                    this.remote.transact(9, _data, _reply, 0);
                    // This rethrows an exception the service recorded in the reply; after
                    // writeNoException it returns normally.
                    _reply.readException();
                } finally {
                    // Recycling in finally keeps the pooled Parcels from leaking when a call
                    // fails.
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void printFormatted(Bundle format, String leftText, String middleText, String rightText,int lines) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.galvoro.smartpos.deviceservice.aidl.IPrinter");
                    // The 1 or 0 marker tells the Stub whether Bundle data follows, so a null
                    // format costs only one int.
                    if(format != null) {
                        _data.writeInt(1);
                        format.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // The three strings and then the line count are written in the same order the
                    // Stub's case 4 reads them.
                    _data.writeString(leftText);
                    _data.writeString(middleText);
                    _data.writeString(rightText);
                    _data.writeInt(lines);
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void setCallback(IPrinterCallback listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.galvoro.smartpos.deviceservice.aidl.IPrinter");
                    // A null listener is sent as a null binder; otherwise the listener's binder is
                    // sent so the service can call back into this process.
                    data.writeStrongBinder(listener != null?listener.asBinder(): null);
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void printText(Bundle format, String text) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.galvoro.smartpos.deviceservice.aidl.IPrinter");
                    if(format != null) {
                        data.writeInt(1);
                        format.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // For example, printText(null, "abc") writes the token, the int 0 and then
                    // "abc"; the Stub reads the 0, sets the format to null and then reads "abc".
                    data.writeString(text);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }

    }
}
