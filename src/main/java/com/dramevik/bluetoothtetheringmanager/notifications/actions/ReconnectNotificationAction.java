/*
 * In the pro build, a tap starts a new session on the service; the title is the
 * pref_button_reconnect string.
 */
package com.dramevik.bluetoothtetheringmanager.notifications.actions;

import android.content.Context;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.notifications.ActionCategory;
import com.dramevik.bluetoothtetheringmanager.service.BluetoothTetheringManagerService;

public class ReconnectNotificationAction extends BaseNotificationAction implements NotificationAction {
    public ReconnectNotificationAction(BluetoothTetheringManagerService service, Context context) {
        super(service, context);
    }

    @Override
    public String getTitle() {
        return this.resources.getString(R.string.pref_button_reconnect);
    }

    /**
     * Reached only through BaseNotificationAction.execute when the pro flag is set; the free build
     * never calls startSession.
     */
    @Override
    protected void performAction() { service.startSession(); }

    @Override
    public int getNotificationId() {
        return 0;
    }

    /**
     * Always true, so the action is enabled exactly in the pro build.
     */
    @Override
    protected boolean isProEnabled() {
        return true;
    }

    @Override
    public ActionCategory getCategory() {
        return ActionCategory.COMMON;
    }

    @Override
    public String getActionName() {
        return "ReconnectNotificationAction";
    }
}
