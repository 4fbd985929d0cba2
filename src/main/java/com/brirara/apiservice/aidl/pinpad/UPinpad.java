/*
 * Defines the Binder contract for a pinpad service together with both ends of its transport: Stub,
 * which a service extends, and Proxy, which a client uses to reach a service in another process.
 * Stub.asInterface turns an IBinder into either the service object itself, when that object lives
 * in the same process, or a Proxy around the binder. Proxy writes the interface token and the
 * arguments into a Parcel and sends them under a fixed transaction code. Stub.onTransact checks
 * the token, reads the same fields in the same order, calls the matching method and writes the
 * outcome back. Each call's wire layout therefore lives in two places that must change together.
 */
package com.brirara.apiservice.aidl.pinpad;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.data.CryptoResult;
import com.brirara.apiservice.aidl.data.DataBuffer;
import com.brirara.apiservice.aidl.data.KeyRecord;

import java.util.List;

/**
 * Proxy overrides exactly the methods that throw RemoteException. On a Proxy, every default method
 * here runs its body in the caller's own process and throws UnsupportedOperationException without
 * sending any transaction. Stub.onTransact still has a case for each default method. A service
 * reached by a raw transaction therefore answers those codes only if it overrides the method;
 * otherwise the default body throws inside onTransact.
 */
public interface UPinpad extends IInterface {
    // Methods not declared to throw RemoteException are not remote calls: the Proxy leaves them
    // out, and a service that offers them overrides them.
    default boolean checkData(byte[] data) {
        throw new UnsupportedOperationException("checkData is not a remote call");
    }

    /**
     * onTransact decodes this call as keyIndex, a presence flag with a KeyBlock, keyUsage, a
     * presence flag with a KeyParams, then data and mac. An override can therefore receive null
     * for keyBlock or keyParams whenever the sender wrote a 0 flag for it.
     */
    default boolean checkKeyBlock(int keyIndex, KeyBlock keyBlock, int keyUsage,
                          KeyParams keyParams, byte[] data, byte[] mac) {
        throw new UnsupportedOperationException("checkKeyBlock is not a remote call");
    }

    /**
     * Carried by Proxy: the index travels as an int and pinBlock as a length-prefixed array. The
     * reply int is read back so that any non-zero value means true.
     */
    boolean checkPinBlock(int index, byte[] pinBlock) throws RemoteException;

    /**
     * Each of tdk, tpk, keyParams and formatParams is preceded on the wire by its own presence
     * flag, four flags in all, after the leading int index. Any of the four can reach an override
     * as null.
     */
    default boolean checkPinFormat(int index, KeyBlock tdk, KeyBlock tpk,
                           KeyParams keyParams, FormatParams formatParams) {
        throw new UnsupportedOperationException("checkPinFormat is not a remote call");
    }

    /**
     * onTransact reads pinFormat, pinLen and pinOffset as three ints before the optional Bundle.
     * It sends back whatever array the override returns, null included, through writeByteArray.
     */
    default byte[] buildPinBlock(int pinFormat, int pinLen, int pinOffset, Bundle ext) {
        throw new UnsupportedOperationException("buildPinBlock is not a remote call");
    }

    /**
     * result is output only. onTransact constructs an empty CheckResult and hands it to the
     * override. After the call it writes the int return value, a constant 1 marker and then the
     * filled object. Values the caller placed in its own CheckResult never reach the service.
     */
    default int calculateCheck(int index, byte[] data, byte[] check, CheckResult result) {
        throw new UnsupportedOperationException("calculateCheck is not a remote call");
    }

    /**
     * Stub reads index and then mac1 and mac2 as arrays, so either MAC can arrive as null when the
     * sender passed null. The comparison result returns as a single int.
     */
    default boolean compareMacs(int index, byte[] mac1, byte[] mac2) {
        throw new UnsupportedOperationException("compareMacs is not a remote call");
    }

    /**
     * The request carries three ints and then two arrays, in exactly this parameter order.
     * Reordering the parameters without changing the matching onTransact case would make the
     * service read data in place of extra.
     */
    default byte[] computeCryptogram(int index, int cryptoInput, int cryptoOutput,
                             byte[] data, byte[] extra) {
        throw new UnsupportedOperationException("computeCryptogram is not a remote call");
    }

    /**
     * Unlike most methods here, type comes before index. onTransact forwards the two ints in wire
     * order, so an override that swaps them gets the values crossed with no error raised.
     */
    default byte[] computeMac(int type, int index, byte[] data) {
        throw new UnsupportedOperationException("computeMac is not a remote call");
    }

    /**
     * Both keyBlock and pinParams are optional on the wire, each behind its own flag. data and
     * initVector travel as arrays that onTransact reads with createByteArray.
     */
    default byte[] decryptData(KeyBlock keyBlock, PinParams pinParams, byte[] data,
                       byte[] initVector) {
        throw new UnsupportedOperationException("decryptData is not a remote call");
    }

    /**
     * diversMode and algoId are widened to ints for transport and narrowed back with a (char) cast
     * in onTransact. A value that started as a char survives unchanged: 'A' travels as 65 and
     * returns as 'A'.
     */
    default byte[] deriveKey(KeyBlock baseKey, char diversMode, char algoId, byte[] data) {
        throw new UnsupportedOperationException("deriveKey is not a remote call");
    }

    /**
     * Returns no value, yet the call is still two-way. Proxy waits for the reply and calls
     * readException, so a failure the service reports surfaces here as an exception rather than
     * being lost.
     */
    void cancelEntry(int keyIndex) throws RemoteException;

    /**
     * index comes first as an int, then pinParams behind a presence flag, then data and extra as
     * arrays. The returned array goes back through writeByteArray.
     */
    default byte[] cipherData(int index, PinParams pinParams, byte[] data, byte[] extra) {
        throw new UnsupportedOperationException("cipherData is not a remote call");
    }

    /**
     * type is written and read as a single byte, and the Bundle is optional behind a flag. outData
     * is output only: onTransact passes a fresh CryptoResult and returns it after the int status
     * and a 1 marker.
     */
    default int verifyOffline(byte type, Bundle pinParams, byte[] data, byte[] ivParams,
                      CryptoResult outData) {
        throw new UnsupportedOperationException("verifyOffline is not a remote call");
    }

