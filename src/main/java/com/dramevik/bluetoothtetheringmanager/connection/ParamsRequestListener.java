/*
 * A Callback that is also told when connection params are requested.
 */
package com.dramevik.bluetoothtetheringmanager.connection;

import com.dramevik.bluetoothtetheringmanager.tethering.ConnectionParams;

public interface ParamsRequestListener extends Callback {
    void onParamsRequested(ConnectionParams connectionParams);
}
