package com.dramevik.bluetoothtetheringmanager.presenter.step;

/**
 * Pairing step contract: switch Next between its normal and settings modes.
 */
public interface PairStep extends Step {
    void enableNext();
    void showSettingsButton();
}