    /**
     * mode travels as an int and is cast back to char. outData is replaced on the service side by
     * a new DataBuffer, which is serialized into the reply after the boolean and a 1 marker.
     */
    default boolean encryptPinData(char mode, int keyMode, int pinLen, KeyParams keyParams,
                           byte[] data, DataBuffer outData) {
        throw new UnsupportedOperationException("encryptPinData is not a remote call");
    }

    /**
     * Sends keyIndex, keyAlgo and data in that order. It reads the result with createByteArray,
     * which yields null when the service returned null.
     */
    byte[] encryptWithKey(int keyIndex, int keyAlgo, byte[] data) throws RemoteException;

    /**
     * keyRecord is filled, not read. onTransact creates a new KeyRecord and passes it in, then
     * writes the boolean result, a 1 marker and the record itself marked as a return value.
     */
    default boolean fillRecord(KeyRecord keyRecord) {
        throw new UnsupportedOperationException("fillRecord is not a remote call");
    }

    /**
     * The only argument is an optional KeyBlock. The result is an array written with
     * writeByteArray, so an override may return null.
     */
    default byte[] getKeyData(KeyBlock keyBlock) {
        throw new UnsupportedOperationException("getKeyData is not a remote call");
    }

    default byte[] getPublicKey(int index) {
        throw new UnsupportedOperationException("getPublicKey is not a remote call");
    }

    /**
     * type is the only argument. The reply carries the bytes the service returned, which the Proxy
     * reads with createByteArray.
     */
    byte[] getSerial(int type) throws RemoteException;

    /**
     * Returns nothing over the wire. The callback crosses as a strong binder that onTransact
     * converts back with PinCallback.Stub.asInterface. The service thus holds a live reference
     * through which it can call the client after this method has returned.
     */
    default void startKeyEntry(KeyBlock keyBlock, Bundle pinParams, PinCallback callback) {
        throw new UnsupportedOperationException("startKeyEntry is not a remote call");
    }

    /**
     * Returns a plain int status. keyHdr is optional input behind a flag and data is an input
     * array; neither is written back.
     */
    default int getStatus(int index, KeyBlock keyHdr, byte[] data) {
        throw new UnsupportedOperationException("getStatus is not a remote call");
    }

    /**
     * isOnline is sent as an int and rebuilt in onTransact as 0 != value, so any non-zero int
     * reads as true.
     */
    default byte[] getEncryptedPin(KeyBlock keyBlock, boolean isOnline) {
        throw new UnsupportedOperationException("getEncryptedPin is not a remote call");
    }

    /**
     * pinblockFlag crosses as an int and is cast back to char, and pinblockInfo is an optional
     * Bundle. result is output only and is sent back after the int.
     */
    default int getPinBlockInfo(char pinblockFlag, Bundle pinblockInfo, DataBuffer result) {
        throw new UnsupportedOperationException("getPinBlockInfo is not a remote call");
    }

    /**
     * Carried by Proxy: algoId, then an optional Bundle behind a presence flag, then the
     * callback's binder, or a null binder when callback is null. No result comes back on this call
     * itself.
     */
    void startPinEntry(int algoId, Bundle pinParams, PinCallback callback) throws RemoteException;

    /**
     * Takes a ResultCallback rather than a PinCallback. onTransact rebuilds it with
     * ResultCallback.Stub.asInterface from the strong binder that follows the optional Bundle.
     */
    default void startCardRead(Bundle params, ResultCallback callback) {
        throw new UnsupportedOperationException("startCardRead is not a remote call");
    }

    /**
     * The reply carries a presence flag before the Bundle. onTransact writes 0 and nothing else
     * when the override returns null.
     */
    default Bundle getStatusBundle() {
        throw new UnsupportedOperationException("getStatusBundle is not a remote call");
    }

    /**
     * setParams and setConfig share one wire shape: an optional Bundle in and a boolean out. They
     * differ only in transaction code, offset 45 against 79.
     */
    default boolean setParams(Bundle params) {
        throw new UnsupportedOperationException("setParams is not a remote call");
    }

    default boolean setConfig(Bundle config) {
        throw new UnsupportedOperationException("setConfig is not a remote call");
    }

    default byte[] getRandomKey(int index) {
        throw new UnsupportedOperationException("getRandomKey is not a remote call");
    }

    /**
     * name is sent with writeString, which also accepts null. The boolean result comes back as an
     * int.
     */
    boolean setKeyName(int index, String name) throws RemoteException;

    /**
     * The selector here is a byte, read with readByte, whereas listKeysByType takes an int. The
     * list returns through writeTypedList.
     */
    default List<KeyRecord> listKeyRecords(byte index) {
        throw new UnsupportedOperationException("listKeyRecords is not a remote call");
    }

    /**
     * Takes no argument. The KeyInfo list comes back through writeTypedList, so KeyInfo has to be
     * a Parcelable that the reading side can rebuild.
     */
    default List<KeyInfo> listKeys() {
        throw new UnsupportedOperationException("listKeys is not a remote call");
    }

    default List<KeyInfo> listKeysByType(int index) {
        throw new UnsupportedOperationException("listKeysByType is not a remote call");
    }

    /**
     * The character is widened to an int in the Proxy and cast back to char in onTransact. Nothing
     * is returned, but the Proxy still waits for the reply.
     */
    void echoChar(char c) throws RemoteException;

    /**
     * Three optional parcelables follow keyIndex, each behind a flag. isMac comes last as an int
     * that onTransact turns back into a boolean.
     */
    default byte[] processCommand(int keyIndex, KeyBlock keyBlock, ExtraData extraData,
                          CommandParams commandParams, boolean isMac) {
        throw new UnsupportedOperationException("processCommand is not a remote call");
    }

    /**
     * Same wire shape as startPinEntry minus the leading int: an optional Bundle behind a flag,
     * followed by the callback's binder.
     */
    void startOnlinePin(Bundle pinParams, PinCallback callback) throws RemoteException;

    /**
     * cardRequest is optional input. cardResponse is output only: it is created fresh in
     * onTransact and returned after the int result and a 1 marker.
     */
    default int readCardInfo(int cardType, CardRequest cardRequest, CardResponse cardResponse) {
        throw new UnsupportedOperationException("readCardInfo is not a remote call");
    }

    /**
     * trackResult is output only and follows the int result in the reply.
     */
    default int readTrack(int index, TrackResult trackResult) {
        throw new UnsupportedOperationException("readTrack is not a remote call");
    }

    /**
     * Takes no arguments. The request holds only the interface token, and the reply holds one int
     * after the exception header.
     */
    int getServiceState() throws RemoteException;

