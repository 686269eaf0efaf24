package com.dramevik.bluetoothtetheringmanager.tethering;

import com.dramevik.bluetoothtetheringmanager.connection.Connectable;
import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.tethering.error.TetheringException;

/**
 * Controller use to control tethering.
 */
public interface TetheringController<T extends ConnectionParams> extends Connectable<T> {

    /**
     * Sets an error listener to be notified of error by this controller.
     *
     * @param listener      the error listener
     */
    void setErrorListener(ErrorListener listener);

    /**
     * Sets the device role.
     * 
     * @param role      the role
     */
    void setRole(DeviceRole role);

    /**
     * Initializes the tethering provider
     */
    void initialize();
    
    /**
     * Uninitializes the tethering provider
     */
    void uninitialize();

    /**
     * Determine if tethering mode is available
     *
     * @return true if it is available, false otherwise
     */
    boolean isAvailable();

    /**
     *
     * @return the last error of the tethering controller (if previous operation resulted in error) or null
     */
    TetheringException getError();
    
}
