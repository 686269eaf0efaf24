/*
 * Unchecked exception holding a tethering failure message and an optional cause, reported through
 * ErrorListener.
 */
package com.dramevik.bluetoothtetheringmanager.tethering.error;

public class TetheringException extends RuntimeException {

    public TetheringException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public TetheringException(String detailMessage) {
        super(detailMessage);
    }
}
