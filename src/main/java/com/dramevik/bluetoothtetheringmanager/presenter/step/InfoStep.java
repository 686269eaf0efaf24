package com.dramevik.bluetoothtetheringmanager.presenter.step;

/**
 * Marker type for purely informational steps; declares no methods.
 */
public interface InfoStep extends Step{
}
