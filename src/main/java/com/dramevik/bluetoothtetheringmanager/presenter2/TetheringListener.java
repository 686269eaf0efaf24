/*
 * Two-call lifecycle contract: start begins work, stop ends it.
 */
package com.dramevik.bluetoothtetheringmanager.presenter2;

public interface TetheringListener {
    void start();

    void stop();
}
