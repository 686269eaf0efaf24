/*
 * Forwards each received broadcast's action to the shared dispatcher's onBootReceived, which works
 * only after App has set the dispatcher.
 */
package com.dramevik.bluetoothtetheringmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FireReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDispatcher().onBootReceived(intent.getAction());
    }
}
