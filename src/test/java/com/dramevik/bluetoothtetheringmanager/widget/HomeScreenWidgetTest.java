/*
 * A Robolectric test that adds the home screen widget as a launcher would and checks what it logs,
 * draws and sends. The Analytics logger is replaced with one that collects events, the shadow
 * AppWidgetManager creates the widget, and the main looper is idled so its broadcasts are handled.
 * The drawn view must show the stopped state, and each of its three buttons must start
 * BluetoothTetheringManagerService with its matching ServiceCommand.
 */
package com.dramevik.bluetoothtetheringmanager.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.analytics.Analytics;
import com.dramevik.bluetoothtetheringmanager.analytics.EventLogger;
import com.dramevik.bluetoothtetheringmanager.analytics.events.Event;
import com.dramevik.bluetoothtetheringmanager.service.BluetoothTetheringManagerService;
import com.dramevik.bluetoothtetheringmanager.service.ServiceCommand;
import com.dramevik.bluetoothtetheringmanager.service.ServiceConnector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void addedWidgetLogsEventDrawsStoppedStateAndItsButtonsSendCommands() {
        final List<Event> events = new ArrayList<>();
        // Replaces the analytics logger with one that collects each logged event in order.
        Analytics.setLogger(new EventLogger() {
            @Override
            public void log(Event event) {
                events.add(event);
            }
        });
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

        // as a launcher adds it: ACTION_APPWIDGET_ENABLED, then ACTION_APPWIDGET_UPDATE
        int widgetId = widgets.createWidget(HomeScreenWidgetProvider.class, R.layout.appwidget_homescreen_control);
        // Lets the enable and update broadcasts be handled before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Adding the widget logs exactly one event, named Add Widget.
        assertEquals(1, events.size());
        assertEquals("Add Widget", events.get(0).getName());

        // The drawn widget shows the stopped status: only Start is enabled and the pro notice is
        // visible.
        View view = widgets.getViewFor(widgetId);
        assertEquals(app.getString(R.string.pref_service_status_sum_stopped),
                ((TextView) view.findViewById(R.id.homescreen_control_status)).getText().toString());
        assertTrue(view.findViewById(R.id.homescreen_control_start).isEnabled());
        assertFalse(view.findViewById(R.id.homescreen_control_stop).isEnabled());
        assertFalse(view.findViewById(R.id.homescreen_control_force_reconnect).isEnabled());
        assertEquals(View.VISIBLE, view.findViewById(R.id.homescreen_control_pro_notice).getVisibility());

        // Buttons and their commands are parallel arrays, so the order of each must match.
        int[] buttons = {R.id.homescreen_control_start, R.id.homescreen_control_stop,
                R.id.homescreen_control_force_reconnect};
        ServiceCommand[] commands = {ServiceCommand.START, ServiceCommand.STOP, ServiceCommand.RECONNECT};
        // Clears the services started so far, so each getNextStartedService below returns the
        // intent that button's click sent.
        shadowOf(app).clearStartedServices();
        for (int i = 0; i < buttons.length; i++) {
            // Each click is handled on the main looper, and the started intent must then target
            // the service and carry that button's command.
            view.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent sent = shadowOf(app).getNextStartedService();
            assertEquals(BluetoothTetheringManagerService.class.getName(), sent.getComponent().getClassName());
            assertEquals(commands[i], sent.getSerializableExtra(ServiceConnector.SERVICE_COMMAND_KEY));
        }
    }
}
