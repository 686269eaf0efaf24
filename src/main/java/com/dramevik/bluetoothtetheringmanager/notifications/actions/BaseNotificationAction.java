/*
 * Gates every notification action on the pro build flag. In the pro build, isEnabled and execute
 * defer to the subclass's isProEnabled and performAction. In the free build, actions report
 * disabled, and a tap instead closes system dialogs, logs a click, shows a toast and opens the
 * store.
 */
package com.dramevik.bluetoothtetheringmanager.notifications.actions;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dramevik.bluetoothtetheringmanager.BuildFlags;
import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.analytics.Analytics;
import com.dramevik.bluetoothtetheringmanager.analytics.events.ClickEvent;
import com.dramevik.bluetoothtetheringmanager.util.StoreLauncher;
import com.dramevik.bluetoothtetheringmanager.service.BluetoothTetheringManagerService;

public abstract class BaseNotificationAction extends ServiceResources implements NotificationAction {

    private final Context context;

    public BaseNotificationAction(BluetoothTetheringManagerService service, Context context) {
        super(service, context.getResources());
        this.context = context;
    }

    /**
     * Consulted by isEnabled only when the pro flag is set.
     */
    protected abstract boolean isProEnabled();

    @Override
    public final boolean isEnabled() {
        if (BuildFlags.isProVersion) {
            return isProEnabled();
        }
        return false;
    }

    @Override
    public final void execute() {
        if (BuildFlags.isProVersion) {
            performAction();
        } else {
            // Closes open system dialogs such as the notification shade so the toast and store
            // page that follow are visible.
            sendCloseSystemDialogs();
            Analytics.log(new ClickEvent("Notification - " + getActionName()));

            Toast.makeText(context, R.string.only_in_pro_version, Toast.LENGTH_SHORT).show();
            StoreLauncher.openStore(context);
        }
    }

    protected abstract void performAction();

    private void sendCloseSystemDialogs() {
        Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(intent);
    }
}
