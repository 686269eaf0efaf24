/*
 * Checks whether an app with a given package name is installed by scanning the package manager's
 * installed-application list.
 */
package com.dramevik.bluetoothtetheringmanager.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.List;

public class PackageUtils {

    public static boolean isInstalled(String packageName, Context context) {
        boolean isInstalled = false;

        // Flag 0 asks for basic info only. The loop stops at the first exact, case-sensitive name
        // match, so a null or unmatched name gives false.
        final List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(packageName)) {
                isInstalled = true;
                break;
            }
        }

        return isInstalled;
    }
}
