/*
 * Watches signal strength, network type and battery level on the SERVER side and sends the changes
 * to the peer as a five-byte payload; on the other side the same payload is parsed into a
 * PhoneDataModel. onStart registers the telephony listener and the battery receiver and builds two
 * ordered provider lists, and onStop undoes all of it. Each signal callback picks the LTE or the
 * non-LTE list and takes the first provider that has a reading. A send happens only when a tracked
 * value actually changes.
 */
package com.dramevik.bluetoothtetheringmanager.connection.provider.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.connection.RoleCheck;
import com.dramevik.bluetoothtetheringmanager.connection.provider.DataChannel;
import com.dramevik.bluetoothtetheringmanager.connection.provider.DataModel;
import com.dramevik.bluetoothtetheringmanager.connection.provider.phone.level.GsmLevelProvider;
import com.dramevik.bluetoothtetheringmanager.connection.provider.phone.level.LteLevelProvider;
import com.dramevik.bluetoothtetheringmanager.connection.provider.phone.level.ReflectionLevelProvider;
import com.dramevik.bluetoothtetheringmanager.network.NetworkType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SignalMonitor extends DataChannel {
    private final Context appContext;
    private final TelephonyManager telephonyManager;
    /**
     * Sends only when the level differs from the stored one, so repeated broadcasts with the same
     * level cost nothing.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_BATTERY_CHANGED:
                    // Falls back to -1 when the intent carries no level extra.
                    int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    if (batteryLevel != ((PhoneDataModel) dataModel).getBatteryLevel()) {
                        ((PhoneDataModel) dataModel).setBatteryLevel(batteryLevel);
                        sendByteData(getByteData());
                    }
                    break;
            }
        }
    };
    private final SignalStrengthListener signalStrengthListener = new SignalStrengthListener();
    /**
     * Order matters: computeSignalLevel stops at the first available provider, so the
     * CellInfo-based LTE reading is preferred over the reflection fallback.
     */
    private final List<SignalLevelProvider> lteLevelProviders = new ArrayList<>();
    private final List<SignalLevelProvider> otherLevelProviders = new ArrayList<>();

    public SignalMonitor(DeviceRole deviceRole, Context context, RoleCheck roleCheck) {
        super(deviceRole, roleCheck);
        // The receiver is registered and unregistered on this same application context, which
        // keeps the pair matched regardless of the caller's context.
        appContext = context.getApplicationContext();
        telephonyManager = createTelephonyManager();
    }

    /**
     * On API 24 and above, binds to the default data subscription when one exists; otherwise uses
     * the device-wide TelephonyManager.
     */
    private TelephonyManager createTelephonyManager() {
        TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int subId = SubscriptionManager.getDefaultDataSubscriptionId();
            if (subId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                telephonyManager = telephonyManager.createForSubscriptionId(subId);
            }
        }
        return telephonyManager;
    }

    @Override
    protected void onStart() {
        // Only SERVER collects data; other roles just receive and parse.
        switch (deviceRole) {
            case SERVER:
                telephonyManager.listen(signalStrengthListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_BATTERY_CHANGED);
                // ACTION_BATTERY_CHANGED is sticky, so registration returns the current intent and
                // seeds the battery level without waiting for the next broadcast.
                Intent batteryIntent = appContext.registerReceiver(batteryReceiver, filter);
                if (batteryIntent != null) {
                    ((PhoneDataModel) dataModel).setBatteryLevel(batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
                }

                // The lists are filled here and cleared in onStop, so a matched start and stop
                // leaves them empty.
                lteLevelProviders.add(new LteLevelProvider(telephonyManager));
                lteLevelProviders.add(new ReflectionLevelProvider());
                otherLevelProviders.add(new GsmLevelProvider());
                otherLevelProviders.add(new ReflectionLevelProvider());

                break;

        }
    }

    @Override
    protected void onStop() {
        switch (deviceRole) {
            case SERVER:
                telephonyManager.listen(signalStrengthListener, PhoneStateListener.LISTEN_NONE);

                appContext.unregisterReceiver(batteryReceiver);
                ((PhoneDataModel) dataModel).reset();
                lteLevelProviders.clear();
                otherLevelProviders.clear();

                break;

        }
    }

    @Override
    protected void writeByteData(ByteArrayOutputStream byteStream) {
        // Each value goes out as one byte, and write(int) keeps only the low 8 bits, e.g. -1
        // becomes 255 on the wire. The order must match parseByteData.
        byteStream.write(((PhoneDataModel) dataModel).getSignalStrength());
        byteStream.write(((PhoneDataModel) dataModel).getNetworkType());
        byteStream.write(((PhoneDataModel) dataModel).getBatteryLevel());
        byteStream.write(((PhoneDataModel) dataModel).isNormalized() ? 1 : 0);
        byteStream.write(((PhoneDataModel) dataModel).getAppVersion());
    }

    @Override
    protected void parseByteData(ByteArrayInputStream byteStream) {
        ((PhoneDataModel) dataModel).setSignalStrength(byteStream.read());
        ((PhoneDataModel) dataModel).setNetworkType(byteStream.read());
        ((PhoneDataModel) dataModel).setBatteryLevel(byteStream.read());
        ((PhoneDataModel) dataModel).setNormalized(byteStream.read() == 1);
        ((PhoneDataModel) dataModel).setAppVersion(byteStream.read());
    }

    @Override
    protected DataModel initDataModel() {
        return createDataModel();
    }

    protected PhoneDataModel createDataModel() {
        PhoneDataModel phoneDataModel = new PhoneDataModel();
        // This version is carried as the last byte of every payload.
        phoneDataModel.setAppVersion(34);
        return phoneDataModel;
    }

    private class SignalStrengthListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);

            // Both stay -1 unless the SIM is ready, so a missing SIM reports -1 and -1.
            int signalStrengthInt = -1;
            int networkType = -1;

            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {


                networkType = telephonyManager.getNetworkType();

                // The network type code selects the provider list: LTE uses lteLevelProviders,
                // everything else uses otherLevelProviders.
                if (NetworkType.fromCode(networkType) == NetworkType.NETWORK_TYPE_LTE) {
                    signalStrengthInt = computeSignalLevel(signalStrength, (PhoneDataModel) dataModel, lteLevelProviders);
                } else {
                    signalStrengthInt = computeSignalLevel(signalStrength, (PhoneDataModel) dataModel, otherLevelProviders);
                }


            }

            // Sends only when the signal or the network type changed, limiting traffic to real
            // transitions.
            if (signalStrengthInt != ((PhoneDataModel) dataModel).getSignalStrength()
                    || networkType != ((PhoneDataModel) dataModel).getNetworkType()) {
                ((PhoneDataModel) dataModel).setSignalStrength(signalStrengthInt);
                ((PhoneDataModel) dataModel).setNetworkType(networkType);
                sendByteData(getByteData());
            }
        }
    }

    // The first provider with a reading wins; 99 when none has one.
    private int computeSignalLevel(SignalStrength signalStrength, PhoneDataModel phoneDataModel, List<SignalLevelProvider> providers) {
        int result = 99;
        for (SignalLevelProvider signalLevelProvider : providers) {
            // Each provider is updated just before it is checked; providers after the winner are
            // not updated at all.
            signalLevelProvider.update(signalStrength);
            if (signalLevelProvider.isAvailable()) {
                // The normalized flag changes only when some provider wins; with no winner it
                // keeps its previous value while the level becomes 99.
                phoneDataModel.setNormalized(signalLevelProvider.isLevelScaled());
                result = signalLevelProvider.getLevel();
                break;
            }
        }

        return result;
    }
}
