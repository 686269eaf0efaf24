package com.dramevik.bluetoothtetheringmanager.connection;

import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;

/**
 * Callback interface used to listen for state changes of {@code Connectable} objects.
 */
public interface Callback {
    /**
     * Callback indicating a state change of {@code Connectable} objects.
     *
     * @param connectionState new {@code Connectable}'s state value.
     */
    void onConnectionStateChanged(ConnectionState connectionState);
}
