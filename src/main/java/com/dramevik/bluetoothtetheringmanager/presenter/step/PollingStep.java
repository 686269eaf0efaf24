/*
 * Base for service steps that poll every 1500 ms until the service reports CONNECTED, the ready
 * flag is set and the connection checker says the link is available, then call advance once. The
 * poll task re-queues itself each time the check fails, and stop cancels everything on the
 * scheduler, which ends the loop. Subclasses can block advancing with setReady(false) or replace
 * advance.
 */
package com.dramevik.bluetoothtetheringmanager.presenter.step;

import com.dramevik.bluetoothtetheringmanager.common.ConnectionChecker;
import com.dramevik.bluetoothtetheringmanager.common.handler.TaskScheduler;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;
import com.dramevik.bluetoothtetheringmanager.service.ServiceControl;

public abstract class PollingStep extends ServiceStep {

    private final TaskScheduler scheduler;
    private final ConnectionChecker connectionChecker;
    private boolean ready = true;

    public PollingStep(ServiceControl service, TaskScheduler scheduler, ConnectionChecker connectionChecker) {
        super(service);
        this.scheduler = scheduler;
        this.connectionChecker = connectionChecker;
    }

    @Override
    public void start() {
        super.start();
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                if (service.getConnectionState() == ConnectionState.CONNECTED && ready && connectionChecker.isAvailable()) {
                    advance();
                } else {
                    // this is the anonymous Runnable itself, so the same check is queued again.
                    scheduler.schedule(this, 1500L);
                }
            }
        }, 1500L);
    }

    @Override
    public void stop() {
        super.stop();
        scheduler.cancelAll();
    }

    protected void setReady(boolean ready) {
        this.ready = ready;
    }

    protected void advance() {
        view.goNext();
    }
}
