/*
 * Client-side step that waits, using the polling inherited from PollingStep, until the connection
 * is up and then moves on. Whenever the service connects it turns tethering on if it is off,
 * logging an analytics event first. Both navigation buttons stay hidden, so only the poll can
 * advance this step.
 */
package com.dramevik.bluetoothtetheringmanager.presenter.step;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dramevik.bluetoothtetheringmanager.analytics.Analytics;
import com.dramevik.bluetoothtetheringmanager.analytics.events.WifiApChangeEvent;
import com.dramevik.bluetoothtetheringmanager.common.ConnectionChecker;
import com.dramevik.bluetoothtetheringmanager.common.handler.TaskScheduler;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;
import com.dramevik.bluetoothtetheringmanager.service.ServiceControl;

public class ClientConnectStep extends PollingStep implements ConnectingStep {

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // service here is the inherited ServiceControl field, not the IBinder parameter, hence
            // the outer-class qualifier.
            if (!ClientConnectStep.this.service.isTethering()) {
                Analytics.log(new WifiApChangeEvent("TutorialClientException", true));
                ClientConnectStep.this.service.setTethering(true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public ClientConnectStep(ServiceControl service, TaskScheduler scheduler, ConnectionChecker checker) {
        super(service, scheduler, checker);
        service.addListener(serviceConnection);
    }

    @Override
    public void refresh() {
        view.setBackVisible(false);
        view.setNextVisible(false);
    }

    @Override
    public void onConnectionStateChanged(ConnectionState connectionState) {
        // not needed
    }
}
