/*
 * Logs the outcome of the Android network service discovery registration used by the device
 * control server. Each NsdManager callback writes one debug line: failures record the error code,
 * and registration or unregistration records the service info. Nothing is retried and no state
 * changes in these callbacks.
 */
package com.jallevo.rtc_sdk;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

final class ServiceRegistrationListener implements NsdManager.RegistrationListener {
    final DeviceControlServer deviceControl;

    ServiceRegistrationListener(DeviceControlServer deviceControlServer) {
        this.deviceControl = deviceControlServer;
    }

    @Override // android.net.nsd.NsdManager.RegistrationListener
    public final void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
        // A failed registration is only logged. No retry or error report follows from here.
        Logger2.debug("[GARUDA]DeviceControl", "onRegistrationFailed: " + errorCode);
    }

    @Override // android.net.nsd.NsdManager.RegistrationListener
    public final void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
        Logger2.debug("[GARUDA]DeviceControl", "onUnregistrationFailed: " + errorCode);
    }

    @Override // android.net.nsd.NsdManager.RegistrationListener
    public final void onServiceRegistered(NsdServiceInfo serviceInfo) {
        Logger2.debug("[GARUDA]DeviceControl", "onServiceRegistered: " + serviceInfo.toString());
    }

    @Override // android.net.nsd.NsdManager.RegistrationListener
    public final void onServiceUnregistered(NsdServiceInfo serviceInfo) {
        Logger2.debug("[GARUDA]DeviceControl", "onServiceUnregistered: " + serviceInfo.toString());
    }
}
