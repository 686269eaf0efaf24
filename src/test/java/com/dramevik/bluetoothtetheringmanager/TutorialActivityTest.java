/*
 * Drives TutorialActivity page by page against a real BluetoothTetheringManagerService instance
 * whose binder is handed to bindService. The tutorial's waits end when a test calls the service's
 * callbacks or when the service reaches a state by itself. setUp creates the service, builds the
 * activity and drains the main looper. The helpers click views in whichever fragment sits in
 * fragment_container and drain the looper after every click, so assertions see the page after its
 * transition. walkToRole and walkToClientAndPickServer hold the shared paths to the role page and
 * the client device list. A BluetoothDevice shadow gives each RFCOMM socket request its own
 * socket.
 */
package com.dramevik.bluetoothtetheringmanager;

import android.Manifest;
import android.app.Application;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.dramevik.bluetoothtetheringmanager.fragments.TutorialClientFragment;
import com.dramevik.bluetoothtetheringmanager.fragments.TutorialDeviceRoleFragment;
import com.dramevik.bluetoothtetheringmanager.fragments.TutorialEbayFragment;
import com.dramevik.bluetoothtetheringmanager.fragments.TutorialHelloFragment;
import com.dramevik.bluetoothtetheringmanager.fragments.TutorialNoteFragment;
import com.dramevik.bluetoothtetheringmanager.fragments.TutorialPairFragment;
import com.dramevik.bluetoothtetheringmanager.fragments.TutorialServerExceptionFragment;
import com.dramevik.bluetoothtetheringmanager.fragments.TutorialServerWaitFragment;
import com.dramevik.bluetoothtetheringmanager.fragments.TutorialSuccessFragment;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.service.BluetoothTetheringManagerService;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;
import com.dramevik.bluetoothtetheringmanager.tethering.ErrorListener;
import com.dramevik.bluetoothtetheringmanager.tethering.error.TetheringException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tutorial from TutorialActivity on a fresh install (free build): its pages, the pair/role
 * choices and the server/client waits that end on the real service's reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TutorialActivityTest.ShadowPhoneBluetoothDevice.class)
public class TutorialActivityTest {

    /**
     * Tag under which MainActivity adds its settings fragment; finding it proves MainActivity
     * shows settings once the tutorial is over.
     */
    private static final String SETTINGS_TAG = "com.dramevik.bluetoothtetheringmanager.fragment.BluetoothPreferenceFragment";