    /**
     * keyFlag goes over as an int cast back to char, ahead of index.
     */
    default boolean isKeyAvailable(char keyFlag, int index) {
        throw new UnsupportedOperationException("isKeyAvailable is not a remote call");
    }

    default boolean isKeyValid(KeyBlock keyBlock) {
        throw new UnsupportedOperationException("isKeyValid is not a remote call");
    }

    default byte[] wrapKey(int index, KeyBlock keyBlock, byte[] extra) {
        throw new UnsupportedOperationException("wrapKey is not a remote call");
    }

    /**
     * cardInfo and extraInfo are sent by value behind presence flags. cardResult is never sent:
     * once the call returns, Proxy copies the service's result into the caller's object with
     * readFromParcel. The caller therefore must pass a non-null cardResult.
     */
    boolean readCardData(CardInfo cardInfo, ExtraInfo extraInfo,
                         CardResult cardResult) throws RemoteException;

    /**
     * Same request layout as wrapKey (an int, an optional KeyBlock and an array) but under its own
     * code, offset 56 against 51.
     */
    default byte[] recoverKey(int index, KeyBlock keyBlock, byte[] extra) {
        throw new UnsupportedOperationException("recoverKey is not a remote call");
    }

    /**
     * All three buffers are output only. After the boolean, onTransact writes them back in
     * parameter order, each after its own 1 marker.
     */
    default boolean readTripleData(DataBuffer data1, DataBuffer data2, DataBuffer data3) {
        throw new UnsupportedOperationException("readTripleData is not a remote call");
    }

    /**
     * Takes no arguments; the transaction carries only the interface token.
     */
    default boolean reset() {
        throw new UnsupportedOperationException("reset is not a remote call");
    }

    /**
     * The argument is a ConfigInfo parcelable copied by value behind a presence flag, not a
     * binder. Unlike startPinEntry, this call gives the service no reference back to the caller.
     */
    default boolean setCallback(ConfigInfo callbackInfo) {
        throw new UnsupportedOperationException("setCallback is not a remote call");
    }

    /**
     * pinFlag is an int here, unlike getPinLength, where the flag is a byte.
     */
    default byte[] readPinBlock(int pinFlag) {
        throw new UnsupportedOperationException("readPinBlock is not a remote call");
    }

    /**
     * pinFlag crosses as a byte, and the optional Bundle follows behind its flag.
     */
    default int getPinLength(byte pinFlag, Bundle pinInfo) {
        throw new UnsupportedOperationException("getPinLength is not a remote call");
    }

    /**
     * data is the only argument, and the checksum returns as a plain int.
     */
    default int getChecksum(byte[] data) {
        throw new UnsupportedOperationException("getChecksum is not a remote call");
    }

    default byte[] readKeyValue(int index, int type) {
        throw new UnsupportedOperationException("readKeyValue is not a remote call");
    }

    /**
     * keyLen travels as its own int ahead of keyFlag and keyData. onTransact passes it through
     * without comparing it to the array length.
     */
    default int writeKey(int keyLen, int keyFlag, byte[] keyData) {
        throw new UnsupportedOperationException("writeKey is not a remote call");
    }

    /**
     * counterFlag is sent as an int and cast to char. tryCount is output only and is written back
     * after the int result.
     */
    default int readPinCounter(int index, KeyBlock keyHdr, char counterFlag, DataBuffer tryCount) {
        throw new UnsupportedOperationException("readPinCounter is not a remote call");
    }

    /**
     * The request reads keyBlock1 and keyBlock2 each behind its own flag, then index, then an
     * optional KeyParams, then data1 and data2.
     */
    default boolean transferKey(KeyBlock keyBlock1, KeyBlock keyBlock2, int index,
                        KeyParams keyParams, byte[] data1, byte[] data2) {
        throw new UnsupportedOperationException("transferKey is not a remote call");
    }

    /**
     * Shares getKeyData's shape, an optional KeyBlock in and an array out, under offset 49 instead
     * of 62.
     */
    default byte[] exportKey(KeyBlock keyBlock) {
        throw new UnsupportedOperationException("exportKey is not a remote call");
    }

    /**
     * check and count are both output only. After the boolean they are returned in that order,
     * each preceded by a 1 marker.
     */
    default boolean readKeyInfo(int keyFlag, KeyBlock keyHdr, DataBuffer check, DataBuffer count) {
        throw new UnsupportedOperationException("readKeyInfo is not a remote call");
    }

    /**
     * Both the argument and the result are optional Bundles. A null result is signalled by a 0
     * flag with no Bundle body after it.
     */
    default Bundle processBundle(Bundle inBundle) {
        throw new UnsupportedOperationException("processBundle is not a remote call");
    }

    /**
     * decKey, encKey and keyParams each sit behind a flag. encryptedData is output only and is
     * written back after the boolean result.
     */
    default boolean translateBlock(char keyFlag, KeyBlock decKey, KeyBlock encKey,
                           KeyParams keyParams, byte[] keyData, DataBuffer encryptedData) {
        throw new UnsupportedOperationException("translateBlock is not a remote call");
    }

    /**
     * The request carries index, then check, then data, in that order. The answer is a single int
     * read as a boolean.
     */
    default boolean verifyKeyCheck(int index, byte[] check, byte[] data) {
        throw new UnsupportedOperationException("verifyKeyCheck is not a remote call");
    }

    /**
     * rootFlag comes last as an int rebuilt with 0 != value.
     */
    default boolean verifyKeySignature(KeyBlock keyBlock, byte[] signature, boolean rootFlag) {
        throw new UnsupportedOperationException("verifyKeySignature is not a remote call");
    }

    /**
     * Three ints (index, header and decrypt) precede the two arrays on the wire.
     */
    default boolean verifyMac(int index, int header, int decrypt, byte[] data, byte[] result) {
        throw new UnsupportedOperationException("verifyMac is not a remote call");
    }

    default boolean verifySignature(byte[] signature) {
        throw new UnsupportedOperationException("verifySignature is not a remote call");
    }

    /**
     * hashAlgo and sigAlgo follow the optional KeyBlock as two ints, then come data and extra.
     */
    default byte[] signData(KeyBlock keyBlock, int hashAlgo, int sigAlgo,
                    byte[] data, byte[] extra) {
        throw new UnsupportedOperationException("signData is not a remote call");
    }

