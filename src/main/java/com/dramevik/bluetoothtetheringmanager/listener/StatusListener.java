package com.dramevik.bluetoothtetheringmanager.listener;

public interface StatusListener {
    void onStart();

    void onStop();
}
