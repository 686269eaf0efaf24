/*
 * Callback that receives each chunk of bytes read from a data exchange channel.
 */
package com.dramevik.bluetoothtetheringmanager.dataexchange;

public interface DataListener {

    void onDataReceived(final byte[] data);

}
