/*
 * In the pro build, a tap logs a tethering change event with true and asks the service to set
 * tethering on; the title is the action_turn_wifi_tether string.
 */
package com.dramevik.bluetoothtetheringmanager.notifications.actions;

import android.content.Context;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.analytics.Analytics;
import com.dramevik.bluetoothtetheringmanager.analytics.events.WifiApChangeEvent;
import com.dramevik.bluetoothtetheringmanager.notifications.ActionCategory;
import com.dramevik.bluetoothtetheringmanager.service.BluetoothTetheringManagerService;

public class WiFiTetheringNotificationAction extends BaseNotificationAction implements NotificationAction {

    public WiFiTetheringNotificationAction(BluetoothTetheringManagerService service, Context context) {
        super(service, context);
    }

    @Override
    public String getTitle() {
        return this.resources.getString(R.string.action_turn_wifi_tether);
    }

    /**
     * Matches the Bluetooth action with true in place of false: both log the same event type from
     * the "Notification" source before calling setTethering.
     */
    @Override
    protected void performAction() {
        Analytics.log(new WifiApChangeEvent("Notification", true));
        service.setTethering(true);
    }

    @Override
    public int getNotificationId() {
        return 0;
    }

    @Override
    protected boolean isProEnabled() {
        return true;
    }

    @Override
    public ActionCategory getCategory() {
        return ActionCategory.COMMON;
    }

    /**
     * Free-build taps log this as "Notification - WiFiTetheringNotificationAction".
     */
    @Override
    public String getActionName() {
        return "WiFiTetheringNotificationAction";
    }
}
