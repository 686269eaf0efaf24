/*
 * In the pro build, a tap ends the current session and then stops the service itself; the title is
 * the stop string.
 */
package com.dramevik.bluetoothtetheringmanager.notifications.actions;

import android.content.Context;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.notifications.ActionCategory;
import com.dramevik.bluetoothtetheringmanager.service.BluetoothTetheringManagerService;

public class StopNotificationAction extends BaseNotificationAction implements NotificationAction {
    public StopNotificationAction(BluetoothTetheringManagerService service, Context context) {
        super(service, context);
    }

    @Override
    public String getTitle() {
        return this.resources.getString(R.string.stop);
    }

    @Override
    protected void performAction() {
        // The session is ended before stopSelf is requested; stopSelf only asks Android to stop
        // the service, so this method still returns normally.
        service.stopSession();
        service.stopSelf();
    }

    @Override
    public int getNotificationId() {
        return 0;
    }

    /**
     * Returns false, so isEnabled reports false in both builds, while execute still performs the
     * stop in the pro build.
     */
    @Override
    protected boolean isProEnabled() {
        return false;
    }

    @Override
    public ActionCategory getCategory() {
        return ActionCategory.COMMON;
    }

    @Override
    public String getActionName() {
        return "StopNotificationAction";
    }
}