    private Application app;
    private ActivityController<TutorialActivity> controller;
    private TutorialActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // as on a device, unbinding does not report the service as disconnected
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // granted at install, as the manifest asks for it
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH);
        // Must run before the activity is built, so any bind made during setup() already receives
        // this service's binder.
        bindRealService();
        controller = Robolectric.buildActivity(TutorialActivity.class).setup();
        activity = controller.get();
        // Drains work the activity posted while starting, so the first page is attached before any
        // test looks for it.
        idle();
    }

    @Test
    public void skipFinishesTutorial() {
        // Checking the flag first shows that the skip click is what sets it.
        assertFalse(AppPreferences.getBoolean(PreferenceKey.TUTORIAL_FINISHED));
        click(R.id.tutorial_hello_skip);
        assertTrue(AppPreferences.getBoolean(PreferenceKey.TUTORIAL_FINISHED));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextWalksToPairWhereNoOpensBluetoothSettingsAndYesLeadsToRole() {
        // The page order walked below is the free build's, which includes the eBay page between
        // the note and the pair pages.
        assertFalse(BuildFlags.isProVersion);
        assertCurrent(TutorialHelloFragment.class);
        next();
        assertCurrent(TutorialNoteFragment.class);
        next();
        assertCurrent(TutorialEbayFragment.class);
        next();
        assertCurrent(TutorialPairFragment.class);
        // On arrival at the pair page Next is hidden, so moving on depends on answering the
        // question first.
        assertEquals(View.GONE, view(R.id.tutorial_button_next).getVisibility());

        click(R.id.tutorial_pair_no);
        next();
        assertCurrent(TutorialPairFragment.class);
        // Answering No keeps the tutorial on the pair page and launches the system Bluetooth
        // settings, where the user can pair first.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, settings.getAction());

        click(R.id.tutorial_pair_yes);
        next();
        assertCurrent(TutorialDeviceRoleFragment.class);
    }

    @Test
    public void backReturnsOneStepAndIsRefusedWithoutOne() {
        next();
        assertCurrent(TutorialNoteFragment.class);
        activity.onBackPressed();
        idle();
        assertCurrent(TutorialHelloFragment.class);
        activity.onBackPressed();
        idle();
        // On the first page there is no step to return to, so back neither changes the page nor
        // finishes the activity.
        assertCurrent(TutorialHelloFragment.class);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void serverWaitsForConnectedThenFinishCloses() {
        walkToRole();
        click(R.id.tutorial_role_server);
        next();
        assertCurrent(TutorialServerWaitFragment.class);

        // Calling the service's callback directly stands in for the session connecting. idleFor
        // moves the looper clock two seconds ahead, so transitions posted with a delay also run; a
        // plain idle would run only tasks that are already due.
        service.onConnectionStateChanged(ConnectionState.CONNECTED);
        idleFor(2000);
        assertCurrent(TutorialSuccessFragment.class);
        assertTrue(AppPreferences.getBoolean(PreferenceKey.TUTORIAL_FINISHED));

        // the success step hides back
        activity.onBackPressed();
        idle();
        assertCurrent(TutorialSuccessFragment.class);

        next();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverTetheringErrorLeadsToExceptionStep() {
        walkToRole();
        click(R.id.tutorial_role_server);
        next();

        // the Bluetooth PAN controller reports its failure as it does on a failed reflective call
        Object pan = ReflectionHelpers.getField(ReflectionHelpers.getField(service, "tetheringManager"), "activeSession");
        // The private field chain service.tetheringManager.activeSession.errorCallback is reached
        // by name. Renaming any of these fields breaks this test at run time, not at compile time.
        ReflectionHelpers.<ErrorListener>getField(pan, "errorCallback").onError(new TetheringException("SetBluetoothTethering Failed"));
        idle();
        assertCurrent(TutorialServerExceptionFragment.class);

        // the client asks for Wi-Fi tethering: the page offers Finish, and the tutorial stays finished
        service.onTetheringChanged(true);
        idle();
        next();
        assertTrue(activity.isFinishing());
        // A fresh MainActivity after the tutorial starts SplashScreenActivity and shows settings,
        // which shows the finished flag survived the exception path.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.getFragmentManager().findFragmentByTag(SETTINGS_TAG) != null);
    }

    @Test
    public void clientPicksBondedDeviceRestartsServiceAndConnects() {
        ListView list = walkToClientAndPickServer();
        assertEquals(1, list.getAdapter().getCount());
        // The adapter's items are device names, and the single bonded phone is the only row.
        assertEquals("Server phone", list.getAdapter().getItem(0));
        assertEquals("00:11:22:33:44:55", AppPreferences.getString(PreferenceKey.BLUETOOTH_DEVICE_MAC));
        // Picking a row stores that device's MAC address and starts a session.
        assertTrue(AppPreferences.getBoolean(PreferenceKey.SESSION_RUNNING));

        service.onConnectionStateChanged(ConnectionState.CONNECTED);
        idleFor(1000);
        assertCurrent(TutorialSuccessFragment.class);
    }

    @Test
    public void clientThatChoseWifiStaysConnectedWhenTheTutorialCloses() throws Exception {
        walkToClientAndPickServer();
        // The client connects on threads outside the main looper, so the loop polls in real time
        // for up to 30 seconds, draining the looper every 20 ms. If it times out, the assertion
        // that follows fails.
        long end = System.currentTimeMillis() + 30000;
        while (service.getConnectionState() != ConnectionState.CONNECTED && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        idleFor(1000);
        assertCurrent(TutorialSuccessFragment.class);

        // Chooses Wi-Fi tethering on the success page before the client's Wi-Fi network is
        // reported as connected.
        click(R.id.wifi_tethering_enable_container);
        // the client joins the server's hotspot
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        next();
        // Tears the tutorial down completely; the service's state afterwards shows that closing
        // the tutorial leaves the connection up.
        controller.pause().stop().destroy();
        idleFor(1000);
        assertEquals(ConnectionState.CONNECTED, service.getConnectionState());
    }

    // --- helpers ---

    /**
     * Robolectric's shadow hands one shared socket to every createRfcommSocketToServiceRecord call, so
     * a connect thread that the client cancels closes the socket of the next; a phone makes a new one each call.
     */
    @Implements(BluetoothDevice.class)
    public static class ShadowPhoneBluetoothDevice extends ShadowBluetoothDevice {
        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) {
            // Each call returns a new shadowed socket, so cancelling one connect attempt cannot
            // close the socket of a later one.
            return Shadow.newInstanceOf(BluetoothSocket.class);
        }
    }

    private BluetoothTetheringManagerService service;

    /** Creates the real service and lets bindService hand out its binder. */
    private void bindRealService() {
        // create() runs the service's onCreate; onBind(null) gives the binder that every later
        // bind to this component receives.
        service = Robolectric.buildService(BluetoothTetheringManagerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothTetheringManagerService.class), service.onBind(null));
    }

    /** Walks a client with one paired phone to the device list and picks that phone. */
    private ListView walkToClientAndPickServer() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Client mode needs Bluetooth enabled, the connect permission and a bonded device, so the
        // device list has exactly one row.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice phone = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(phone).setName("Server phone");
        shadowOf(adapter).setBondedDevices(Collections.singleton(phone));

        walkToRole();
        click(R.id.tutorial_role_client);
        // Replaces the service field as well, so the test's later calls reach the new instance
        // rather than the old one.
        bindRealService(); // the service restarts in the client role
        next();
        assertCurrent(TutorialClientFragment.class);

        ListView list = (ListView) view(R.id.tutorial_client_device_list);
        // No session may be running before a device is picked; the pick itself starts it.
        assertFalse(AppPreferences.getBoolean(PreferenceKey.SESSION_RUNNING));
        // Position 0 is the only row; the view and row id are not needed by the click.
        list.performItemClick(null, 0, 0);
        idle();
        return list;
    }

    private void walkToRole() {
        next();
        next();
        next();
        click(R.id.tutorial_pair_yes);
        next();
        assertCurrent(TutorialDeviceRoleFragment.class);
    }

    /**
     * Everything the helpers find is looked up in this fragment, so a view id from another page
     * yields null and fails the test.
     */
    private Fragment current() {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void assertCurrent(Class<?> type) {
        assertEquals(type, current().getClass());
    }

    private View view(int id) {
        return current().getView().findViewById(id);
    }

    /**
     * Draining after each click lets fragment transactions and posted updates finish before the
     * next assertion.
     */
    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private void next() {
        click(R.id.tutorial_button_next);
    }

    /**
     * Runs only tasks that are due at the looper's current time; delayed tasks need idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the paused main looper's clock forward by the given time, running every task that
     * falls due along the way.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
