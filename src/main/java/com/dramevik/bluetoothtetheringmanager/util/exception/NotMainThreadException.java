/*
 * Illegal-state exception with a fixed message, logged when the main-thread check fails.
 */
package com.dramevik.bluetoothtetheringmanager.util.exception;

public class NotMainThreadException extends IllegalStateException {

    public NotMainThreadException() {
        super("This method should be called from Main Thread!!!!");
    }
}
