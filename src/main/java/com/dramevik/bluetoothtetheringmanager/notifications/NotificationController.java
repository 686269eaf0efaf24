/*
 * Keeps the data behind two notifications: the session's title and message, and the last device
 * shown. Whenever a setter or a ConnectionView call changes that data, update rebuilds the
 * matching notification. update derives the notification id from the category, adds one button for
 * each action of that category, and either hands COMMON to startForeground of the service given to
 * setForegroundService or posts it through NotificationManager. A single BroadcastReceiver is
 * registered once per distinct action name and routes button taps back to the actions; destroy
 * unregisters it and clears the lists.
 */
package com.dramevik.bluetoothtetheringmanager.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.connection.provider.phone.PhoneDataModel;
import com.dramevik.bluetoothtetheringmanager.network.NetworkType;
import com.dramevik.bluetoothtetheringmanager.notifications.actions.NotificationAction;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;
import com.dramevik.bluetoothtetheringmanager.view.ConnectionView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows the service's notifications: the COMMON one with the session's state and message and the
 * actions that the service added as its buttons (the foreground notification of the service given
 * to setForegroundService), and the BATTERY one with the server's battery and signal. A tap on a
 * button is a broadcast with the action's name, which runs that action's execute().
 */
public class NotificationController implements ConnectionView {

    /**
     * Every builder uses this channel. It exists only from Android O, where the constructor
     * creates it with low importance.
     */
    private static final String CHANNEL_ID = "btm_service";

