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

    void refresh();

    void stop();

    TetheringException getError();

    void bind();

    void unbind();

    void setSessionListener(SessionListener sessionListener);

    void setCallback(Callback callback);

    void setServiceConnection(ServiceConnection serviceConnection);

    void setShowErrorNotify(boolean showErrorNotify);
}
