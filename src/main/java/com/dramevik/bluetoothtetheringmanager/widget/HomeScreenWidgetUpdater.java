/*
 * Keeps all placed control widgets in step with the service. As a status and connection listener,
 * it copies the role, running flag and connection state into one shared views object and pushes
 * that to every widget of the provider at once. A local broadcast receiver lets the provider
 * request a repush after resetting widgets. This works only between registerReceiver and
 * unregisterReceiver calls.
 */
package com.dramevik.bluetoothtetheringmanager.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.dramevik.bluetoothtetheringmanager.listener.StatusListener;
import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.connection.provider.phone.PhoneDataModel;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;
import com.dramevik.bluetoothtetheringmanager.view.ConnectionView;

public class HomeScreenWidgetUpdater implements StatusListener, ConnectionView {

    private ComponentName componentName;
    private Context context;
    private AppWidgetManager appWidgetManager;
    /**
     * One views object accumulates all state, so each push shows the latest role, running flag and
     * connection state together.
     */
    private HomeScreenWidgetViews widgetViews;

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateWidget();
        }
    };

    public HomeScreenWidgetUpdater(Context context) {
        this.context = context;
        this.appWidgetManager = AppWidgetManager.getInstance(context);
        // Updating by component name reaches every instance of the provider, whatever its widget
        // ID.
        this.componentName = new ComponentName(context.getPackageName(), HomeScreenWidgetProvider.class.getName());
        this.widgetViews = new HomeScreenWidgetViews(context);
    }

    @Override
    public void showDevice(PhoneDataModel model) {
    }

    @Override
    public void showDeviceMessage(ConnectionState state, String message) {
        widgetViews.setConnectionState(state);
        updateWidget();
    }

    @Override
    public void showSessionFailed() {
    }

    @Override
    public void hideDevice(PhoneDataModel model) {
    }

    @Override
    public void setServiceRunning(boolean running) {
        widgetViews.setRunning(running);
        updateWidget();
    }

    @Override
    public void showState(DeviceRole role) {
        // Only stores the role without pushing; it shows on the next state or running update, and
        // connection states are ignored until it is set.
        widgetViews.setRole(role);
    }

    private void updateWidget() {
        appWidgetManager.updateAppWidget(componentName, widgetViews.getViews());
    }

    @Override
    public void registerReceiver() {
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, new IntentFilter("com.dramevik.bluetoothtetheringmanager.widget.BtmHomeScreenWidgetUpdater.REFRESH"));
    }

    @Override
    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
    }
}
