/*
 * Typed setting value that can be rebuilt from its stored value.
 */
package com.dramevik.bluetoothtetheringmanager.preferences;

public interface ValueEnum<T> {
    T getValue();

    ValueEnum<T> withValue(T value);

    Class<T> getValueClass();
}
