/*
 * Device roles, each carrying a string code that withValue maps back to its constant.
 */
package com.dramevik.bluetoothtetheringmanager.connection;

import com.dramevik.bluetoothtetheringmanager.preferences.ValueEnum;

/**
 * Enumerated Roles of the device in connection.
 */
public enum DeviceRole implements ValueEnum<String> {
    CLIENT("1"),

    SERVER("0"),

    /**
     * Role of the device is unknown.
     */
    UNKNOWN("-1");

    final String value;

    DeviceRole(String value) {
        this.value = value;
    }

    @Override
    public Class<String> getValueClass() {
        return String.class;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * Searches all roles in turn and ignores the constant it is called on. An unmatched string
     * gives null, not UNKNOWN.
     */
    @Override
    public ValueEnum<String> withValue(String value) {
        for (DeviceRole deviceRole : values()) {
            if (deviceRole.getValue().equals(value)) {
                return deviceRole;
            }
        }

        return null;
    }
}
