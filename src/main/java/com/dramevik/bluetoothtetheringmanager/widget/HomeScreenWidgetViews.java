/*
 * Builds and mutates the RemoteViews for the home-screen control widget. The constructor wires the
 * start, stop and force-reconnect buttons to service command intents and the pro notice to a store
 * link. Later calls turn the running flag, device role and connection state into status text and
 * enabled or dimmed buttons. In the free build both setters keep the widget in its stopped look.
 * The role must be set before connection states are applied, since they are ignored while it is
 * null.
 */
package com.dramevik.bluetoothtetheringmanager.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.dramevik.bluetoothtetheringmanager.BuildFlags;
import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;
import com.dramevik.bluetoothtetheringmanager.util.StoreLauncher;
import com.dramevik.bluetoothtetheringmanager.service.BluetoothTetheringManagerService;
import com.dramevik.bluetoothtetheringmanager.service.ServiceCommand;
import com.dramevik.bluetoothtetheringmanager.service.ServiceConnector;

public class HomeScreenWidgetViews {

    private Context context;
    private final RemoteViews views;
    private DeviceRole role;
    /**
     * True when the build is not pro; it shows the pro notice and forces the stopped display.
     */
    private boolean isFree;

    public HomeScreenWidgetViews(Context context) {
        this.context = context;
        isFree = !BuildFlags.isProVersion;

        // Attach an on-click listener to the widgets
        Intent intentStart = new Intent(context, BluetoothTetheringManagerService.class);
        intentStart.putExtra(ServiceConnector.SERVICE_COMMAND_KEY, ServiceCommand.START);

        Intent intentStop = new Intent(context, BluetoothTetheringManagerService.class);
        intentStop.putExtra(ServiceConnector.SERVICE_COMMAND_KEY, ServiceCommand.STOP);

        Intent intentReconnect = new Intent(context, BluetoothTetheringManagerService.class);
        intentReconnect.putExtra(ServiceConnector.SERVICE_COMMAND_KEY, ServiceCommand.RECONNECT);

        // Request codes 0, 1 and 2 keep the three PendingIntents distinct; intents differing only
        // in extras would otherwise match, and FLAG_UPDATE_CURRENT would overwrite one command
        // extra with another.
        PendingIntent pendingIntentStart = PendingIntent.getService(context, 0, intentStart,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntentStop = PendingIntent.getService(context, 1, intentStop, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntentReconnect = PendingIntent.getService(context, 2, intentReconnect, PendingIntent.FLAG_UPDATE_CURRENT);

        // Get the layout for the App Widget and attach an on-click listener
        // to the button
        views = new RemoteViews(context.getPackageName(), R.layout.appwidget_homescreen_control);
        views.setOnClickPendingIntent(R.id.homescreen_control_start, pendingIntentStart);
        views.setOnClickPendingIntent(R.id.homescreen_control_stop, pendingIntentStop);
        views.setOnClickPendingIntent(R.id.homescreen_control_force_reconnect, pendingIntentReconnect);
        views.setOnClickPendingIntent(R.id.homescreen_control_pro_notice, StoreLauncher.getProPendingIntent(context));
        // Initial buttons match a stopped service: only start is enabled.
        setButtonState(R.id.homescreen_control_start, true);
        setButtonState(R.id.homescreen_control_stop, false);
        setButtonState(R.id.homescreen_control_force_reconnect, false);
        if (isFree) {
            views.setViewVisibility(R.id.homescreen_control_pro_notice, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.homescreen_control_pro_notice, View.GONE);
        }
    }

    public void setConnectionState(ConnectionState state) {
        // Free builds and an unset role leave the views untouched; the null check also keeps the
        // inner switch on role from throwing.
        if (isFree || role == null) {
            return;
        }
        // Fallback text if the state matches none of the cases below, in which case the buttons
        // keep their previous state.
        String statusText = context.getString(R.string.pref_service_status_sum_stopped);

        switch (state) {
            case CONNECTED:
                statusText = context.getString(R.string.connected);
                setButtonState(R.id.homescreen_control_start, false);
                setButtonState(R.id.homescreen_control_stop, true);
                // Force-reconnect is offered only in the client role.
                if (role == DeviceRole.CLIENT) {
                    setButtonState(R.id.homescreen_control_force_reconnect, true);
                } else {
                    setButtonState(R.id.homescreen_control_force_reconnect, false);
                }
                break;
            case CONNECTING:
                // A server that is connecting shows the running text with reconnect disabled,
                // while a client shows connecting and may force a reconnect.
                switch (role) {
                    case CLIENT:
                        statusText = context.getString(R.string.connecting);
                        setButtonState(R.id.homescreen_control_start, false);
                        setButtonState(R.id.homescreen_control_stop, true);
                        setButtonState(R.id.homescreen_control_force_reconnect, true);
                        break;
                    case SERVER:
                        statusText = context.getString(R.string.pref_service_status_sum_running);
                        setButtonState(R.id.homescreen_control_start, false);
                        setButtonState(R.id.homescreen_control_stop, true);
                        setButtonState(R.id.homescreen_control_force_reconnect, false);
                        break;
                }
                break;
            // Disconnected and failed enable stop and force-reconnect for either role, unlike
            // CONNECTED, which enables reconnect only for a client.
            case DISCONNECTED:
                statusText = context.getString(R.string.disconnected);
                setButtonState(R.id.homescreen_control_start, false);
                setButtonState(R.id.homescreen_control_stop, true);
                setButtonState(R.id.homescreen_control_force_reconnect, true);
                break;
            case CONNECTION_FAILED:
                statusText = context.getString(R.string.failed_connection);
                setButtonState(R.id.homescreen_control_start, false);
                setButtonState(R.id.homescreen_control_stop, true);
                setButtonState(R.id.homescreen_control_force_reconnect, true);
                break;
        }
        views.setTextViewText(R.id.homescreen_control_status, statusText);
    }

    private void setButtonState(int id, boolean enabled) {
        // Both methods are invoked on the remote view by name; alpha 30 of 255 dims a disabled
        // button to about 12% opacity.
        views.setBoolean(id, "setEnabled", enabled);
        views.setInt(id, "setAlpha", enabled ? 255 : 30);
    }

    public void setRunning(boolean running) {
        // Free builds always show stopped, whatever the caller passed.
        if (isFree) {
            running = false;
        }
        views.setTextViewText(R.id.homescreen_control_status, running ? context.getString(R.string.pref_service_status_sum_running) : context.getString(R.string.pref_service_status_sum_stopped));

        if (running) {
            setButtonState(R.id.homescreen_control_start, false);
            setButtonState(R.id.homescreen_control_stop, true);
            // A null or SERVER role leaves force-reconnect disabled.
            if (role == DeviceRole.CLIENT) {
                setButtonState(R.id.homescreen_control_force_reconnect, true);
            } else {
                setButtonState(R.id.homescreen_control_force_reconnect, false);
            }
        } else {
            setButtonState(R.id.homescreen_control_start, true);
            setButtonState(R.id.homescreen_control_stop, false);
            setButtonState(R.id.homescreen_control_force_reconnect, false);
        }
    }

    /**
     * Returns the same instance every time, so a later push carries all changes made so far.
     */
    public RemoteViews getViews() {
        return views;
    }

    /**
     * Stores the role only; nothing changes in the views until the next setRunning or
     * setConnectionState call.
     */
    public void setRole(DeviceRole role) {
        this.role = role;
    }
}