    /**
     * result is the only argument and is output only, so the request itself carries nothing but
     * the interface token.
     */
    default int getSecurityLevel(DataBuffer result) {
        throw new UnsupportedOperationException("getSecurityLevel is not a remote call");
    }

    /**
     * result is output only. A fresh CryptoResult is filled and returned after the int and a 1
     * marker.
     */
    default int readEncrypted(byte[] cryptoData, CryptoResult result) {
        throw new UnsupportedOperationException("readEncrypted is not a remote call");
    }

    default boolean isSupported(int index) {
        throw new UnsupportedOperationException("isSupported is not a remote call");
    }

    default boolean isLocked(int index) {
        throw new UnsupportedOperationException("isLocked is not a remote call");
    }

    /**
     * The index queries isSupported, isLocked, isKeyLoaded and isKeyPresent each take one int and
     * return one boolean. They differ only in transaction code, so their codes are the only thing
     * telling them apart on the wire.
     */
    default boolean isKeyLoaded(int index) {
        throw new UnsupportedOperationException("isKeyLoaded is not a remote call");
    }

    default boolean isKeyPresent(int index) {
        throw new UnsupportedOperationException("isKeyPresent is not a remote call");
    }

    /**
     * Carried by Proxy under TRANSACTION_isPinSet, with keyIndex as the only argument.
     */
    boolean isPinSet(int keyIndex) throws RemoteException;

    boolean isReady() throws RemoteException;

    boolean isOpen() throws RemoteException;

