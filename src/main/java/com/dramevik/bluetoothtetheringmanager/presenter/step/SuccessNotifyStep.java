package com.dramevik.bluetoothtetheringmanager.presenter.step;

/**
 * Success step contract that can also ask the service to start tethering.
 */
public interface SuccessNotifyStep extends Step {
    void startWifiTethering();
}
