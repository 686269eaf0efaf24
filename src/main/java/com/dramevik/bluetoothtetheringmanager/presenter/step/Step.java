package com.dramevik.bluetoothtetheringmanager.presenter.step;

import com.dramevik.bluetoothtetheringmanager.presenter.TutorialView;

/**
 * Lifecycle every tutorial step offers: view injection, start and stop, button refresh and an
 * advance check.
 */
public interface Step {
    void start();
    void setView(TutorialView view);
    void stop();
    void refresh();
    boolean canAdvance();
}
