/*
 * Receives each data model a DataChannel has decoded from a matching message.
 */
package com.dramevik.bluetoothtetheringmanager.connection.provider;

public interface DataChannelListener<K extends DataModel> {
    void onDataModelChanged(K dataModel);
}
