/*
 * Base for steps bound to the service: the constructor registers the step as a service callback,
 * start starts the service and moves straight on if it is already connected, and stop stops it. By
 * default Back is shown and Next hidden.
 */
package com.dramevik.bluetoothtetheringmanager.presenter.step;

import com.dramevik.bluetoothtetheringmanager.connection.Callback;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;
import com.dramevik.bluetoothtetheringmanager.service.ServiceControl;

public abstract class ServiceStep extends AbstractStep implements Callback {

    protected ServiceControl service;

    public ServiceStep(ServiceControl service) {
        this.service = service;
        this.service.addListener(this);
    }

    @Override
    public void start() {
        service.start();
        if (service.getConnectionState() == ConnectionState.CONNECTED) {
            view.goNext();
        }
    }

    @Override
    public void stop() {
        service.stop();
    }

    @Override
    public void refresh() {
        view.setBackVisible(true);
        view.setNextVisible(false);
    }
}
