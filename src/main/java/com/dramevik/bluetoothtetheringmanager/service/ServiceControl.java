/*
 * Declares the contract for controlling and querying the tethering service: lifecycle commands, a
 * tethering toggle, connection state and last error, plus registration of listeners and a
 * ServiceConnection.
 */
package com.dramevik.bluetoothtetheringmanager.service;

import android.content.ServiceConnection;

import com.dramevik.bluetoothtetheringmanager.connection.Callback;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;
import com.dramevik.bluetoothtetheringmanager.session.SessionListener;
import com.dramevik.bluetoothtetheringmanager.tethering.error.TetheringException;

public interface ServiceControl {
    boolean isTethering();

    void reconnect();

    void start();

    ConnectionState getConnectionState();

    boolean isRunning();

    void restart();

    void stop();

    TetheringException getLastError();

    void setConnectionCallback(ServiceConnection serviceConnection);

    void stopService();

    /**
     * The three addListener overloads are chosen at compile time by the argument's declared type.
     */
    void addListener(SessionListener sessionListener);

    void addListener(Callback callback);

    void addListener(ServiceConnection serviceConnection);

    void setTethering(boolean isEnabled);

    void disconnect();
}
