/*
 * Reacts to home-screen widget lifecycle broadcasts. It logs an analytics event when widgets are
 * enabled or disabled. On each update it resets every listed widget to a stopped, server-role
 * look, then sends an in-process broadcast asking for a repaint with live state.
 */
package com.dramevik.bluetoothtetheringmanager.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.dramevik.bluetoothtetheringmanager.analytics.Analytics;
import com.dramevik.bluetoothtetheringmanager.analytics.events.AddWidgetEvent;
import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;

public class HomeScreenWidgetProvider extends AppWidgetProvider {
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Analytics.log(new AddWidgetEvent(true));
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Analytics.log(new AddWidgetEvent(false));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d("Widget", "Widget: onUpdate");

        for (int i = 0; i < appWidgetIds.length; i++) {
            int appWidgetId = appWidgetIds[i];
            // A fresh views object per widget ID, so each one gets the constructor's click intents
            // and initial button states.
            final HomeScreenWidgetViews widgetViews = new HomeScreenWidgetViews(context);

            widgetViews.setRole(DeviceRole.SERVER);
            widgetViews.setRunning(false);
            appWidgetManager.updateAppWidget(appWidgetId, widgetViews.getViews());
        }

        // The action must match the filter in HomeScreenWidgetUpdater.registerReceiver; with no
        // receiver registered, widgets keep the default look.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.dramevik.bluetoothtetheringmanager.widget.BtmHomeScreenWidgetUpdater.REFRESH"));
    }
}
