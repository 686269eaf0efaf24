/*
 * Immutable pair of a success flag and an associated result value.
 */
package com.dramevik.bluetoothtetheringmanager.session.tasks;

public class TaskStatus<T> {

    public final boolean success;
    public final T value;

    public TaskStatus(boolean success, T value) {
        this.success = success;
        this.value = value;
    }
}
