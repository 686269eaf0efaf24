/*
 * Checks that in the free build both shortcut activities, as soon as they are created, open the
 * pro version's store page, show the pro-only toast and finish without starting the service.
 */
package com.dramevik.bluetoothtetheringmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.dramevik.bluetoothtetheringmanager.util.StoreLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start/stop shortcuts of the free build: store page, pro-only toast, finish; no command. */
@RunWith(RobolectricTestRunner.class)
public class ServiceShortcutsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void assertOpensStoreAndFinishes(Class<? extends Activity> shortcut) {
        // Cleared for each shortcut, so the null check below only sees what this shortcut started.
        shadowOf(app).clearStartedServices();
        // Only create runs, so all of the work, finishing included, happens in onCreate.
        Activity activity = Robolectric.buildActivity(shortcut).create().get();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Both store links built by StoreLauncher end with this id, so the check holds whichever
        // one resolved.
        assertTrue(store.getDataString().endsWith("id=" + StoreLauncher.PRO_PACKAGE_NAME));
        assertEquals(app.getString(R.string.only_in_pro_version), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void shortcutsInFreeBuildOpenStoreAndFinish() {
        assertOpensStoreAndFinishes(StartServiceActivity.class);
        assertOpensStoreAndFinishes(StopServiceActivity.class);
    }
}
