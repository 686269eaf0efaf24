/*
 * Commands carried as an intent extra to the service's onStartCommand.
 */
package com.dramevik.bluetoothtetheringmanager.service;

public enum ServiceCommand {
    START, STOP, RECONNECT
}
