/*
 * Step where the client picks which paired Bluetooth device to connect to. On start it either asks
 * the view to enable Bluetooth or lists the bonded devices, labelling each by name or, when the
 * name is null, by address; the devices are kept so selectDevice can map a shown label back to a
 * device. Choosing a device stores its MAC in preferences between a service disconnect and
 * restart. Connection-state updates are shown at once, and a CONNECTED state moves the tutorial on
 * after one second, a delay that stop cancels.
 */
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

    private final ClientListener clientView;
    private final BluetoothAdapter bluetoothAdapter;
    private final TaskScheduler scheduler;

    /**
     * Filled in the same order as the labels sent to the view, and cleared on each reload so
     * repeated starts do not duplicate entries.
     */
    private final List<BluetoothDevice> bondedDevices = new ArrayList<>();

    public DeviceSelectionStep(ClientListener clientView, ServiceControl service, BluetoothAdapter adapter, TaskScheduler scheduler, ConnectionChecker checker) {
        super(service);
        this.clientView = clientView;
        this.bluetoothAdapter = adapter;
        this.scheduler = scheduler;
    }

    @Override
    public void start() {
        super.start();
        if (!bluetoothAdapter.isEnabled()) {
            clientView.requestBluetoothEnable();
        } else {
            loadBondedDevices();
        }
        // Runs in both branches, so the current state is shown even while Bluetooth is still off.
        clientView.showConnectionState(service.getConnectionState());
    }

    @Override
    public void stop() {
        super.stop();
        // Drops any pending delayed advance so a stopped step does not call goNext.
        scheduler.cancelAll();
    }

    private void loadBondedDevices() {
        bondedDevices.clear();
        final List<String> bondedDevicesNames = new ArrayList<>(bluetoothAdapter.getBondedDevices().size());
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            bondedDevices.add(device);
            if (device.getName() != null) {
                bondedDevicesNames.add(device.getName());
            } else {
                bondedDevicesNames.add(device.getAddress());
            }
        }

        clientView.onDevicesListed(bondedDevicesNames);
    }

    @Override
    public void onConnectionStateChanged(final ConnectionState state) {
        clientView.showConnectionState(state);
        // The state checked when the task runs is the one captured when the change arrived, not a
        // fresh read; states other than CONNECTED do nothing.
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
        for (BluetoothDevice device : bondedDevices) {
            // Matches by name or by address, mirroring how labels were built; the first match
            // wins, so two devices sharing a name resolve to the earlier one in the bonded list.
            if ((device.getName() != null && device.getName().equals(deviceName)) || (device.getAddress().equals(deviceName))) {
                this.service.disconnect();
                AppPreferences.setString(PreferenceKey.BLUETOOTH_DEVICE_MAC, device.getAddress());
                this.service.restart();
                break;
            }
        }
    }

    @Override
    public boolean hasError() {
        return this.service.getLastError() != null;
    }
}
