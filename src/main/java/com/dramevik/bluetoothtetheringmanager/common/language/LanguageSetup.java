package com.dramevik.bluetoothtetheringmanager.common.language;

import java.util.Locale;

import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;

public class LanguageSetup extends BaseLanguageSetup {

    public LanguageSetup() {
        super();

        detectLanguage();
    }

    // Stores the device language on first run, falling back to English when it is not supported
    private void detectLanguage() {
        LanguageCode languageCode = (LanguageCode) AppPreferences.getEnumValue(PreferenceKey.LANGUAGE);
        if (languageCode == LanguageCode.UNKNOWN) {
            LanguageCode defaultLanguageCode = LanguageCode.fromCode(Locale.getDefault().getLanguage());
            if (defaultLanguageCode != LanguageCode.UNKNOWN) {
                AppPreferences.setEnumValue(PreferenceKey.LANGUAGE, defaultLanguageCode);
            } else {
                AppPreferences.setEnumValue(PreferenceKey.LANGUAGE, LanguageCode.ENGLISH);
            }
        }
    }
}
