/*
 * In the pro build, a tap logs a tethering change event with false and asks the service to set
 * tethering off; the title is the action_turn_bt_tether string.
 */
package com.dramevik.bluetoothtetheringmanager.notifications.actions;

import android.content.Context;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.analytics.Analytics;
import com.dramevik.bluetoothtetheringmanager.analytics.events.WifiApChangeEvent;
import com.dramevik.bluetoothtetheringmanager.notifications.ActionCategory;
import com.dramevik.bluetoothtetheringmanager.service.BluetoothTetheringManagerService;

public class BluetoothTetheringNotificationAction extends BaseNotificationAction implements NotificationAction {

    public BluetoothTetheringNotificationAction(BluetoothTetheringManagerService service, Context context) {
        super(service, context);
    }

    /**
     * Always true, so isEnabled follows the build flag alone.
     */
    @Override
    protected boolean isProEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return resources.getString(R.string.action_turn_bt_tether);
    }

    /**
     * The event is logged before the service call, so it is recorded even if setTethering throws.
     */
    @Override
    protected void performAction() {
        Analytics.log(new WifiApChangeEvent("Notification", false));
        service.setTethering(false);
    }

    @Override
    public int getNotificationId() {
        return 0;
    }

    @Override
    public ActionCategory getCategory() {
        return ActionCategory.COMMON;
    }

    /**
     * Free-build taps log this as "Notification - BluetoothTetheringNotificationAction".
     */
    @Override
    public String getActionName() {
        return "BluetoothTetheringNotificationAction";
    }
}
