package com.dramevik.bluetoothtetheringmanager.tethering;

/**
 * Specifies the tethering parameters.
 */
public interface ConnectionParams {

}
