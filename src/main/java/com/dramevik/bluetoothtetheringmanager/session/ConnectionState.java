/*
 * The four connection states a session's data exchange can report.
 */
package com.dramevik.bluetoothtetheringmanager.session;

public enum ConnectionState {

    CONNECTED, CONNECTING, DISCONNECTED, CONNECTION_FAILED

}
