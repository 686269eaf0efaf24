/*
 * Contract for a notification button: whether it shows, what a tap runs, its title, id, category
 * and logged action name.
 */
package com.dramevik.bluetoothtetheringmanager.notifications.actions;

import com.dramevik.bluetoothtetheringmanager.notifications.ActionCategory;

public interface NotificationAction {

    boolean isEnabled();
    void execute();
    String getTitle();
    int getNotificationId();
    ActionCategory getCategory();
    String getActionName();
}
