/*
 * Runs one Bluetooth tethering session in the background. The service owns a SessionManager and
 * two data channels: a SignalMonitor that serves the SERVER role, and a WifiApProvider that serves
 * the CLIENT role. It relays events from these to views, notifications, the home screen widget and
 * bound listeners. onCreate wires everything together and starts it, onStartCommand turns intent
 * commands into startSession, stopSession or restartSession, and onDestroy tears it all down.
 * Bytes arriving from the session are handed to every channel, and bytes produced by a channel are
 * sent back through the session manager. startSession, stopSession and onConnectionStateChanged
 * must run on the main thread.
 */
package com.dramevik.bluetoothtetheringmanager.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.dramevik.bluetoothtetheringmanager.analytics.Analytics;
import com.dramevik.bluetoothtetheringmanager.analytics.events.WifiApChangeEvent;
import com.dramevik.bluetoothtetheringmanager.connection.Callback;
import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.connection.RoleCheck;
import com.dramevik.bluetoothtetheringmanager.connection.provider.DataChannel;
import com.dramevik.bluetoothtetheringmanager.connection.provider.DataChannelListener;
import com.dramevik.bluetoothtetheringmanager.connection.provider.DataModel;
import com.dramevik.bluetoothtetheringmanager.connection.provider.phone.PhoneDataModel;
import com.dramevik.bluetoothtetheringmanager.connection.provider.phone.SignalMonitor;
import com.dramevik.bluetoothtetheringmanager.connection.provider.wifiap.WifiApDataModel;
import com.dramevik.bluetoothtetheringmanager.connection.provider.wifiap.WifiApProvider;
import com.dramevik.bluetoothtetheringmanager.dataexchange.DataListener;
import com.dramevik.bluetoothtetheringmanager.tethering.error.TetheringException;
import com.dramevik.bluetoothtetheringmanager.tethering.wifi.WifiTetheringConfig;
import com.dramevik.bluetoothtetheringmanager.helpers.resources.ResourceProvider;
import com.dramevik.bluetoothtetheringmanager.logging.Logger;
import com.dramevik.bluetoothtetheringmanager.notifications.ActionCategory;
import com.dramevik.bluetoothtetheringmanager.notifications.NotificationController;
import com.dramevik.bluetoothtetheringmanager.notifications.actions.BluetoothTetheringNotificationAction;
import com.dramevik.bluetoothtetheringmanager.notifications.actions.NotificationAction;
import com.dramevik.bluetoothtetheringmanager.notifications.actions.ReconnectNotificationAction;
import com.dramevik.bluetoothtetheringmanager.notifications.actions.StopNotificationAction;
import com.dramevik.bluetoothtetheringmanager.notifications.actions.WiFiTetheringNotificationAction;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.session.BluetoothSessionManager;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;
import com.dramevik.bluetoothtetheringmanager.session.SessionListener;
import com.dramevik.bluetoothtetheringmanager.session.SessionManager;
import com.dramevik.bluetoothtetheringmanager.listener.StatusListener;
import com.dramevik.bluetoothtetheringmanager.util.ThreadUtils;
import com.dramevik.bluetoothtetheringmanager.view.ConnectionView;
import com.dramevik.bluetoothtetheringmanager.widget.HomeScreenWidgetUpdater;
import com.dramevik.bluetoothtetheringmanager.wifi.WifiConfigFactory;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Implements two distinct data listener interfaces: one is fed bytes by the session manager
 * (onDataReceived), the other by the data channels (onData).
 */
