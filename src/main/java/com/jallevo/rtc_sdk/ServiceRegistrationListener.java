package com.jallevo.rtc_sdk;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

/**
 * Registration callbacks for the device-control service. Every outcome, including failure, is only
 * logged, so nothing is retried and no caller hears of a failed registration.
 */
final class ServiceRegistrationListener implements NsdManager.RegistrationListener {
    final DeviceControlServer deviceControl;

    ServiceRegistrationListener(DeviceControlServer deviceControlServer) {
        this.deviceControl = deviceControlServer;
    }

    @Override // android.net.nsd.NsdManager.RegistrationListener
    public final void onRegistrationFailed(NsdServiceInfo nsdServiceInfo, int i) {
        // The NSD error code is logged as a raw int and goes nowhere else.
        Logger2.debug("[GARUDA]DeviceControl", "onRegistrationFailed: " + i);
    }

    @Override // android.net.nsd.NsdManager.RegistrationListener
    public final void onUnregistrationFailed(NsdServiceInfo nsdServiceInfo, int i) {
        Logger2.debug("[GARUDA]DeviceControl", "onUnregistrationFailed: " + i);
    }

    @Override // android.net.nsd.NsdManager.RegistrationListener
    public final void onServiceRegistered(NsdServiceInfo nsdServiceInfo) {
        Logger2.debug("[GARUDA]DeviceControl", "onServiceRegistered: " + nsdServiceInfo.toString());
    }

    @Override // android.net.nsd.NsdManager.RegistrationListener
    public final void onServiceUnregistered(NsdServiceInfo nsdServiceInfo) {
        Logger2.debug("[GARUDA]DeviceControl", "onServiceUnregistered: " + nsdServiceInfo.toString());
    }
}
