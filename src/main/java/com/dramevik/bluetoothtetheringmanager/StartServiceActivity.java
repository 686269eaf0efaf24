/*
 * Sends ServiceCommand.START to the service only when BuildFlags.isProVersion is true; otherwise
 * it opens the store and shows the only_in_pro_version toast. It finishes in onCreate in both
 * cases and shows no layout.
 */
package com.dramevik.bluetoothtetheringmanager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.dramevik.bluetoothtetheringmanager.service.ServiceCommand;
import com.dramevik.bluetoothtetheringmanager.service.ServiceConnector;
import com.dramevik.bluetoothtetheringmanager.util.StoreLauncher;

public class StartServiceActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (BuildFlags.isProVersion) {
            ServiceConnector.sendCommand(getApplicationContext(), ServiceCommand.START);
        } else {
            StoreLauncher.openStore(this);
            Toast.makeText(this, R.string.only_in_pro_version, Toast.LENGTH_SHORT).show();
        }

        finish();
    }
}
