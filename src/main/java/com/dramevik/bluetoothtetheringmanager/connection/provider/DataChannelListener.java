/*
 * Receives each payload a DataChannel has decoded from a matching message.
 */
package com.dramevik.bluetoothtetheringmanager.connection.provider;

public interface DataChannelListener<K extends DataModel> {
    void onPayload(K payload);
}
