/*
 * Contract for a connectable byte channel: callers send raw bytes, get incoming bytes through a
 * listener, and read the connection state.
 */
package com.dramevik.bluetoothtetheringmanager.dataexchange;

import com.dramevik.bluetoothtetheringmanager.connection.Connectable;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;

public interface DataExchangeProvider extends Connectable {

    void write(final byte[] bytes);

    void setDataListener(final DataListener dataListener);

    ConnectionState getStatus();

}
