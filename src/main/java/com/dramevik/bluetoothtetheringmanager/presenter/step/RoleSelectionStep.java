/*
 * Step where the user picks the client or server role. A choice is saved to preferences, passed to
 * the role view and makes Next visible; start reapplies the saved role so the view reflects it as
 * soon as the step opens.
 */
package com.dramevik.bluetoothtetheringmanager.presenter.step;

import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.presenter.callback.StateListener;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.service.ServiceControl;

public class RoleSelectionStep extends AbstractStep implements RoleStep {

    private StateListener roleView;
    private ServiceControl service;

    public RoleSelectionStep(StateListener roleView, ServiceControl serviceControl) {
        this.roleView = roleView;
        this.service = serviceControl;
    }

    @Override
    public void refresh() {
        view.setBackVisible(true);
        view.setNextVisible(true);
    }

    @Override
    public void start() {
        service.start();
        service.stopService();
        // The cast assumes the stored DEVICE_ROLE value is a DeviceRole.
        applyRole((DeviceRole)AppPreferences.getEnumValue(PreferenceKey.DEVICE_ROLE));
    }

    @Override
    public void stop() {
        service.stop();

    }

    @Override
    public void selectClientRole() {
        applyRole(DeviceRole.CLIENT);

    }

    @Override
    public void selectServerRole() {
        applyRole(DeviceRole.SERVER);
    }

    /**
     * Shared by start and both selectors, so Next becomes visible whenever a role is known,
     * including the saved one.
     */
    private void applyRole(DeviceRole role) {
        AppPreferences.setEnumValue(PreferenceKey.DEVICE_ROLE, role);
        roleView.onStateChanged(role);
        view.setNextVisible(true);
    }
}
