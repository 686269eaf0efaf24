/*
 * Immutable pair of a currency symbol and a date pattern, set once in the constructor.
 */
package com.dramevik.bluetoothtetheringmanager.common.language;

public class LocaleFormat {
    private final String currencySymbol;
    private final String datePattern;

    public LocaleFormat(String currencySymbol, String datePattern) {
        this.currencySymbol = currencySymbol;
        this.datePattern = datePattern;
    }
}
