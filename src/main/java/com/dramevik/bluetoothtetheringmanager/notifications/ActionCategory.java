package com.dramevik.bluetoothtetheringmanager.notifications;

/**
 * The notifications of the service: COMMON shows the session's state, message and action buttons,
 * BATTERY shows the server's battery and signal on the client. Each category has its own notification.
 */
public enum ActionCategory {
    COMMON, BATTERY
}
