/*
 * Immutable holder of three booleans. It keeps Object's identity equals, so two triples with the
 * same flags still compare unequal.
 */
package com.dramevik.bluetoothtetheringmanager.state.flags;

public class FlagTriple {

    public final boolean primary;
    public final boolean secondary;
    public final boolean tertiary;

    public FlagTriple(boolean primary, boolean secondary, boolean tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
