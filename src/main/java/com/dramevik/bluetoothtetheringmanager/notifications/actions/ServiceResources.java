/*
 * Holds the service and resources that notification actions share; both are set in the constructor
 * and read directly by subclasses.
 */
package com.dramevik.bluetoothtetheringmanager.notifications.actions;

import android.content.res.Resources;

import com.dramevik.bluetoothtetheringmanager.service.BluetoothTetheringManagerService;

public class ServiceResources {

    protected BluetoothTetheringManagerService service;
    protected Resources resources;

    public ServiceResources(BluetoothTetheringManagerService service, Resources resources) {
        this.service = service;
        this.resources = resources;
    }
}
