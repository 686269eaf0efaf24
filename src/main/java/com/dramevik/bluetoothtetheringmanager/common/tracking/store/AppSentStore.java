/*
 * Abstracts where the last reported app status is read from and written to.
 */
package com.dramevik.bluetoothtetheringmanager.common.tracking.store;

import com.dramevik.bluetoothtetheringmanager.common.tracking.AppSentState;

public interface AppSentStore {
    AppSentState getState();

    void setState(AppSentState state);
}
