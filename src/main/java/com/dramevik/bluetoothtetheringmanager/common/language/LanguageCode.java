/*
 * Lists the supported app languages, each with its language code and a locale format, plus an
 * UNKNOWN fallback. As a ValueEnum, each constant is stored as its code string and read back
 * through fromCode. Any stored value that matches no code therefore becomes UNKNOWN rather than
 * null.
 */
package com.dramevik.bluetoothtetheringmanager.common.language;

import com.dramevik.bluetoothtetheringmanager.preferences.ValueEnum;

public enum LanguageCode implements ValueEnum {
    ENGLISH("en", new LocaleFormat("$", "dd-MM-yyyy")),
    POLISH("pl", new LocaleFormat("zł", "dd-MM-yyyy")),

    JAPANESE("ja", new LocaleFormat("$", "dd-MM-yyyy")),
    DUTCH("nl", new LocaleFormat("$", "dd-MM-yyyy")),

    UNKNOWN("unknown", new LocaleFormat("", ""));

    private final String code;
    private final String decimalSeparator;
    private final LocaleFormat format;

    @Override
    public ValueEnum withValue(Object value) {
        // The cast assumes the stored value is a String; a value of any other type throws
        // ClassCastException.
        return withValue((String) value);
    }

    @Override
    public Object getValue() {
        return getCode();
    }

    LanguageCode(String code, LocaleFormat format) {
        this.code = code;
        this.format = format;
        this.decimalSeparator = ".";
    }

    @Override
    public Class getValueClass() {
        return String.class;
    }

    public String getCode() {
        return code;
    }

    public ValueEnum<String> withValue(String value) {
        return fromCode(value);
    }

    /**
     * Linear scan over values() that calls equals on each constant's code, so a null argument
     * matches nothing. For example, fromCode("de") returns UNKNOWN.
     */
    public static LanguageCode fromCode(String code) {
        for (LanguageCode languageCode : LanguageCode.values()) {
            if (languageCode.getCode().equals(code)) {
                return languageCode;
            }
        }
        return UNKNOWN;
    }
}
