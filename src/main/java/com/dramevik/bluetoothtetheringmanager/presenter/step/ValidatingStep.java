package com.dramevik.bluetoothtetheringmanager.presenter.step;

/**
 * Step contract that reports whether the last attempt left an error.
 */
public interface ValidatingStep extends Step {
    boolean hasError();
}
