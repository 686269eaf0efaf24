/*
 * Abstract base with only a protected constructor, so it cannot be instantiated on its own.
 */
package com.dramevik.bluetoothtetheringmanager.common.language;

public abstract class BaseLanguageSetup {

    protected BaseLanguageSetup() {
    }
}
