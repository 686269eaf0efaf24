/*
 * Callback that a SessionTask invokes after its value, its enabled flag or an observed preference
 * changes.
 */
package com.dramevik.bluetoothtetheringmanager.session.tasks;

public interface TaskListener {

    void onStateChanged();
}
