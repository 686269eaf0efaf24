/*
 * Analytics event whose name includes the package name, so each package gets a distinct event,
 * with install state, device identifier and country.
 */
package com.dramevik.bluetoothtetheringmanager.analytics.events;

public class AppInstalledEvent extends Event {
    public AppInstalledEvent(String packageName, boolean installed, String deviceIdentifier, String country) {
        super("App installed - " + packageName);

        addAttribute("Installed", String.valueOf(installed));
        addAttribute("DeviceIdentifier", deviceIdentifier);
        addAttribute("Country", country);
    }
}
