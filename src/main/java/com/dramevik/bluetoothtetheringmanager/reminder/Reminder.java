/*
 * A single check a reminder implements: true when it showed itself.
 */
package com.dramevik.bluetoothtetheringmanager.reminder;

public interface Reminder {
    boolean shouldShow();
}
