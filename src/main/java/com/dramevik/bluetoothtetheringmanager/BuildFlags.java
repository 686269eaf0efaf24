/*
 * Build-time switch; false here, so the start and stop activities open the store instead of
 * sending service commands.
 */
package com.dramevik.bluetoothtetheringmanager;

public final class BuildFlags {

    public static final Boolean isProVersion = false;
}
