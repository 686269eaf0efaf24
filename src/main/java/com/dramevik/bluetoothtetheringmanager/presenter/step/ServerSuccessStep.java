/*
 * Success step shown once the connection is up, with extra handling for the server role. On start
 * it marks the tutorial finished and shows the stored role, and the user can ask it to turn
 * tethering on. Two listeners keep the server view current: tethering changes drive its connecting
 * indicator, and when the service connects with tethering already on, the Wi-Fi option is hidden.
 * It inherits the polling loop but overrides advance to hide the Wi-Fi option instead of moving
 * on, and in the server role the loop never calls advance at all.
 */
package com.dramevik.bluetoothtetheringmanager.presenter.step;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.analytics.Analytics;
import com.dramevik.bluetoothtetheringmanager.analytics.events.WifiApChangeEvent;
import com.dramevik.bluetoothtetheringmanager.common.ConnectionChecker;
import com.dramevik.bluetoothtetheringmanager.common.handler.TaskScheduler;
import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;
import com.dramevik.bluetoothtetheringmanager.session.SessionListener;
import com.dramevik.bluetoothtetheringmanager.presenter.callback.SettingsListener;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.service.ServiceControl;
import com.dramevik.bluetoothtetheringmanager.tethering.error.TetheringException;

public class ServerSuccessStep extends PollingStep implements SuccessNotifyStep {

    private final SettingsListener serverView;

    private final SessionListener connectionListener = new SessionListener() {
        @Override
        public void onTetheringChanged(boolean active) {
            serverView.setConnecting(active);
        }

        @Override
        public void onSessionFailed() {
            // not needed
        }

        @Override
        public void onException(TetheringException e) {
            // not needed
        }
    };

    public ServerSuccessStep(ServiceControl serviceControl, SettingsListener serverView, TaskScheduler scheduler, ConnectionChecker checker) {
        super(serviceControl, scheduler, checker);
        this.serverView = serverView;
        serviceControl.addListener(connectionListener);
        serviceControl.addListener(new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (ServerSuccessStep.this.service.isTethering()) {
                    ServerSuccessStep.this.serverView.setWifiOptionVisible(false);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        });

        // The role is read once here; changing it later does not alter the ready flag of this
        // instance.
        DeviceRole role = (DeviceRole) AppPreferences.getEnumValue(PreferenceKey.DEVICE_ROLE);

        // in server role the polling never advances on its own
        if (role == DeviceRole.SERVER) {
            setReady(false);
        }
    }

    @Override
    public void start() {
        super.start();
        AppPreferences.setBoolean(PreferenceKey.TUTORIAL_FINISHED, true);
        // Read again at start so the view shows the role as currently stored.
        DeviceRole role = (DeviceRole) AppPreferences.getEnumValue(PreferenceKey.DEVICE_ROLE);
        this.serverView.showRole(role);
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    protected void advance() {
        // Replaces the inherited goNext: when the poll succeeds the step stays on screen and only
        // hides the Wi-Fi option.
        this.serverView.setWifiOptionVisible(false);
    }

    @Override
    public void refresh() {
        view.setBackVisible(false);
        view.setNextVisible(true);
        view.setNextText(R.string.finish);
    }

    @Override
    public void onConnectionStateChanged(ConnectionState connectionState) {
        // not needed
    }

    @Override
    public void startWifiTethering() {
        Analytics.log(new WifiApChangeEvent("TutorialSuccessFragment", true));
        // The analytics event is logged before the request, so it is recorded even if the service
        // call fails.
        this.service.setTethering(true);
    }
}
