/*
 * Callbacks for tethering mode switches, tethering errors and session start failures.
 */
package com.dramevik.bluetoothtetheringmanager.session;

import com.dramevik.bluetoothtetheringmanager.tethering.error.TetheringException;

public interface SessionListener {

    void onTetheringChanged(boolean wifiTethering);

    void onException(TetheringException e);

    void onSessionFailed();

}
