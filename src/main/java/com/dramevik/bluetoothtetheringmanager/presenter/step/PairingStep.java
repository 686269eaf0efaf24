/*
 * Step that asks whether the device is already paired, using a yes/no toggle view. Next stays
 * hidden until an answer exists; advancing succeeds only with yes, and any other answer opens
 * Bluetooth settings and keeps the user on this step.
 */
package com.dramevik.bluetoothtetheringmanager.presenter.step;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.presenter.callback.ToggleController;

public class PairingStep extends AbstractStep implements PairStep {

    private ToggleController pairingView;

    public PairingStep(ToggleController pairingView) {
        this.pairingView = pairingView;
    }

    @Override
    public void start() {
        // Shows Next again if an answer was already made, for example when the step is entered a
        // second time.
        if (pairingView.isYesSelected() || pairingView.isNoSelected()) {
            view.setNextVisible(true);
        }
    }

    @Override
    public void stop() {
        // nothing to do
    }

    @Override
    public void refresh() {
        view.setBackVisible(true);
        view.setNextVisible(false);
    }

    @Override
    public boolean canAdvance() {
        if (!pairingView.isYesSelected()) {
            pairingView.openBluetoothSettings();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void enableNext() {
        view.setNextVisible(true);
        view.setNextText(R.string.next);
    }

    @Override
    public void showSettingsButton() {
        view.setNextVisible(true);
        view.setNextText(R.string.tutorial_pair_go_to_settings);
    }
}
