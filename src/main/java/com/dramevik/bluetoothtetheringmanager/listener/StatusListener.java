/*
 * Pairs a receiver registration call with its matching unregistration call.
 */
package com.dramevik.bluetoothtetheringmanager.listener;

public interface StatusListener {
    void registerReceiver();

    void unregisterReceiver();
}
