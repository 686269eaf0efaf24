/*
 * Step contract for choosing a paired device by name and reporting errors.
 */
package com.dramevik.bluetoothtetheringmanager.presenter.step;

public interface DeviceSelectStep extends Step {
    void selectDevice(String name);
    boolean hasError();
}
