/*
 * Contract for a last step whose complete call ends the tutorial.
 */
package com.dramevik.bluetoothtetheringmanager.presenter.step;

public interface FinishStep extends Step {
    void complete();
}
