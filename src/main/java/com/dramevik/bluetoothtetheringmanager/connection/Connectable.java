/*
 * Contract for an object that connects using a ConnectionParams subtype: give it params and a
 * Callback, call enable, and end with disable.
 */
package com.dramevik.bluetoothtetheringmanager.connection;

import com.dramevik.bluetoothtetheringmanager.tethering.ConnectionParams;

/**
 * Connectable is a generic object that uses some data for connecting. T is the type of the connection data required for the connect operation.
 *
 * @param <T> wrapper of the connection data for the connect operation.
 */
public interface Connectable<T extends ConnectionParams> {
    /**
     * Tries to connect.
     */
    void enable();

    /**
     * Sets connection data wrapper.
     *
     * @param params - implementation of connection data wrapper.
     */
    void setConnectionParams(T params);

    /**
     * Sets the callback notified about changes of the connection.
     *
     * @param callback - callback to notify.
     */
    void setCallback(Callback callback);

    /**
     * Counterpart to enable that ends the connection it started.
     */
    void disable();
}
