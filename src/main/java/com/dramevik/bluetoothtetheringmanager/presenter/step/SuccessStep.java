package com.dramevik.bluetoothtetheringmanager.presenter.step;

/**
 * Marker type for success steps; declares nothing beyond Step.
 */
public interface SuccessStep extends Step {
}
