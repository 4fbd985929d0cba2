// Stands in for the POS device service: the terminal's own system service behind IDeviceService,
// which exists only on the POS hardware. This plain in-process device hands out one module binder
// for each getter that crosses the binder (those declared to throw RemoteException); the other
// getters keep the interface's answer, null (no such module).
package com.galvoro.smartpos.deviceservice.aidl;

import java.util.HashMap;
import java.util.Map;

import reader.IMifareReader;

public class PosDevice extends IDeviceService.Stub {
    private final IPrinterService printer = new IPrinterService.Stub() { };
    private final ForgotPinFragment emv = new ForgotPinFragment.Stub() { };
    private final AddressFormViews display = new AddressFormViews.Stub() { };
    private final HostViews network = new HostViews.Stub() { };
    private final BillPayData powerManager = new BillPayData.Stub() { };
    private final IKeyboard keyboard = new IKeyboard.Stub() { };
    private final IMifareReader mifareReader = new IMifareReader.Stub() { };
    /** One security module per item number, made when first asked for. */
    private final Map<Integer, ISecurity> security = new HashMap<>();

    @Override
    public IPrinterService getPrinter() {
        return printer;
    }

    @Override
    public ForgotPinFragment getEmv() {
        return emv;
    }

    @Override
    public AddressFormViews getDisplay() {
        return display;
    }

    @Override
    public HostViews getNetwork() {
        return network;
    }

    @Override
    public BillPayData getPowerManager() {
        return powerManager;
    }

    @Override
    public IKeyboard getKeyboard() {
        return keyboard;
    }

    @Override
    public IMifareReader getMifareReader() {
        return mifareReader;
    }

    @Override
    public synchronized ISecurity getSecurity(int item) {
        return security.computeIfAbsent(item, key -> new ISecurity.Stub() { });
    }
}
