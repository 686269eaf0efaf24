/*
 * Shows the tethering settings screen and lets the user control the tethering service from it.
 * onAttach builds a ServiceConnector and a TetheringPresenterImpl that uses this fragment as its
 * SettingsView. onCreate then inflates the preference XML, looks up each preference by key and
 * routes clicks to onPreferenceClick. The presenter pushes state back through the SettingsView
 * methods, which show or hide preferences, enable buttons and set summaries. Clicks start, stop or
 * reconnect the service through the connector and log analytics events, and some of them also
 * report an ad event to the hosting activity.
 */
package com.dramevik.bluetoothtetheringmanager.fragments;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.dramevik.ads.AdEvent;
import com.dramevik.ads.AdEventHandler;
import com.dramevik.bluetoothtetheringmanager.AboutActivity;
import com.dramevik.bluetoothtetheringmanager.BuildFlags;
import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.TutorialActivity;
import com.dramevik.bluetoothtetheringmanager.analytics.Analytics;
import com.dramevik.bluetoothtetheringmanager.analytics.events.AdShowEvent;
import com.dramevik.bluetoothtetheringmanager.analytics.events.ClickEvent;
import com.dramevik.bluetoothtetheringmanager.analytics.events.EbayDealsClickEvent;
import com.dramevik.bluetoothtetheringmanager.analytics.events.Event;
import com.dramevik.bluetoothtetheringmanager.analytics.events.ProVersionClickEvent;
import com.dramevik.bluetoothtetheringmanager.analytics.events.WifiApChangeEvent;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;
import com.dramevik.bluetoothtetheringmanager.common.language.LanguageSetup;
import com.dramevik.bluetoothtetheringmanager.common.tracking.AppSentState;
import com.dramevik.bluetoothtetheringmanager.dialog.FeedbackDialog;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.service.ServiceConnector;
import com.dramevik.bluetoothtetheringmanager.service.ServiceControl;
import com.dramevik.bluetoothtetheringmanager.presenter2.TetheringPresenter;
import com.dramevik.bluetoothtetheringmanager.presenter2.TetheringPresenterImpl;
import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.tethering.error.TetheringException;
import com.dramevik.bluetoothtetheringmanager.util.BluetoothAdapterProvider;
import com.dramevik.bluetoothtetheringmanager.util.StoreLauncher;
import com.dramevik.bluetoothtetheringmanager.view.SettingsView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener, SettingsView {
    private PreferenceCategory additionalCategory;
    private PreferenceCategory clientCategory;
    private PreferenceCategory settingsCategory;
    private PreferenceCategory upgradeCategory;
    private PreferenceScreen preferenceScreen;

    /**
     * Created in onAttach, which runs before onCreate and onResume, so it is set by the time
     * lifecycle callbacks use it.
     */
    private TetheringPresenter presenter;
    /**
     * Stays null when the host activity does not implement AdEventHandler, and notifyClick checks
     * for that.
     */
    private AdEventHandler adEventHandler;
    private ServiceControl serviceController;

    private ListPreference deviceList;
    private Preference stopButton;
    private Preference startButton;
    private Preference reconnectButton;
    private Preference rolePreference;
    private Preference placeholderPreference;
    private Preference proButton;
    private Preference ebayDealsButton;
    private Preference aboutButton;
    private Preference tutorialButton;
    private Preference serviceStatus;
    private Preference tetheringStatus;
    private Preference keepConnectionPreference;
    private Preference autoReconnect;
    private Preference autoDisableTether;
    private Preference autostart;
    private Preference turnOffBtWhenIdle;
    private Preference keepWifiConnected;
    private Preference sendReportButton;
    private Preference notificationPriority;
    private Preference wifiTetheringDefault;
    private Preference unlockInsteadOfScreenOn;
    private Preference showBatteryIcon;

    /**
     * Filled once in onCreate. A click on any member makes onPreferenceClick call notifyClick.
     */
    private final Set<Preference> clickTrackedPreferences = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML must be inflated before any findPreference call. A key missing from it yields
        // null, and the listener wiring below then fails.
        addPreferencesFromResource(R.xml.preferences);
        startButton = findPreference("pref_button_start");
        stopButton = findPreference("pref_button_stop");
        reconnectButton = findPreference("pref_button_reconnect");
        serviceStatus = findPreference("pref_service_status");
        tetheringStatus = findPreference("pref_tethering_status");
        aboutButton = findPreference("pref_button_about");
        tutorialButton = findPreference("pref_button_tutorial");
        proButton = findPreference("pref_button_pro");
        ebayDealsButton = findPreference("pref_button_ebay_deals_tracker");
        notificationPriority = findPreference("pref_notification_max_priority");
        sendReportButton = findPreference("pref_send_report");
        autoReconnect = findPreference("pref_auto_reconnect");
        autoDisableTether = findPreference("pref_auto_disable_tether");
        autostart = findPreference("pref_autostart");
        turnOffBtWhenIdle = findPreference("pref_turn_Off_BT_when_in_idle");
        keepWifiConnected = findPreference("pref_keep_connection_WIFI_connected");
        wifiTetheringDefault = findPreference("pref_wifi_tethering_default_enabled");
        unlockInsteadOfScreenOn = findPreference("pref_unlock_instead_of_screen_on");
        showBatteryIcon = findPreference("pref_show_battery_icon");

        // The XML must declare this key as a ListPreference, or the cast throws.
        deviceList = (ListPreference) findPreferenceByKey(PreferenceKey.BLUETOOTH_DEVICE_MAC);
        keepConnectionPreference = findPreference(PreferenceKey.KEEP_CONNECTION_WHEN_SCREEN_OFF_ENABLED.getKey());

        additionalCategory = (PreferenceCategory) findPreference("pref_keep_additional");
        preferenceScreen = (PreferenceScreen) findPreference("preferenceScreen");
        clientCategory = (PreferenceCategory) findPreference("pref_keep_settings_client");
        settingsCategory = (PreferenceCategory) findPreference("pref_settings");
        upgradeCategory = (PreferenceCategory) findPreference("pref_upgrade");
        rolePreference = findPreferenceByKey(PreferenceKey.DEVICE_ROLE);

        startButton.setOnPreferenceClickListener(this);
        stopButton.setOnPreferenceClickListener(this);
        reconnectButton.setOnPreferenceClickListener(this);
        deviceList.setOnPreferenceClickListener(this);
        aboutButton.setOnPreferenceClickListener(this);
        proButton.setOnPreferenceClickListener(this);
        sendReportButton.setOnPreferenceClickListener(this);
        ebayDealsButton.setOnPreferenceClickListener(this);
        tutorialButton.setOnPreferenceClickListener(this);
        tetheringStatus.setOnPreferenceClickListener(this);
        keepConnectionPreference.setOnPreferenceClickListener(this);
        autostart.setOnPreferenceClickListener(this);
        turnOffBtWhenIdle.setOnPreferenceClickListener(this);
        keepWifiConnected.setOnPreferenceClickListener(this);
        wifiTetheringDefault.setOnPreferenceClickListener(this);
        unlockInsteadOfScreenOn.setOnPreferenceClickListener(this);
        showBatteryIcon.setOnPreferenceClickListener(this);
        autoDisableTether.setOnPreferenceClickListener(this);

        // Pro builds drop the whole upgrade category. Other builds take clicks on the pro-only
        // preferences so they can show the pro-only toast.
        if(BuildFlags.isProVersion) {
            preferenceScreen.removePreference(upgradeCategory);
        } else {
            notificationPriority.setOnPreferenceClickListener(this);
            autoReconnect.setOnPreferenceClickListener(this);
            // Returning false rejects every new value, so in this build the notification priority
            // is never saved.
            notificationPriority.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    return false;
                }
            });
        }
        collectPreferences(clickTrackedPreferences);

        // A non-null savedInstanceState means the fragment is being recreated, so the show event
        // is logged once per fresh creation only.
        if (savedInstanceState == null) {
            Analytics.log(Event.builder("BluetoothPreferenceFragmentShowed").build());
        }
    }

    /**
     * Only the status, start, stop and reconnect buttons and the toggles go in here. About,
     * tutorial, pro, report, deals and the device list never trigger notifyClick.
     */
    private void collectPreferences(Set<Preference> preferences) {
        preferences.add(tetheringStatus);
        preferences.add(stopButton);
        preferences.add(startButton);
        preferences.add(reconnectButton);
        preferences.add(autostart);
        preferences.add(turnOffBtWhenIdle);
        preferences.add(keepConnectionPreference);
        preferences.add(keepWifiConnected);
        preferences.add(wifiTetheringDefault);
        preferences.add(unlockInsteadOfScreenOn);
        preferences.add(showBatteryIcon);
        preferences.add(autoDisableTether);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The language listener is active only between onResume and onPause, so getActivity() is
        // non-null whenever it fires.
        AppPreferences.registerListener(preferenceListener);
        // The connector starts before the presenter resumes. onPause reverses this, pausing the
        // presenter before the connector stops.
        serviceController.start();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppPreferences.unregisterListener(preferenceListener);
        presenter.pause();
        serviceController.stop();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // super.onAttach has already run, so getActivity() returns the activity passed in here.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapterProvider.getAdapter(getActivity().getApplicationContext());
        serviceController = new ServiceConnector(activity.getApplicationContext());
        presenter = new TetheringPresenterImpl(this, serviceController, bluetoothAdapter, activity.getApplicationContext());

        if (activity instanceof AdEventHandler) {
            adEventHandler = (AdEventHandler) activity;
        }
    }

    private Preference findPreferenceByKey(PreferenceKey preferenceKey) {
        return findPreference(preferenceKey.getKey());
    }

    @Override
    public void setAdditionalSettingsVisible(boolean visible) {
        // The category stays referenced in its field while removed, so a later call can add the
        // same object back.
        if (visible)
            preferenceScreen.addPreference(additionalCategory);
        else
            preferenceScreen.removePreference(additionalCategory);
    }

    @Override
    public void setKeepConnectionVisible(boolean visible) {
        if (visible)
            clientCategory.addPreference(keepConnectionPreference);
        else
            clientCategory.removePreference(keepConnectionPreference);
    }

    /**
     * Picks the summary from the connection state, the role and the wifi flag. For example,
     * connected as SERVER with wifiTethering true gives pref_tethering_type_wifi_change_on_client.
     * Disconnected as SERVER always gives pref_tethering_type_bt, whatever the flag.
     */
    @Override
    public void showTetheringType(boolean wifiTethering) {
        int stringRes;
        boolean connected = presenter.getTetheringState() == ConnectionState.CONNECTED;
        if (connected) {
            if (wifiTethering) {
                stringRes = presenter.getRole() == DeviceRole.CLIENT ? R.string.pref_tethering_type_wifi_client
                        : R.string.pref_tethering_type_wifi_change_on_client;
            } else {
                stringRes = presenter.getRole() == DeviceRole.CLIENT ? R.string.pref_tethering_type_bt_client
                        : R.string.pref_tethering_type_bt_change_on_client;
            }
        } else {
            if (presenter.getRole() == DeviceRole.SERVER || !wifiTethering) {
                stringRes = R.string.pref_tethering_type_bt;
            } else {
                stringRes = R.string.pref_tethering_type_wifi;
            }
        }
        tetheringStatus.setSummary(stringRes);
    }

    @Override
    public void showTetheringError(TetheringException tetheringException) {
        boolean connected = presenter.getTetheringState() == ConnectionState.CONNECTED;
        int stringRes;
        if (presenter.isTethering()) {
            stringRes = connected && presenter.getRole() == DeviceRole.CLIENT ?
                    R.string.pref_tethering_type_wifi_exception_client : R.string.pref_tethering_type_wifi_exception;
        } else {
            stringRes = connected && presenter.getRole() == DeviceRole.CLIENT ?
                    R.string.pref_tethering_type_bt_exception_client : R.string.pref_tethering_type_bt_exception;
        }
        tetheringStatus.setSummary(stringRes);
    }

    @Override
    public void setServiceRunning(boolean running) {
        // While the service runs, start is disabled, stop is enabled and reconnect is enabled only
        // for the CLIENT role. When it stops, start is enabled only if the presenter reports it is
        // configured.
        if (running) {
            if (presenter.getRole() == DeviceRole.CLIENT) {
                reconnectButton.setEnabled(true);
            } else {
                reconnectButton.setEnabled(false);
            }
            startButton.setEnabled(false);
            stopButton.setEnabled(true);
            serviceStatus.setSummary(R.string.pref_service_status_sum_running);
        } else {
            if (presenter.isConfigured())
                startButton.setEnabled(true);
            else
                startButton.setEnabled(false);
            reconnectButton.setEnabled(false);
            stopButton.setEnabled(false);
            serviceStatus.setSummary(R.string.pref_service_status_sum_stopped);
        }
    }

    @Override
    public void showDevices(Map<String, String> devices) {
        final CharSequence[] entries = new CharSequence[devices.size()];
        final CharSequence[] entryValues = new CharSequence[devices.size()];

        int i = 0;
        for (Map.Entry<String, String> entry : devices.entrySet()) {
            entryValues[i] = entry.getKey();
            if (entry.getValue() != null) {
                entries[i] = entry.getValue();
            } else {
                entries[i] = entry.getKey();
            }
            i++;
        }
        deviceList.setEntries(entries);
        deviceList.setEntryValues(entryValues);
        deviceList.setSelectable(true);
    }

    @Override
    public void showBluetoothOff() {
        // The single "dummyView" entry is the marker that onPreferenceClick checks for in entry 0
        // to tell that Bluetooth is off.
        Map<String, String> map = new HashMap<>();
        map.put("dummyView", "dummyView");
        showDevices(map);
        deviceList.setSummary(R.string.bluetooth_off);
        deviceList.setSelectable(true);
    }

    @Override
    public void showSelectedDevice(String deviceName) {
        deviceList.setSummary(deviceName);
    }

    @Override
    public void showState(DeviceRole deviceRole) {
        // CLIENT hides the auto-disable-tether option and SERVER puts it back. Any other role
        // leaves both preferences unchanged.
        switch (deviceRole) {
            case CLIENT:
                settingsCategory.removePreference(autoDisableTether);
                rolePreference.setSummary(R.string.client);
                break;
            case SERVER:
                settingsCategory.addPreference(autoDisableTether);
                rolePreference.setSummary(R.string.server);
                break;
        }
    }

    @Override
    public void setDeviceListVisible(boolean visible) {
        if (visible)
            settingsCategory.addPreference(deviceList);
        else
            settingsCategory.removePreference(deviceList);
    }

    @Override
    public void showNoPairedDevices() {
        deviceList.setSummary(R.string.no_paired_devices);
        // When not selectable, the device list ignores clicks, so onPreferenceClick is not reached
        // for it.
        deviceList.setSelectable(false);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Preferences are matched by reference against the fields set in onCreate.
        if (preference == startButton) {
            serviceController.restart();
            Analytics.log(new ClickEvent("PreferenceFragment - Start"));
        } else if (preference == stopButton) {
            serviceController.stopService();
            Analytics.log(new ClickEvent("PreferenceFragment - Stop"));
        } else if (preference == reconnectButton) {
            serviceController.reconnect();
            Analytics.log(new ClickEvent("PreferenceFragment - Restart"));
        } else if (preference == deviceList) {
            Analytics.log(new ClickEvent("PreferenceFragment - DeviceListPreference"));
            // The placeholder entry is shown while Bluetooth is off, so ask the user to turn it on
            CharSequence firstEntry = deviceList.getEntries()[0];
            if (firstEntry.equals("dummyView")) {
                deviceList.getDialog().dismiss();
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The same request code is matched in onActivityResult, which refreshes the
                // presenter once the user has enabled Bluetooth.
                startActivityForResult(enableBtIntent, 54172);
                return false;
            }
            // Both device list branches return early, so the click-tracking check below never runs
            // for this preference.
            return true;
        } else if (preference == placeholderPreference) {

        } else if (preference == tutorialButton) {
            Analytics.log(new ClickEvent("PreferenceFragment - TutorialButton"));
            startActivity(new Intent(getActivity(), TutorialActivity.class));
        } else if (preference == aboutButton) {
            Analytics.log(new ClickEvent("PreferenceFragment - AboutActivity"));
            startActivity(new Intent(getActivity(), AboutActivity.class));
        } else if (preference == proButton) {
            Analytics.log(new ClickEvent("PreferenceFragment - ProButton"));
            Analytics.log(new ProVersionClickEvent("Preference"));
            StoreLauncher.openStore(getActivity());
        } else if (preference == sendReportButton) {
            Analytics.log(new ClickEvent("PreferenceFragment - SendReport"));
            new FeedbackDialog().show(getFragmentManager(), null);
        } else if (preference == notificationPriority) {
            Analytics.log(new ProVersionClickEvent("PreferenceProOnly"));
            if (preference == notificationPriority)
                Analytics.log(new ClickEvent("PreferenceFragment - notificationPriority"));
            Toast.makeText(getActivity(), R.string.only_in_pro_version, Toast.LENGTH_SHORT).show();
            StoreLauncher.openStore(getActivity());
        } else if (preference == ebayDealsButton) {
            // Each flag is true only when the stored sent state equals AVAILABLE_SENT, and both
            // are attached to the deals click event.
            boolean ebaySent = AppPreferences.getEnumValue(PreferenceKey.EBAY_APP_SENT_STATE) == AppSentState.AVAILABLE_SENT;
            boolean alishopSent = AppPreferences.getEnumValue(PreferenceKey.ALIEXPRESS_APP_SENT_STATE) == AppSentState.AVAILABLE_SENT;
            Analytics.log(new EbayDealsClickEvent("PreferenceMore", ebaySent, alishopSent));
            StoreLauncher.openStore(getActivity(), "com.dramevik.dealstracker.ebay");
        } else if (preference == tetheringStatus && serviceController.isRunning()) {
            serviceController.setTethering(!serviceController.isTethering());
            // isTethering is read again after the change, so the event records the state the
            // connector now reports.
            Analytics.log(new WifiApChangeEvent("PreferenceFragment", serviceController.isTethering()));
        }
        if (clickTrackedPreferences.contains(preference))
            notifyClick();
        // Returning false marks the click as unhandled, so the preference's default behaviour,
        // such as toggling a checkbox, still runs.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 54172 && resultCode == Activity.RESULT_OK) {
            presenter.refresh();
        }
    }

    private void notifyClick() {
        if (adEventHandler != null) {
            // handleAdEvent reports whether an ad was shown, and only then is an AdShowEvent
            // logged.
            boolean adShowed = adEventHandler.handleAdEvent(AdEvent.CLICK);
            if (adShowed) {
                Analytics.log(new AdShowEvent(AdEvent.CLICK));
            }
        }
    }

    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String preferenceName) {
            // Only a language change reacts here. It applies the new language, stops the service
            // and recreates the activity so the screen reloads in the new language.
            if (preferenceName.equals(PreferenceKey.LANGUAGE.getKey())) {
                LanguageSetup.applyLanguage(getResources());
                ServiceConnector.stopService(getActivity().getApplicationContext());
                getActivity().recreate();
            }
        }
    };

}
