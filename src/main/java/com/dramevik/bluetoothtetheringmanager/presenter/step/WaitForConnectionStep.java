/*
 * Step that restarts the service on start and waits for it to connect. A CONNECTED state moves on
 * after two seconds, and any tethering exception moves on at once; hasError reports whether the
 * service recorded an error, which separates those two outcomes. stop cancels any pending delayed
 * advance.
 */
package com.dramevik.bluetoothtetheringmanager.presenter.step;

import com.dramevik.bluetoothtetheringmanager.common.handler.TaskScheduler;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;
import com.dramevik.bluetoothtetheringmanager.session.SessionListener;
import com.dramevik.bluetoothtetheringmanager.service.ServiceControl;
import com.dramevik.bluetoothtetheringmanager.tethering.error.TetheringException;

public class WaitForConnectionStep extends ServiceStep implements ValidatingStep {

    private final TaskScheduler scheduler;

    public WaitForConnectionStep(ServiceControl serviceControl, final TaskScheduler scheduler) {
        super(serviceControl);
        this.scheduler = scheduler;
        serviceControl.addListener(new SessionListener() {
            @Override
            public void onTetheringChanged(boolean active) {
                // not needed
            }

            @Override
            public void onSessionFailed() {
                // not needed
            }

            @Override
            public void onException(TetheringException e) {
                WaitForConnectionStep.this.view.goNext();
            }
        });
    }

    @Override
    public void start() {
        super.start();
        // The restart comes after super.start, which may already have called goNext if the service
        // was connected.
        service.restart();
    }

    @Override
    public void stop() {
        super.stop();
        scheduler.cancelAll();
    }

    @Override
    public void onConnectionStateChanged(final ConnectionState state) {
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                // The state checked is the one passed in when the change arrived; every other
                // state is ignored.
                switch (state) {
                    case CONNECTED:
                        WaitForConnectionStep.this.view.goNext();
                        break;
                }
            }
        }, 2000L);
    }

    @Override
    public boolean hasError() {
        return service.getLastError() != null;
    }
}
