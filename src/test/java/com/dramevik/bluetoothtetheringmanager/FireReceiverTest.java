/*
 * Sends a boot broadcast through the manifest receiver and checks which start command reaches the
 * service, if any. It covers auto-start on, auto-start off, and auto-start set to go through the
 * app.
 */
package com.dramevik.bluetoothtetheringmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.service.BluetoothTetheringManagerService;
import com.dramevik.bluetoothtetheringmanager.service.ServiceCommand;
import com.dramevik.bluetoothtetheringmanager.service.ServiceConnector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Boot auto-start: BOOT_COMPLETED -> FireReceiver (manifest) -> EventBus -> AutoStartController. */
@RunWith(RobolectricTestRunner.class)
public class FireReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent bootAndTakeStartedService() {
        // Clearing first means only a service started by this boot is returned.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the work the broadcast left on the main looper, so any start has happened before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootStartsServiceWhenAutoStartIsOn() {
        AppPreferences.setBoolean(PreferenceKey.AUTO_START_ENABLED, true);

        Intent started = bootAndTakeStartedService();

        assertEquals(BluetoothTetheringManagerService.class.getName(), started.getComponent().getClassName());
        assertEquals(ServiceCommand.START, started.getSerializableExtra(ServiceConnector.SERVICE_COMMAND_KEY));
    }

    @Test
    public void bootDoesNothingWhenAutoStartIsOffOrGoesThroughTheApp() {
        // With default preferences auto-start is off.
        assertNull(bootAndTakeStartedService());

        AppPreferences.setBoolean(PreferenceKey.AUTO_START_ENABLED, true);
        // Going through the app leaves the start to App.onCreate, which AppTest covers, so boot
        // starts nothing.
        AppPreferences.setBoolean(PreferenceKey.AUTO_START_THROUGH_APP_ENABLED, true);
        assertNull(bootAndTakeStartedService());
    }
}
