/*
 * A yes/no condition, used by DataChannel to gate outgoing data.
 */
package com.dramevik.bluetoothtetheringmanager.connection;

public interface RoleCheck {
    boolean check();
}
