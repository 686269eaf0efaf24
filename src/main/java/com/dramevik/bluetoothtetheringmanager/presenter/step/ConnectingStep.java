/*
 * Marker type for steps that wait for a connection; adds no methods.
 */
package com.dramevik.bluetoothtetheringmanager.presenter.step;

public interface ConnectingStep extends Step {

}
