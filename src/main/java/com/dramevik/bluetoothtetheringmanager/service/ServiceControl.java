package com.dramevik.bluetoothtetheringmanager.service;

import android.content.ServiceConnection;

import com.dramevik.bluetoothtetheringmanager.connection.Callback;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;
import com.dramevik.bluetoothtetheringmanager.session.SessionListener;
import com.dramevik.bluetoothtetheringmanager.tethering.error.TetheringException;

public interface ServiceControl {
    boolean isConnected();

    void reconnect();

    void start();

    ConnectionState getConnectionState();

    boolean isRunning();

    void restart();

    void stop();

    TetheringException getStatus();

    void bindService(ServiceConnection serviceConnection);

    void unbindService();

    void addListener(SessionListener sessionListener);

    void addListener(Callback callback);

    void addListener(ServiceConnection serviceConnection);

    void setTethering(boolean isEnabled);

    void disconnect();
}
