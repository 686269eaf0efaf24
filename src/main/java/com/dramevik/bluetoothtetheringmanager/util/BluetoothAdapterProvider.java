/*
 * Returns the device's Bluetooth adapter, picking the lookup route by Android version.
 */
package com.dramevik.bluetoothtetheringmanager.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;

public class BluetoothAdapterProvider {

    public static BluetoothAdapter getAdapter(Context context) {
        // From API 18 (Jelly Bean MR2) the adapter comes from the BluetoothManager system service,
        // and older versions use the static default adapter. Either route can give null on
        // hardware without Bluetooth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final BluetoothManager bluetoothManager =
                    (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            return bluetoothManager.getAdapter();
        } else {
            return BluetoothAdapter.getDefaultAdapter();
        }
    }

}
