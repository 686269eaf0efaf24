package com.dramevik.bluetoothtetheringmanager.state.flags;

public class FlagTriple {
    public final boolean VALUE_A;
    public final boolean VALUE_B;
    public final boolean VALUE_C;

    public FlagTriple(boolean a, boolean b, boolean c) {
        VALUE_A = a;
        VALUE_B = b;
        VALUE_C = c;
    }

    @Override
    public boolean equals(Object o) {
        return (this == o) || (o instanceof FlagTriple
                && VALUE_A == ((FlagTriple) o).VALUE_A
                && VALUE_B == ((FlagTriple) o).VALUE_B
                && VALUE_C == ((FlagTriple) o).VALUE_C);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (VALUE_A ? 1 : 0);
        result = 31 * result + (VALUE_B ? 1 : 0);
        result = 31 * result + (VALUE_C ? 1 : 0);
        return result;
    }
}
