/*
 * Immutable holder of three booleans. Two triples with the same flags are equal.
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

    @Override
    public boolean equals(Object o) {
        // Compares field by field after an instanceof check, which also makes a null argument
        // unequal.
        return (this == o) || (o instanceof FlagTriple
                && primary == ((FlagTriple) o).primary
                && secondary == ((FlagTriple) o).secondary
                && tertiary == ((FlagTriple) o).tertiary);
    }

    @Override
    public int hashCode() {
        // Folds the flags in order as 17·31³ + 961p + 31s + t, so the eight combinations get eight
        // distinct values, from 506447 for all false to 507440 for all true.
        int result = 17;
        result = 31 * result + (primary ? 1 : 0);
        result = 31 * result + (secondary ? 1 : 0);
        result = 31 * result + (tertiary ? 1 : 0);
        return result;
    }
}