public class BluetoothTetheringManagerService extends Service
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        com.dramevik.bluetoothtetheringmanager.connection.provider.DataListener,
        DataListener,
        Callback,
        SessionListener {

    /**
     * Hands the service instance itself to a bound client, so callers can only use it from inside
     * the same process, where the binder can be cast back to this class.
     */
    public class LocalBinder extends Binder {
        public Service getService() {
            return BluetoothTetheringManagerService.this;
        }
    }

    /**
     * Set to null in onDestroy, so an onBind after destruction returns null.
     */
    private Binder binder = new LocalBinder();
    /**
     * Holds the SignalMonitor first and the WifiApProvider second; start, stop, receive and the
     * snapshot sent on CONNECTED all walk the list in that order.
     */
    private final List<DataChannel> dataChannels = new ArrayList<>();
    private SessionManager tetheringManager;
    /**
     * Read once in onCreate. onSharedPreferenceChanged has no DEVICE_ROLE case, so the value stays
     * fixed for the life of this service instance.
     */
    private DeviceRole role = DeviceRole.UNKNOWN;
    /**
     * Sets, so registering the same listener twice still yields one notification per event.
     */
    private final Set<Callback> stateListeners = new HashSet<>();
    private final Set<SessionListener> tetheringListeners = new HashSet<>();
    /**
     * Holds both the home screen widget and the notification controller, so each UI update reaches
     * both.
     */
    private final List<ConnectionView> uiListeners = new ArrayList<>();
    /**
     * The same widget object as in uiListeners, kept here only to register and unregister its
     * receiver.
     */
    private final List<StatusListener> widgets = new ArrayList<>();
    private ResourceProvider resourceProvider;
    /**
     * Created without a Looper during construction, so both handlers post to the thread that
     * creates the service, which is the main thread.
     */
    private final Handler mainHandler = new Handler();
    private final Handler sessionHandler = new Handler();
    private WifiApProvider wifiApProvider;
    private NotificationController notifications;
    /**
     * The stop action stays in the notification for the service's lifetime. The reconnect and the
     * two tethering actions are added and removed as the connection and tethering state change.
     */
    private NotificationAction reconnectAction;
    private NotificationAction stopAction;
    private NotificationAction bluetoothTetheringAction;
    private NotificationAction wifiTetheringAction;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.getInstance().log("BluetoothTetheringManagerService -> onCreate");
        // The role must be known before the session manager and the channels are built, because
        // each of them receives it.
        role = (DeviceRole) AppPreferences.getEnumValue(PreferenceKey.DEVICE_ROLE);

        reconnectAction = new ReconnectNotificationAction(this, getApplicationContext());
        stopAction = new StopNotificationAction(this, getApplicationContext());
        wifiTetheringAction = new WiFiTetheringNotificationAction(this, getApplicationContext());
        bluetoothTetheringAction = new BluetoothTetheringNotificationAction(this, getApplicationContext());

        notifications = new NotificationController(getApplicationContext());
        notifications.addAction(stopAction);
        HomeScreenWidgetUpdater widget = new HomeScreenWidgetUpdater(getApplicationContext());

        uiListeners.add(widget);
        uiListeners.add(notifications);
        widgets.add(widget);

        resourceProvider = new ResourceProvider(getResources());

        tetheringManager = new BluetoothSessionManager(role, getApplicationContext());
        // Initialized before any listener or callback is attached to it.
        tetheringManager.initialize();

        tetheringManager.setListener(this);
        tetheringManager.setDataListener(this);
        tetheringManager.setStateCallback(this);

        // Registered only after tetheringManager exists, because every branch of
        // onSharedPreferenceChanged dereferences it.
        AppPreferences.registerListener(this);

        // The RoleCheck reads the role field at call time rather than capturing a copy; it reports
        // true only for SERVER.
        DataChannel dataChannel = new SignalMonitor(role, getApplicationContext(),
                new RoleCheck() {
                    @Override
                    public boolean check() {
                        return role == DeviceRole.SERVER;
                    }
                });
        dataChannel.setListener(this);
        // Only PhoneDataModel updates reach the views; any other model is only logged.
        dataChannel.setChannelListener(new DataChannelListener<DataModel>() {
            @Override
            public void onDataModelChanged(DataModel dataModel) {

                if (dataModel instanceof PhoneDataModel) {
                    PhoneDataModel model = (PhoneDataModel) dataModel;

                    for (ConnectionView v : uiListeners) {
                        v.showDevice(model);
                    }
                }
                Logger.getInstance().log(" -- onNewDataModel -- dataModel: " + dataModel.toString());
            }
        });

        // The mirror image of the SignalMonitor check: this provider's RoleCheck reports true only
        // for CLIENT.
        wifiApProvider = new WifiApProvider(role, new RoleCheck() {
            @Override
            public boolean check() {
                return role == DeviceRole.CLIENT;
            }
        });
        wifiApProvider.setChannelListener(new DataChannelListener<WifiApDataModel>() {
            // When an enabled model arrives, its ssid and pass ids are used to build a hotspot
            // config, which is stored before tethering is switched on. A disabled model only turns
            // tethering off and leaves the last config in place.
            @Override
            public void onDataModelChanged(WifiApDataModel dataModel) {
                if (dataModel.isEnabled()) {
                    WifiConfiguration wifiConfiguration = WifiConfigFactory
                            .createHotspotConfig(dataModel.getSsidId(), dataModel.getPassId());
                    tetheringManager.setWifiDevice(new WifiTetheringConfig(wifiConfiguration));
                }

                tetheringManager.setWifiTethering(dataModel.isEnabled());
            }
        });
        wifiApProvider.setListener(this);

        dataChannels.add(dataChannel);
        dataChannels.add(wifiApProvider);

        // Views are marked running before the channels and the session start, so state shown from
        // their first callbacks is not overwritten.
        for (ConnectionView v : uiListeners) {
            v.setServiceRunning(true);
        }

        for (StatusListener w : widgets) {
            w.registerReceiver();
        }

        // Channels start and the foreground notification is set before the session manager starts
        // last, so its first callbacks find channels, notifications and listeners already in
        // place.
        for (DataChannel d : dataChannels) {
            d.start();
        }
        notifications.setForegroundService(this);
        tetheringManager.start();
    }

    /**
     * A null intent is what Android passes when it restarts a START_STICKY service after killing
     * it. In that case the persisted SESSION_RUNNING flag decides whether the session resumes. An
     * intent with no command does nothing here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Logger.getInstance().log("BluetoothTetheringManagerService -> onStartCommand, " +
                "intent:" + intent + " | this: " + this);

        if (intent != null) {
            ServiceCommand command = (ServiceCommand) intent
                    .getSerializableExtra(ServiceConnector.SERVICE_COMMAND_KEY);

            if (command != null) {
                switch (command) {
                    case START:
                        startSession();
                        break;
                    case STOP:
                        // stopSession persists SESSION_RUNNING as false before stopSelf, so a
                        // later sticky restart does not resume the session.
                        stopSession();
                        stopSelf();
                        break;
                    case RECONNECT:
                        restartSession();
                        break;
                }
            }
        } else if (AppPreferences.getBoolean(PreferenceKey.SESSION_RUNNING)) {
            startSession();
        }

        return START_STICKY;
    }

    public void startSession() {
        ThreadUtils.checkMainThread();
        Logger.getInstance().log("BluetoothTetheringManagerService -> startSession this: " + this);
        // Written before the role checks below, so the flag stays true even when the method
        // returns early.
        AppPreferences.setBoolean(PreferenceKey.SESSION_RUNNING, true);

        // A client with no stored device address stops the whole service instead of only skipping
        // the session.
        if (role == DeviceRole.CLIENT &&
                AppPreferences.getString(PreferenceKey.BLUETOOTH_DEVICE_MAC).equals("")) {
            // no paired device chosen yet
            stopSelf();
            return;
        }

        // With an UNKNOWN role the flag is set but nothing else happens, and the service keeps
        // running.
        if (role == DeviceRole.UNKNOWN) {
            return;
        }

        for (ConnectionView v : uiListeners) {
            v.showState(role);
        }

        notifications.setCategoryMaxPriority(ActionCategory.COMMON, AppPreferences.getBoolean
                (PreferenceKey.NOTIFICATION_MAX_PRIORITY));

        // Tutorial settings are applied before requestStart, so the session starts with auto
        // reconnect, Bluetooth auto on/off and tasks already configured. For a client whose Wi-Fi
        // tethering default is on, leaving tutorial mode can also enable tethering here.
        if (AppPreferences.getBoolean(PreferenceKey.TUTORIAL_MODE)) {
            setTutorialMode(true);
        } else {
            setTutorialMode(false);
        }

        tetheringManager.requestStart();
    }

    /**
     * stopSession clears mainHandler, so calling restartSession twice within 500 ms cancels the
     * first pending start and only one startSession runs.
     */
    public void restartSession() {
        stopSession();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startSession();
            }
        }, 500);
    }

    public void stopSession() {
        ThreadUtils.checkMainThread();

        // Clearing mainHandler also cancels a startSession still pending from restartSession.
        mainHandler.removeCallbacksAndMessages(null);
        sessionHandler.removeCallbacksAndMessages(null);
        
        Logger.getInstance().log("BluetoothTetheringManagerService -> startSession this: " + this);

        AppPreferences.setBoolean(PreferenceKey.SESSION_RUNNING, false);

        tetheringManager.requestStop();

        // cancelAll runs after requestStop, so notifications posted while the stop is requested
        // are also cleared.
        notifications.cancelAll();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Teardown mirrors onCreate: pending callbacks are cleared, then widget receivers are
     * unregistered, views are told the service stopped, channels are stopped, the session is
     * destroyed, and preference and notification hooks are released.
     */
    @Override
    public void onDestroy() {
        Logger.getInstance().log("BluetoothTetheringManagerService -> onDestroy this: " + this);
        super.onDestroy();

        mainHandler.removeCallbacksAndMessages(null);
        sessionHandler.removeCallbacksAndMessages(null);
        
        for (StatusListener w : widgets) {
            w.unregisterReceiver();
        }

        for (ConnectionView v : uiListeners) {
            v.setServiceRunning(false);
        }

        for (DataChannel d : dataChannels) {
            d.stop();
        }

        tetheringManager.destroy();

        AppPreferences.unregisterListener(this);

        notifications.destroy();

        binder = null;
    }

    /**
     * Every channel receives the same bytes; each channel's receive decides whether they concern
     * it.
     */
    @Override
    public void onDataReceived(byte[] data) {
        for (DataChannel dataChannel : dataChannels) {
            dataChannel.receive(data);
        }
    }

    /**
     * The reconnect action is removed on every state change and re-added only for a client in
     * CONNECTION_FAILED. For example, a client moving to CONNECTION_FAILED loses the reconnect
     * action, loses both tethering actions, has its battery category disabled, and then gets the
     * reconnect action back.
     */
    @Override
    public void onConnectionStateChanged(ConnectionState state) {
        ThreadUtils.checkMainThread();
        Logger.getInstance().log(" -- Service -- onConnectionStateChanged: " + state.toString());

        notifications.removeAction(reconnectAction);

        if (state == ConnectionState.CONNECTED) {
            // On CONNECTED, each channel with valid data sends its current snapshot, so the peer
            // starts from the current state instead of waiting for the next change.
            for (DataChannel dataChannel : dataChannels) {
                if (dataChannel.isValid()) {
                    tetheringManager.send(dataChannel.getByteData());
                }
            }
        } else {
            // The tethering actions are removed in every state but CONNECTED; onTetheringChanged
            // adds them back only while connected.
            notifications.removeAction(wifiTetheringAction);
            notifications.removeAction(bluetoothTetheringAction);
        }

        if (role == DeviceRole.CLIENT) {
            if (state == ConnectionState.CONNECTED) {
                notifications.setCategoryEnabled(ActionCategory.BATTERY, AppPreferences
                        .getBoolean(PreferenceKey
                                .BATTERY_NOTIFICATION_ICON_ENABLED));
            } else if (state == ConnectionState.DISCONNECTED || state == ConnectionState.CONNECTION_FAILED) {
                notifications.setCategoryEnabled(ActionCategory.BATTERY, false);

                if (state == ConnectionState.CONNECTION_FAILED) {
                    notifications.addAction(reconnectAction);
                }
            }
        }

        // The status text is built from the session manager's task statuses, not from the state
        // value. Views get it first, and external state listeners are notified afterwards.
        String message = resourceProvider.formatTaskStatuses(tetheringManager.getTaskStatuses());

        for (ConnectionView v : uiListeners) {
            v.showDeviceMessage(state, message);
        }

        for (Callback call : stateListeners) {
            call.onConnectionStateChanged(state);
        }
    }

    /**
     * Keys that AppPreferences cannot map to a PreferenceKey, and keys without a case below, are
     * ignored.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        PreferenceKey changedKey = AppPreferences.findKeyByName(key);

        if (changedKey == null) {
            return;
        }

        switch (changedKey) {
            case BLUETOOTH_AUTO_ON_OFF_ENABLED:
                tetheringManager.setBluetoothAutoOnOff(AppPreferences.getBoolean(changedKey));
                break;
            case TUTORIAL_MODE:
                setTutorialMode(AppPreferences.getBoolean(changedKey));
                break;
            case AUTO_RECONNECT_ENABLED:
                tetheringManager.setAutoReconnectEnabled(AppPreferences.getBoolean(changedKey));
                break;
            case AUTO_DISABLE_TETHER_ENABLED:
                tetheringManager.setStopOnDisconnect(AppPreferences.getBoolean(changedKey));
                break;
            case BATTERY_NOTIFICATION_ICON_ENABLED:
                // Applied immediately only while connected; otherwise the CONNECTED branch of
                // onConnectionStateChanged reads the preference when the connection comes up.
                if (tetheringManager.getConnectionState() == ConnectionState.CONNECTED) {
                    notifications.setCategoryEnabled(ActionCategory.BATTERY, AppPreferences
                                    .getBoolean(changedKey),
                            true);
                }
                break;
        }
    }

    /**
     * Enabling switches off auto reconnect, Bluetooth auto on/off and tasks. Disabling restores
     * these from preferences, re-enables tasks, and may turn on Wi-Fi tethering through
     * setTethering, which does nothing if tethering is already on.
     */
    private void setTutorialMode(boolean enable) {
        if (enable) {

            tetheringManager.setAutoReconnectEnabled(false);
            tetheringManager.setBluetoothAutoOnOff(false);
            tetheringManager.setTasksEnabled(false);

        } else {
            tetheringManager.setAutoReconnectEnabled(AppPreferences.getBoolean(PreferenceKey
                    .AUTO_RECONNECT_ENABLED));
            tetheringManager.setBluetoothAutoOnOff(AppPreferences.getBoolean(PreferenceKey
                    .BLUETOOTH_AUTO_ON_OFF_ENABLED));
            tetheringManager.setStopOnDisconnect(AppPreferences.getBoolean(PreferenceKey
                    .AUTO_DISABLE_TETHER_ENABLED));
            tetheringManager.setTasksEnabled(true);

            if (role == DeviceRole.CLIENT && AppPreferences.getBoolean(PreferenceKey.WIFI_TETHERING_DEFAULT_ENABLED)) {
                Analytics.log(new WifiApChangeEvent("ServiceAutoEnable", true));
                setTethering(true);
            }
        }
    }

    public void addStateListener(Callback listener) {
        stateListeners.add(listener);
    }

    public void removeStateListener(Callback listener) {
        stateListeners.remove(listener);
    }

    /**
     * The current tethering state and any last error are replayed to the new listener at once, so
     * a client that binds late still starts in sync.
     */
    public void addTetheringListener(SessionListener listener) {
        tetheringListeners.add(listener);

        listener.onTetheringChanged(tetheringManager.isWifiTethering());

        TetheringException last = tetheringManager.getLastError();

        if (last != null) {
            listener.onException(last);
        }
    }

    public void removeTetheringListener(SessionListener listener) {
        tetheringListeners.remove(listener);
    }

    public ConnectionState getConnectionState() {
        return tetheringManager.getConnectionState();
    }

    /**
     * Removing the reconnect action before notifying means a failed session shows no reconnect
     * button.
     */
    @Override
    public void onSessionFailed() {
        notifications.removeAction(reconnectAction);

        for (ConnectionView v : uiListeners) {
            v.showSessionFailed();
        }

        for (SessionListener l : tetheringListeners) {
            l.onSessionFailed();
        }
    }

    @Override
    public void onTetheringChanged(boolean enabled) {
        Logger.getInstance().log("BluetoothTetheringManagerService - secondary: %b ", enabled);

        for (SessionListener l : tetheringListeners) {
            l.onTetheringChanged(enabled);
        }

        // For a connected client, the notification offers the other mode: with Wi-Fi tethering on
        // it shows the Bluetooth tethering action, and with it off it shows the Wi-Fi tethering
        // action.
        if (role == DeviceRole.CLIENT) {
            notifications.removeAction(wifiTetheringAction);
            notifications.removeAction(bluetoothTetheringAction);

            if (tetheringManager.getConnectionState() == ConnectionState.CONNECTED) {
                if (enabled) {
                    notifications.addAction(bluetoothTetheringAction);
                } else {
                    notifications.addAction(wifiTetheringAction);
                }
            }
        }
    }

    @Override
    public void onException(TetheringException exception) {
        for (SessionListener l : tetheringListeners) {
            l.onException(exception);
        }
    }

    /**
     * Bytes produced by a data channel are sent to the peer through the session.
     */
    @Override
    public void onData(byte[] bytes) {
        tetheringManager.send(bytes);
    }

    /**
     * Acts only for a client whose tethering state differs from the request; the same value twice
     * is a no-op.
     */
    public void setTethering(boolean enable) {

        if (role != DeviceRole.CLIENT || tetheringManager.isWifiTethering() == enable) {
            return;
        }

        if (enable) {
            Random random = new SecureRandom();
            // Both ids are drawn uniformly from 0 up to but not including 99382767. They build the
            // local hotspot config and are also handed to wifiApProvider, matching the ssid and
            // pass ids the listener in onCreate uses to rebuild the same config.
            int ssid = random.nextInt(99382767);
            int pass = random.nextInt(99382767);

            WifiConfiguration wifiConfiguration = WifiConfigFactory.createHotspotConfig(ssid, pass);
            tetheringManager.setWifiDevice(new WifiTetheringConfig(wifiConfiguration));

            wifiApProvider.setCredentials(ssid, pass);
        }

        // The provider's state is updated before tethering is toggled. On disable, the credentials
        // from the last enable are kept.
        wifiApProvider.setEnabled(enable);
        tetheringManager.setWifiTethering(enable);
    }

    public TetheringException getLastError() {
        return tetheringManager.getLastError();
    }

    public boolean isTethering() {
        return tetheringManager.isWifiTethering();
    }
}