    /**
     * Abstract server base. A service extends it and implements the methods, and Binder delivers
     * each incoming transaction to onTransact. Calls from other processes arrive on Binder's
     * thread pool, so overrides may run concurrently with each other.
     */
    abstract class Stub extends Binder implements UPinpad {
        /**
         * The interface token. Proxy writes it first in every request, and each onTransact case
         * checks it with enforceInterface, which throws SecurityException on a mismatch. Both ends
         * must therefore be built with the same string.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.pinpad.UPinpad";

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on it returns the
            // object itself. This is what lets asInterface skip marshalling for callers in the
            // same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the local UPinpad when the binder was created in
         * this process under the same descriptor. Otherwise it returns a new Proxy.
         */
        public static UPinpad asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // The instanceof test keeps an object that is registered under this descriptor but
            // does not implement UPinpad from being cast. Such a binder falls through to a Proxy.
            if (iInterface != null && iInterface instanceof UPinpad) {
                return (UPinpad) iInterface;
            }
            // A new Proxy is created on every call, so two Proxy objects for the same service are
            // not ==. Compare them through asBinder instead.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, and that is the object the framework sends across when
            // this service is passed to another process.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query with the same token that
                    // enforceInterface checks. This request carries no token to check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_isOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isOpen();
                    // The exception header must come before the result, because the receiving
                    // Proxy calls readException before it reads anything else.
                    reply.writeNoException();
                    // Booleans go out as 1 or 0, and the Proxy reads them back with 0 != value.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isReady: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isReady();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_listKeysByType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    List<KeyInfo> _result = listKeysByType(_arg0);
                    reply.writeNoException();
                    // writeTypedList writes the list's size followed by each element. It also
                    // accepts a null list from the override.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_fillRecord: {
                    data.enforceInterface(DESCRIPTOR);
                    KeyRecord _arg0;
                    _arg0 = new KeyRecord();
                    boolean _result = fillRecord(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    // This marker is always 1 because the output object was created just above and
                    // is never null. A reader that checks the marker, as the readCardData Proxy
                    // does, always takes the read branch.
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE marks the object as a reply value rather than
                    // an argument.
                    _arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_checkPinBlock: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    boolean _result = checkPinBlock(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isPinSet: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    boolean _result = isPinSet(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getSerial: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    byte[] _result = getSerial(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_echoChar: {
                    data.enforceInterface(DESCRIPTOR);
                    char _arg0;
                    _arg0 = (char) data.readInt();
                    echoChar(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelEntry: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    cancelEntry(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isKeyLoaded: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    boolean _result = isKeyLoaded(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getRandomKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    byte[] _result = getRandomKey(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_computeCryptogram: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    byte[] _arg3;
                    _arg3 = data.createByteArray();
                    byte[] _arg4;
                    _arg4 = data.createByteArray();
                    byte[] _result = computeCryptogram(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_encryptWithKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    byte[] _result = encryptWithKey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_cipherData: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    PinParams _arg1;
                    // Nullable parcelable arguments arrive behind a flag int. A 0 means the sender
                    // passed null and no body follows. Any other value means a PinParams body
                    // follows for CREATOR to read.
                    if ((0 != data.readInt())) {
                        _arg1 = PinParams.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    byte[] _arg3;
                    _arg3 = data.createByteArray();
                    byte[] _result = cipherData(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_readPinBlock: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    byte[] _result = readPinBlock(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_startPinEntry: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    Bundle _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    PinCallback _arg2;
                    // The callback arrives as a strong binder and is wrapped with
                    // PinCallback.Stub.asInterface before startPinEntry sees it.
                    _arg2 = PinCallback.Stub.asInterface(data.readStrongBinder());
                    startPinEntry(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startOnlinePin: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    PinCallback _arg1;
                    _arg1 = PinCallback.Stub.asInterface(data.readStrongBinder());
                    startOnlinePin(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_readCardData: {
                    data.enforceInterface(DESCRIPTOR);
                    CardInfo _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = CardInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    ExtraInfo _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = ExtraInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    CardResult _arg2;
                    // cardResult is output only. The caller's object is never read from the
                    // request; this fresh instance is what gets filled and written back.
                    _arg2 = new CardResult();
                    boolean _result = readCardData(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    reply.writeInt(1);
                    _arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_isSupported: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    boolean _result = isSupported(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getServiceState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getServiceState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = reset();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getStatusBundle: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _result = getStatusBundle();
                    reply.writeNoException();
                    // A null Bundle result is sent as a lone 0 flag, and a non-null one as 1
                    // followed by the Bundle's contents.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_listKeys: {
                    data.enforceInterface(DESCRIPTOR);
                    List<KeyInfo> _result = listKeys();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_listKeyRecords: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0;
                    _arg0 = data.readByte();
                    List<KeyRecord> _result = listKeyRecords(_arg0);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_readTrack: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    TrackResult _arg1;
                    // trackResult starts empty here, and readTrack's int result precedes it in the
                    // reply.
                    _arg1 = new TrackResult();
                    int _result = readTrack(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_readCardInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    CardRequest _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = CardRequest.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    CardResponse _arg2;
                    _arg2 = new CardResponse();
                    int _result = readCardInfo(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_calculateCheck: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    CheckResult _arg3;
                    _arg3 = new CheckResult();
                    int _result = calculateCheck(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg3.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_writeKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    int _result = writeKey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isKeyPresent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    boolean _result = isKeyPresent(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_computeMac: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    byte[] _result = computeMac(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_verifyMac: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    byte[] _arg3;
                    _arg3 = data.createByteArray();
                    byte[] _arg4;
                    _arg4 = data.createByteArray();
                    boolean _result = verifyMac(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_encryptPinData: {
                    data.enforceInterface(DESCRIPTOR);
                    char _arg0;
                    _arg0 = (char) data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    KeyParams _arg3;
                    if ((0 != data.readInt())) {
                        _arg3 = KeyParams.CREATOR.createFromParcel(data);
                    } else {
                        _arg3 = null;
                    }
                    byte[] _arg4;
                    _arg4 = data.createByteArray();
                    DataBuffer _arg5;
                    _arg5 = new DataBuffer();
                    boolean _result = encryptPinData(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    reply.writeInt(1);
                    _arg5.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_verifySignature: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    boolean _result = verifySignature(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_verifyKeyCheck: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    boolean _result = verifyKeyCheck(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_readTripleData: {
                    data.enforceInterface(DESCRIPTOR);
                    DataBuffer _arg0;
                    _arg0 = new DataBuffer();
                    DataBuffer _arg1;
                    _arg1 = new DataBuffer();
                    DataBuffer _arg2;
                    _arg2 = new DataBuffer();
                    boolean _result = readTripleData(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    // The three buffers are written back in parameter order, each after its own 1
                    // marker. The reader must consume them as marker, data1, marker, data2,
                    // marker, data3.
                    reply.writeInt(1);
                    _arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    reply.writeInt(1);
                    _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    reply.writeInt(1);
                    _arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setKeyName: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    boolean _result = setKeyName(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isLocked: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    boolean _result = isLocked(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_readEncrypted: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    CryptoResult _arg1;
                    _arg1 = new CryptoResult();
                    int _result = readEncrypted(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_checkData: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    boolean _result = checkData(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setParams: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    boolean _result = setParams(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isKeyValid: {
                    data.enforceInterface(DESCRIPTOR);
                    KeyBlock _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = KeyBlock.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    boolean _result = isKeyValid(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_transferKey: {
                    data.enforceInterface(DESCRIPTOR);
                    KeyBlock _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = KeyBlock.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    KeyBlock _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = KeyBlock.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    int _arg2;
                    _arg2 = data.readInt();
                    KeyParams _arg3;
                    if ((0 != data.readInt())) {
                        _arg3 = KeyParams.CREATOR.createFromParcel(data);
                    } else {
                        _arg3 = null;
                    }
                    byte[] _arg4;
                    _arg4 = data.createByteArray();
                    byte[] _arg5;
                    _arg5 = data.createByteArray();
                    boolean _result = transferKey(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_exportKey: {
                    data.enforceInterface(DESCRIPTOR);
                    KeyBlock _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = KeyBlock.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    byte[] _result = exportKey(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_signData: {
                    data.enforceInterface(DESCRIPTOR);
                    KeyBlock _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = KeyBlock.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    byte[] _arg3;
                    _arg3 = data.createByteArray();
                    byte[] _arg4;
                    _arg4 = data.createByteArray();
                    byte[] _result = signData(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_wrapKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    KeyBlock _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = KeyBlock.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    byte[] _result = wrapKey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_decryptData: {
                    data.enforceInterface(DESCRIPTOR);
                    KeyBlock _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = KeyBlock.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    PinParams _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = PinParams.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    byte[] _arg3;
                    _arg3 = data.createByteArray();
                    byte[] _result = decryptData(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_startKeyEntry: {
                    data.enforceInterface(DESCRIPTOR);
                    KeyBlock _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = KeyBlock.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    Bundle _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    PinCallback _arg2;
                    _arg2 = PinCallback.Stub.asInterface(data.readStrongBinder());
                    startKeyEntry(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    KeyBlock _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = KeyBlock.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    int _result = getStatus(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_translateBlock: {
                    data.enforceInterface(DESCRIPTOR);
                    char _arg0;
                    _arg0 = (char) data.readInt();
                    KeyBlock _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = KeyBlock.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    KeyBlock _arg2;
                    if ((0 != data.readInt())) {
                        _arg2 = KeyBlock.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    KeyParams _arg3;
                    if ((0 != data.readInt())) {
                        _arg3 = KeyParams.CREATOR.createFromParcel(data);
                    } else {
                        _arg3 = null;
                    }
                    byte[] _arg4;
                    _arg4 = data.createByteArray();
                    DataBuffer _arg5;
                    _arg5 = new DataBuffer();
                    boolean _result = translateBlock(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    reply.writeInt(1);
                    _arg5.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_recoverKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    KeyBlock _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = KeyBlock.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    byte[] _result = recoverKey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_setCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    ConfigInfo _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = ConfigInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    boolean _result = setCallback(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_deriveKey: {
                    data.enforceInterface(DESCRIPTOR);
                    KeyBlock _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = KeyBlock.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    char _arg1;
                    _arg1 = (char) data.readInt();
                    char _arg2;
                    _arg2 = (char) data.readInt();
                    byte[] _arg3;
                    _arg3 = data.createByteArray();
                    byte[] _result = deriveKey(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_isKeyAvailable: {
                    data.enforceInterface(DESCRIPTOR);
                    char _arg0;
                    _arg0 = (char) data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    boolean _result = isKeyAvailable(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_verifyKeySignature: {
                    data.enforceInterface(DESCRIPTOR);
                    KeyBlock _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = KeyBlock.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    boolean _arg2;
                    // A boolean parameter travels as an int, and any non-zero value becomes true.
                    _arg2 = (0 != data.readInt());
                    boolean _result = verifyKeySignature(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getEncryptedPin: {
                    data.enforceInterface(DESCRIPTOR);
                    KeyBlock _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = KeyBlock.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    byte[] _result = getEncryptedPin(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_getKeyData: {
                    data.enforceInterface(DESCRIPTOR);
                    KeyBlock _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = KeyBlock.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    byte[] _result = getKeyData(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_readKeyInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    KeyBlock _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = KeyBlock.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    DataBuffer _arg2;
                    _arg2 = new DataBuffer();
                    DataBuffer _arg3;
                    _arg3 = new DataBuffer();
                    boolean _result = readKeyInfo(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    reply.writeInt(1);
                    _arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    reply.writeInt(1);
                    _arg3.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_buildPinBlock: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    Bundle _arg3;
                    if ((0 != data.readInt())) {
                        _arg3 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg3 = null;
                    }
                    byte[] _result = buildPinBlock(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_readKeyValue: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    byte[] _result = readKeyValue(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_processCommand: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    KeyBlock _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = KeyBlock.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    ExtraData _arg2;
                    if ((0 != data.readInt())) {
                        _arg2 = ExtraData.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    CommandParams _arg3;
                    if ((0 != data.readInt())) {
                        _arg3 = CommandParams.CREATOR.createFromParcel(data);
                    } else {
                        _arg3 = null;
                    }
                    boolean _arg4;
                    _arg4 = (0 != data.readInt());
                    byte[] _result = processCommand(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_checkPinFormat: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    KeyBlock _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = KeyBlock.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    KeyBlock _arg2;
                    if ((0 != data.readInt())) {
                        _arg2 = KeyBlock.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    KeyParams _arg3;
                    if ((0 != data.readInt())) {
                        _arg3 = KeyParams.CREATOR.createFromParcel(data);
                    } else {
                        _arg3 = null;
                    }
                    FormatParams _arg4;
                    if ((0 != data.readInt())) {
                        _arg4 = FormatParams.CREATOR.createFromParcel(data);
                    } else {
                        _arg4 = null;
                    }
                    boolean _result = checkPinFormat(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getPublicKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    byte[] _result = getPublicKey(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_compareMacs: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    boolean _result = compareMacs(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_checkKeyBlock: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    KeyBlock _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = KeyBlock.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    int _arg2;
                    _arg2 = data.readInt();
                    KeyParams _arg3;
                    if ((0 != data.readInt())) {
                        _arg3 = KeyParams.CREATOR.createFromParcel(data);
                    } else {
                        _arg3 = null;
                    }
                    byte[] _arg4;
                    _arg4 = data.createByteArray();
                    byte[] _arg5;
                    _arg5 = data.createByteArray();
                    boolean _result = checkKeyBlock(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getPinLength: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0;
                    _arg0 = data.readByte();
                    Bundle _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    int _result = getPinLength(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getChecksum: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    int _result = getChecksum(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_verifyOffline: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0;
                    _arg0 = data.readByte();
                    Bundle _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    byte[] _arg3;
                    _arg3 = data.createByteArray();
                    CryptoResult _arg4;
                    _arg4 = new CryptoResult();
                    // type was read with readByte, matching the byte parameter. outData is the
                    // fresh CryptoResult that is written back after the int.
                    int _result = verifyOffline(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg4.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getSecurityLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    DataBuffer _arg0;
                    _arg0 = new DataBuffer();
                    int _result = getSecurityLevel(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_readPinCounter: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    KeyBlock _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = KeyBlock.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    char _arg2;
                    _arg2 = (char) data.readInt();
                    DataBuffer _arg3;
                    _arg3 = new DataBuffer();
                    int _result = readPinCounter(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg3.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_processBundle: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    Bundle _result = processBundle(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_startCardRead: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    ResultCallback _arg1;
                    // The card-read callback is rebuilt as a ResultCallback, not a PinCallback, so
                    // the client must send a binder of that interface.
                    _arg1 = ResultCallback.Stub.asInterface(data.readStrongBinder());
                    startCardRead(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    boolean _result = setConfig(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getPinBlockInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    char _arg0;
                    _arg0 = (char) data.readInt();
                    Bundle _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    DataBuffer _arg2;
                    _arg2 = new DataBuffer();
                    int _result = getPinBlockInfo(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Codes with no case here go to Binder.onTransact. These include the framework's
                // reserved codes and the offsets that have no constant below.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side implementation that turns each remote method into one synchronous
         * transaction on the wrapped binder. It overrides only the methods declared to throw
         * RemoteException; every other method keeps its default body and throws locally.
         */
        private static class Proxy implements UPinpad {
            /**
             * The service's binder as passed to asInterface. Every method sends through it, and
             * asBinder returns it.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean checkPinBlock(int keyIndex, byte[] pinBlock) throws RemoteException {
                // Both parcels come from Parcel's pool and go back to it in the finally block.
                // Neither may be used after the method returns, even when transact throws.
                Parcel sendData = Parcel.obtain();
                Parcel replyData = Parcel.obtain();
                boolean result;
                try {
                    // The token goes first, because the service's enforceInterface reads it before
                    // any argument.
                    sendData.writeInterfaceToken(DESCRIPTOR);
                    sendData.writeInt(keyIndex);
                    sendData.writeByteArray(pinBlock);
                    // Flags 0 make this a two-way call: the thread blocks until the service has
                    // run checkPinBlock and written its reply.
                    remote.transact(Stub.TRANSACTION_checkPinBlock, sendData, replyData, 0);
                    // readException rethrows an exception the service wrote into the reply. It
                    // must run before the result is read, because the reply starts with that
                    // header.
                    replyData.readException();
                    result = (0 != replyData.readInt());
                } finally {
                    // Recycling in finally returns both parcels to the pool whether the call
                    // succeeded, threw RemoteException, or failed in readException.
                    replyData.recycle();
                    sendData.recycle();
                }
                return result;
            }

            @Override
            public void startPinEntry(int param, Bundle bundle, PinCallback callback) throws RemoteException {
                Parcel sendData = Parcel.obtain();
                Parcel replyData = Parcel.obtain();
                try {
                    sendData.writeInterfaceToken(DESCRIPTOR);
                    sendData.writeInt(param);
                    // A 1 flag followed by the Bundle, or a 0 flag alone for null, matching the
                    // flag check in onTransact.
                    if (bundle != null) {
                        sendData.writeInt(1);
                        bundle.writeToParcel(sendData, 0);
                    } else {
                        sendData.writeInt(0);
                    }
                    // A null callback becomes a null binder rather than an error. What the service
                    // does with a missing PinCallback depends on its implementation.
                    sendData.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_startPinEntry, sendData, replyData, 0);
                    replyData.readException();
                } finally {
                    replyData.recycle();
                    sendData.recycle();
                }
            }

            @Override
            public boolean readCardData(CardInfo cardInfo, ExtraInfo extraInfo, CardResult cardResult) throws RemoteException {
                Parcel sendData = Parcel.obtain();
                Parcel replyData = Parcel.obtain();
                boolean result;
                try {
                    sendData.writeInterfaceToken(DESCRIPTOR);
                    if (cardInfo != null) {
                        sendData.writeInt(1);
                        cardInfo.writeToParcel(sendData, 0);
                    } else {
                        sendData.writeInt(0);
                    }
                    if (extraInfo != null) {
                        sendData.writeInt(1);
                        extraInfo.writeToParcel(sendData, 0);
                    } else {
                        sendData.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_readCardData, sendData, replyData, 0);
                    replyData.readException();
                    result = (0 != replyData.readInt());
                    // onTransact always writes 1 here, so the result is always copied into
                    // cardResult. A null cardResult fails with NullPointerException at this point,
                    // after the service has already done its work.
                    if (0 != replyData.readInt()) {
                        cardResult.readFromParcel(replyData);
                    }
                } finally {
                    replyData.recycle();
                    sendData.recycle();
                }
                return result;
            }

            @Override
            public void startOnlinePin(Bundle bundle, PinCallback callback) throws RemoteException {
                Parcel sendData = Parcel.obtain();
                Parcel replyData = Parcel.obtain();
                try {
                    sendData.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        sendData.writeInt(1);
                        bundle.writeToParcel(sendData, 0);
                    } else {
                        sendData.writeInt(0);
                    }
                    sendData.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_startOnlinePin, sendData, replyData, 0);
                    replyData.readException();
                } finally {
                    replyData.recycle();
                    sendData.recycle();
                }
            }

            @Override
            public boolean isPinSet(int keyIndex) throws RemoteException {
                Parcel sendData = Parcel.obtain();
                Parcel replyData = Parcel.obtain();
                boolean result;
                try {
                    sendData.writeInterfaceToken(DESCRIPTOR);
                    sendData.writeInt(keyIndex);
                    remote.transact(Stub.TRANSACTION_isPinSet, sendData, replyData, 0);
                    replyData.readException();
                    result = (0 != replyData.readInt());
                } finally {
                    replyData.recycle();
                    sendData.recycle();
                }
                return result;
            }

            @Override
            public byte[] encryptWithKey(int keyIndex, int keyAlgo, byte[] data) throws RemoteException {
                Parcel sendData = Parcel.obtain();
                Parcel replyData = Parcel.obtain();
                byte[] result;
                try {
                    sendData.writeInterfaceToken(DESCRIPTOR);
                    sendData.writeInt(keyIndex);
                    sendData.writeInt(keyAlgo);
                    sendData.writeByteArray(data);
                    remote.transact(Stub.TRANSACTION_encryptWithKey, sendData, replyData, 0);
                    replyData.readException();
                    // A null array written by the service comes back as null, and an empty one as
                    // a zero-length array.
                    result = replyData.createByteArray();
                } finally {
                    replyData.recycle();
                    sendData.recycle();
                }
                return result;
            }

            @Override
            public boolean setKeyName(int keyIndex, String keyName) throws RemoteException {
                Parcel sendData = Parcel.obtain();
                Parcel replyData = Parcel.obtain();
                boolean result;
                try {
                    sendData.writeInterfaceToken(DESCRIPTOR);
                    sendData.writeInt(keyIndex);
                    sendData.writeString(keyName);
                    remote.transact(Stub.TRANSACTION_setKeyName, sendData, replyData, 0);
                    replyData.readException();
                    result = (0 != replyData.readInt());
                } finally {
                    replyData.recycle();
                    sendData.recycle();
                }
                return result;
            }

            @Override
            public boolean isReady() throws RemoteException {
                Parcel sendData = Parcel.obtain();
                Parcel replyData = Parcel.obtain();
                boolean result;
                try {
                    sendData.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_isReady, sendData, replyData, 0);
                    replyData.readException();
                    result = (0 != replyData.readInt());
                } finally {
                    replyData.recycle();
                    sendData.recycle();
                }
                return result;
            }

            @Override
            public int getServiceState() throws RemoteException {
                Parcel sendData = Parcel.obtain();
                Parcel replyData = Parcel.obtain();
                int result;
                try {
                    sendData.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getServiceState, sendData, replyData, 0);
                    replyData.readException();
                    result = replyData.readInt();
                } finally {
                    replyData.recycle();
                    sendData.recycle();
                }
                return result;
            }

            @Override
            public boolean isOpen() throws RemoteException {
                Parcel sendData = Parcel.obtain();
                Parcel replyData = Parcel.obtain();
                boolean result;
                try {
                    sendData.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_isOpen, sendData, replyData, 0);
                    replyData.readException();
                    result = (0 != replyData.readInt());
                } finally {
                    replyData.recycle();
                    sendData.recycle();
                }
                return result;
            }

            @Override
            public byte[] getSerial(int type) throws RemoteException {
                Parcel sendData = Parcel.obtain();
                Parcel replyData = Parcel.obtain();
                byte[] result;
                try {
                    sendData.writeInterfaceToken(DESCRIPTOR);
                    sendData.writeInt(type);
                    remote.transact(Stub.TRANSACTION_getSerial, sendData, replyData, 0);
                    replyData.readException();
                    result = replyData.createByteArray();
                } finally {
                    replyData.recycle();
                    sendData.recycle();
                }
                return result;
            }

            @Override
            public void echoChar(char echoChar) throws RemoteException {
                Parcel sendData = Parcel.obtain();
                Parcel replyData = Parcel.obtain();
                try {
                    sendData.writeInterfaceToken(DESCRIPTOR);
                    // The char is widened to an int (for example 'Z' is sent as 90), and
                    // onTransact casts it back.
                    sendData.writeInt(echoChar);
                    remote.transact(Stub.TRANSACTION_echoChar, sendData, replyData, 0);
                    replyData.readException();
                } finally {
                    replyData.recycle();
                    sendData.recycle();
                }
            }

            @Override
            public void cancelEntry(int mode) throws RemoteException {
                Parcel sendData = Parcel.obtain();
                Parcel replyData = Parcel.obtain();
                try {
                    sendData.writeInterfaceToken(DESCRIPTOR);
                    // The parameter named mode here is the same int that the interface names
                    // keyIndex; either way it travels as a plain int.
                    sendData.writeInt(mode);
                    remote.transact(Stub.TRANSACTION_cancelEntry, sendData, replyData, 0);
                    replyData.readException();
                } finally {
                    replyData.recycle();
                    sendData.recycle();
                }
            }
        }

        /**
         * FIRST_CALL_TRANSACTION is 1, so isOpen uses code 1, and each constant below equals 1
         * plus its offset: checkPinBlock is 5 and getPinBlockInfo is 81. These numbers are the
         * contract between Proxy and onTransact and must not shift. The order of cases in the
         * switch does not matter.
         */
        static final int TRANSACTION_isOpen = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_isReady = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_listKeysByType = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_fillRecord = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_checkPinBlock = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isPinSet = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getSerial = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_echoChar = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_cancelEntry = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_isKeyLoaded = IBinder.FIRST_CALL_TRANSACTION + 9;
        /**
         * Offset 10 has no constant, so code 11 reaches the default branch of onTransact.
         * verifyMac is offset 11, code 12, and offset 12 is likewise unassigned before
         * getRandomKey.
         */
        static final int TRANSACTION_verifyMac = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getRandomKey = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_computeCryptogram = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_encryptWithKey = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_cipherData = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_readPinBlock = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_startPinEntry = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_startOnlinePin = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_readCardData = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_isSupported = IBinder.FIRST_CALL_TRANSACTION + 21;
        /**
         * Offsets 22 and 23 carry no method here. setKeyName jumps to offset 24, which is code 25.
         */
        static final int TRANSACTION_setKeyName = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_isLocked = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_getServiceState = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_getStatusBundle = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_listKeys = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_listKeyRecords = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_readTrack = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_readCardInfo = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_calculateCheck = IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_writeKey = IBinder.FIRST_CALL_TRANSACTION + 35;
        /**
         * Offset 36 has no constant. isKeyPresent is offset 37, which is code 38.
         */
        static final int TRANSACTION_isKeyPresent = IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_readTripleData = IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_verifySignature = IBinder.FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_checkData = IBinder.FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_verifyKeyCheck = IBinder.FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_encryptPinData = IBinder.FIRST_CALL_TRANSACTION + 42;
        static final int TRANSACTION_computeMac = IBinder.FIRST_CALL_TRANSACTION + 43;
        /**
         * No method uses offset 44, so setParams is offset 45. Offset 48 is likewise unassigned
         * before exportKey.
         */
        static final int TRANSACTION_setParams = IBinder.FIRST_CALL_TRANSACTION + 45;
        static final int TRANSACTION_isKeyValid = IBinder.FIRST_CALL_TRANSACTION + 46;
        static final int TRANSACTION_transferKey = IBinder.FIRST_CALL_TRANSACTION + 47;
        static final int TRANSACTION_exportKey = IBinder.FIRST_CALL_TRANSACTION + 49;
        static final int TRANSACTION_signData = IBinder.FIRST_CALL_TRANSACTION + 50;
        static final int TRANSACTION_wrapKey = IBinder.FIRST_CALL_TRANSACTION + 51;
        static final int TRANSACTION_decryptData = IBinder.FIRST_CALL_TRANSACTION + 52;
        static final int TRANSACTION_startKeyEntry = IBinder.FIRST_CALL_TRANSACTION + 53;
        static final int TRANSACTION_getStatus = IBinder.FIRST_CALL_TRANSACTION + 54;
        static final int TRANSACTION_translateBlock = IBinder.FIRST_CALL_TRANSACTION + 55;
        static final int TRANSACTION_recoverKey = IBinder.FIRST_CALL_TRANSACTION + 56;
        static final int TRANSACTION_setCallback = IBinder.FIRST_CALL_TRANSACTION + 57;
        static final int TRANSACTION_deriveKey = IBinder.FIRST_CALL_TRANSACTION + 58;
        static final int TRANSACTION_isKeyAvailable = IBinder.FIRST_CALL_TRANSACTION + 59;
        static final int TRANSACTION_verifyKeySignature = IBinder.FIRST_CALL_TRANSACTION + 60;
        static final int TRANSACTION_getEncryptedPin = IBinder.FIRST_CALL_TRANSACTION + 61;
        static final int TRANSACTION_getKeyData = IBinder.FIRST_CALL_TRANSACTION + 62;
        static final int TRANSACTION_readKeyInfo = IBinder.FIRST_CALL_TRANSACTION + 63;
        static final int TRANSACTION_buildPinBlock = IBinder.FIRST_CALL_TRANSACTION + 64;
        static final int TRANSACTION_readKeyValue = IBinder.FIRST_CALL_TRANSACTION + 65;
        static final int TRANSACTION_processCommand = IBinder.FIRST_CALL_TRANSACTION + 66;
        static final int TRANSACTION_checkPinFormat = IBinder.FIRST_CALL_TRANSACTION + 67;
        static final int TRANSACTION_getPublicKey = IBinder.FIRST_CALL_TRANSACTION + 68;
        static final int TRANSACTION_compareMacs = IBinder.FIRST_CALL_TRANSACTION + 69;
        static final int TRANSACTION_checkKeyBlock = IBinder.FIRST_CALL_TRANSACTION + 70;
        static final int TRANSACTION_getPinLength = IBinder.FIRST_CALL_TRANSACTION + 71;
        static final int TRANSACTION_getChecksum = IBinder.FIRST_CALL_TRANSACTION + 72;
        static final int TRANSACTION_readEncrypted = IBinder.FIRST_CALL_TRANSACTION + 73;
        static final int TRANSACTION_verifyOffline = IBinder.FIRST_CALL_TRANSACTION + 74;
        static final int TRANSACTION_getSecurityLevel = IBinder.FIRST_CALL_TRANSACTION + 75;
        static final int TRANSACTION_readPinCounter = IBinder.FIRST_CALL_TRANSACTION + 76;
        static final int TRANSACTION_processBundle = IBinder.FIRST_CALL_TRANSACTION + 77;
        static final int TRANSACTION_startCardRead = IBinder.FIRST_CALL_TRANSACTION + 78;
        static final int TRANSACTION_setConfig = IBinder.FIRST_CALL_TRANSACTION + 79;
        /**
         * getPinBlockInfo is the highest code here: FIRST_CALL_TRANSACTION + 80, which is 81.
         */
        static final int TRANSACTION_getPinBlockInfo = IBinder.FIRST_CALL_TRANSACTION + 80;
    }
}
