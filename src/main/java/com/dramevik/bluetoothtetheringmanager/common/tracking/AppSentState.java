/*
 * Records which installed status was last reported. Each constant is stored as the string form of
 * its number, from "0" to "2", and withValue maps that string back to the constant.
 */
package com.dramevik.bluetoothtetheringmanager.common.tracking;

import com.dramevik.bluetoothtetheringmanager.preferences.ValueEnum;

public enum AppSentState implements ValueEnum {
    NOT_SENT(0),
    AVAILABLE_SENT(1),
    NOT_AVAILABLE_SENT(2);

    private final String value;

    @Override
    public ValueEnum withValue(Object value) {
        return withValue((String) value);
    }

    @Override
    public Object getValue() {
        return getStringValue();
    }

    AppSentState(int value) {
        // The number is converted to a string once, so lookups compare strings; for example,
        // AVAILABLE_SENT holds "1".
        this.value = String.valueOf(value);
    }

    @Override
    public Class<String> getValueClass() {
        return String.class;
    }

    public String getStringValue() {
        return value;
    }

    public ValueEnum<String> withValue(String value) {
        for (AppSentState appSentState : values()) {
            if (appSentState.getStringValue().equals(value)) {
                return appSentState;
            }
        }
        // An unmatched string yields null rather than a default constant.
        return null;
    }
}
