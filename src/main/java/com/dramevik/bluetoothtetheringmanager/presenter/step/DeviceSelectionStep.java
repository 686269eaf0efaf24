package com.dramevik.bluetoothtetheringmanager.presenter.step;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.dramevik.bluetoothtetheringmanager.common.ConnectionChecker;
import com.dramevik.bluetoothtetheringmanager.common.handler.TaskScheduler;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;
import com.dramevik.bluetoothtetheringmanager.presenter.callback.ClientListener;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.service.ServiceControl;

import java.util.ArrayList;
import java.util.List;

public class DeviceSelectionStep extends ServiceStep implements DeviceSelectStep {

    private final ClientListener view2;
    private final BluetoothAdapter bluetoothAdapter;
    private final TaskScheduler scheduler;

    private final List<BluetoothDevice> bondedDevices = new ArrayList<>();

    public DeviceSelectionStep(ClientListener view, ServiceControl service, BluetoothAdapter adapter, TaskScheduler scheduler, ConnectionChecker checker) {
        super(service);
        this.view2 = view;
        this.bluetoothAdapter = adapter;
        this.scheduler = scheduler;
    }

    @Override
    public void start() {
        super.start();
        if (!bluetoothAdapter.isEnabled()) {
            view2.requestBluetoothEnable();
        } else {
            loadBondedDevices();
        }
        view2.onDeviceSelected(service.getConnectionState());
    }

    @Override
    public void stop() {
        super.stop();
        scheduler.cancelAll();
    }

    private void loadBondedDevices() {
        bondedDevices.clear();
        final List<String> bondedDevicesNames = new ArrayList<>(bluetoothAdapter.getBondedDevices().size());
        for (BluetoothDevice d : bluetoothAdapter.getBondedDevices()) {
            bondedDevices.add(d);
            if (d.getName() != null) {
                bondedDevicesNames.add(d.getName());
            } else {
                bondedDevicesNames.add(d.getAddress());
            }
        }

        view2.onDevicesListed(bondedDevicesNames);
    }

    @Override
    public void onConnectionStateChanged(final ConnectionState state) {
        view2.onDeviceSelected(state);
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case CONNECTED:
                        view.goNext();
                        break;
                }
            }
        }, 1000L);
    }

    @Override
    public void selectDevice(String deviceName) {
        for (BluetoothDevice d : bondedDevices) {
            if ((d.getName() != null && d.getName().equals(deviceName)) || (d.getAddress().equals(deviceName))) {
                this.service.disconnect();
                AppPreferences.setString(PreferenceKey.BLUETOOTH_DEVICE_MAC, d.getAddress());
                this.service.restart();
                break;
            }
        }
    }

    @Override
    public boolean hasSelection() {
        return this.service.getLastError() != null;
    }
}
