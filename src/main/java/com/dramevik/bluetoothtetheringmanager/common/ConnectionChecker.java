/*
 * Declares a single yes-or-no availability check that callers can implement or swap out.
 */
package com.dramevik.bluetoothtetheringmanager.common;

public interface ConnectionChecker {
    boolean isAvailable();
}