    private final Context context;
    private final NotificationManager notificationManager;
    private final List<NotificationAction> actions = new ArrayList<>();
    /**
     * Holds the action names already given an IntentFilter on actionReceiver. Names stay here
     * after removeAction, so adding the same name again does not register the receiver a second
     * time.
     */
    private final Set<String> registeredActions = new HashSet<>();
    /**
     * Only BATTERY is checked against this set in update.
     */
    private final Set<ActionCategory> enabledCategories = EnumSet.of(ActionCategory.COMMON);
    private final Set<ActionCategory> maxPriorityCategories = EnumSet.noneOf(ActionCategory.class);
    private Service foregroundService;
    private String title;
    private String message;
    private PhoneDataModel device;

    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Iterates over a copy, so the action list can change while execute runs without
            // breaking the loop.
            for (NotificationAction action : new ArrayList<>(actions)) {
                if (action.getActionName().equals(intent.getAction())) {
                    action.execute();
                }
            }
        }
    };

    public NotificationController(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void setForegroundService(Service service) {
        this.foregroundService = service;
        // Refreshes COMMON at once so it becomes the foreground notification; nothing is shown
        // while no title has been set.
        update(ActionCategory.COMMON);
    }

    public void addAction(NotificationAction action) {
        // An action already in the list, by equals, is not added twice, but update still runs and
        // rebuilds the buttons.
        if (!actions.contains(action)) {
            actions.add(action);
        }
        if (registeredActions.add(action.getActionName())) {
            IntentFilter filter = new IntentFilter(action.getActionName());
            // RECEIVER_NOT_EXPORTED exists from Android 13; with it the receiver only takes
            // broadcasts from this app, which is where the setPackage intents built in update come
            // from.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(actionReceiver, filter);
            }
        }
        update(action.getCategory());
    }

    public void removeAction(NotificationAction action) {
        // Nothing is rebuilt when the action was not in the list. Its receiver registration stays
        // until destroy.
        if (actions.remove(action)) {
            update(action.getCategory());
        }
    }

    public void setCategoryMaxPriority(ActionCategory category, boolean maxPriority) {
        if (maxPriority) {
            maxPriorityCategories.add(category);
        } else {
            maxPriorityCategories.remove(category);
        }
        update(category);
    }

    public void setCategoryEnabled(ActionCategory category, boolean enabled) {
        setCategoryEnabled(category, enabled, false);
    }

    /**
     * @param update show the category's notification now with the data at hand; without it an
     *               enabled category shows with the next data, a disabled one hides at once.
     */
    public void setCategoryEnabled(ActionCategory category, boolean enabled, boolean update) {
        if (enabled) {
            enabledCategories.add(category);
        } else {
            enabledCategories.remove(category);
        }
        // Disabling always rebuilds; for BATTERY this reaches the cancel branch of update and
        // hides the notification.
        if (update || !enabled) {
            update(category);
        }
    }

    public void cancelAll() {
        // Clearing the title makes later update(COMMON) calls return early until showDeviceMessage
        // or setServiceRunning(true) sets a new one.
        title = null;
        if (foregroundService != null) {
            foregroundService.stopForeground(true);
        }
        notificationManager.cancelAll();
    }

    public void destroy() {
        cancelAll();
        // unregisterReceiver throws for a receiver that was never registered. It is therefore
        // called only after addAction has registered at least one filter.
        if (!registeredActions.isEmpty()) {
            context.unregisterReceiver(actionReceiver);
            registeredActions.clear();
        }
        actions.clear();
        foregroundService = null;
    }

    @Override
    public void showDevice(PhoneDataModel phoneDataModel) {
        device = phoneDataModel;
        // Each new device data reposts the battery notification, unless BATTERY is disabled, in
        // which case update cancels it.
        update(ActionCategory.BATTERY);
    }

    @Override
    public void showState(DeviceRole deviceRole) {
    }

    @Override
    public void showDeviceMessage(ConnectionState connectionState, String message) {
        this.title = context.getString(getStateText(connectionState));
        this.message = message;
        update(ActionCategory.COMMON);
    }

    @Override
    public void setServiceRunning(boolean running) {
        if (running) {
            title = context.getString(R.string.pref_service_status_sum_running);
            message = null;
            update(ActionCategory.COMMON);
        } else {
            // Stopping removes both notifications and forgets the title, not only the running
            // text.
            cancelAll();
        }
    }

    @Override
    public void hideDevice(PhoneDataModel device) {
        this.device = null;
        update(ActionCategory.BATTERY);
    }

    @Override
    public void showSessionFailed() {
    }

    private int getStateText(ConnectionState state) {
        switch (state) {
            case CONNECTED:
                return R.string.connected;
            case CONNECTING:
                return R.string.connecting;
            case CONNECTION_FAILED:
                return R.string.failed_connection;
            default:
                return R.string.disconnected;
        }
    }

    private void update(ActionCategory category) {
        // COMMON gets id 1 and BATTERY gets id 2, so the two never replace each other. The same id
        // 1 is used for startForeground.
        int id = category.ordinal() + 1;
        NotificationCompat.Builder builder;

        if (category == ActionCategory.COMMON) {
            // Before any state or running message there is nothing to show, so COMMON is neither
            // posted nor cancelled.
            if (title == null) {
                return;
            }
            builder = createBuilder(category)
                    .setSmallIcon(R.drawable.ic_connected)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setOngoing(true);
        } else {
            if (!enabledCategories.contains(category) || device == null) {
                notificationManager.cancel(id);
                return;
            }
            // The title is the battery level followed by a percent sign, so 80 becomes "80%". The
            // icon comes from the device's network type and signal.
            builder = createBuilder(category)
                    .setSmallIcon(NetworkType.getSignalIcon(device.getNetworkType(),
                            device.getSignalStrength(), device.isNormalized()))
                    .setContentTitle(device.getBatteryLevel() + "%");
        }

        for (NotificationAction action : actions) {
            if (action.getCategory() == category) {
                // The intent stays within this package and carries the action's name as its
                // action, which actionReceiver compares against.
                Intent intent = new Intent(action.getActionName()).setPackage(context.getPackageName());
                // The action's notification id serves as the request code. FLAG_UPDATE_CURRENT
                // refreshes an existing PendingIntent that matches.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, action.getNotificationId(),
                        intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builder.addAction(R.drawable.ic_connected, action.getTitle(), pendingIntent);
            }
        }

        Notification notification = builder.build();

        // Before setForegroundService has been called, and always for BATTERY, the notification is
        // posted normally.
        if (category == ActionCategory.COMMON && foregroundService != null) {
            foregroundService.startForeground(id, notification);
        } else {
            notificationManager.notify(id, notification);
        }
    }

    private NotificationCompat.Builder createBuilder(ActionCategory category) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setPriority(maxPriorityCategories.contains(category)
                        ? NotificationCompat.PRIORITY_MAX : NotificationCompat.PRIORITY_DEFAULT);
    }
}
