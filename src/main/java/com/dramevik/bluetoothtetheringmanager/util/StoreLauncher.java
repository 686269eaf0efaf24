/*
 * Builds one store intent for both direct launches and the pending intent, using the market scheme
 * whenever an activity resolves it.
 */
package com.dramevik.bluetoothtetheringmanager.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/*
 * Opens the store page of the pro version or of a named package: a market: intent, or the web
 * page when no activity handles market:.
 */
public final class StoreLauncher {

    public static final String PRO_PACKAGE_NAME = "com.dramevik.bluetoothtetheringmanager.pro";

    private StoreLauncher() {
    }

    public static void openStore(Context context) {
        openStore(context, PRO_PACKAGE_NAME);
    }

    public static void openStore(Context context, String packageName) {
        context.startActivity(getStoreIntent(context, packageName));
    }

    public static PendingIntent getProPendingIntent(Context context) {
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent;
        // FLAG_IMMUTABLE stops holders from changing its intent.
        return PendingIntent.getActivity(context, 0, getStoreIntent(context, PRO_PACKAGE_NAME),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static Intent getStoreIntent(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // When no activity handles market: links, the https store page is opened instead.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        // NEW_TASK lets startActivity work from a context that is not an Activity, such as a
        // service or the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
